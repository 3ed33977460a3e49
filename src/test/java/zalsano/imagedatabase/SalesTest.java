/*
 * Covers the selling screen: editing the catalogue by product code, filtering the list, deleting a
 * product, selling by tapping it, returning a sale, and charging an order on the free licence.
 * Each action is checked both on screen and in the PRODUCTO and VENTAS tables.
 */
package zalsano.imagedatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;

public class SalesTest extends AppTest {
	@Test
	public void catalogueAddsLoadsAndEditsProductsByCode() throws Exception {
		m._bproductos.getObject().performClick();
		assertTrue(m._panelproducto.getVisible());
		m._actual_clave.setText("111");
		m._producto.setText("Helado");
		m._precio_producto.setText("12.5");
		m._actual_cantidad.setText("20");
		m._bguardaproducto.getObject().performClick();
		// With the cost still empty the save is refused and nothing is stored.
		assertEquals("Debes llenar todos los campos", toast());
		assertEquals("0", one("SELECT COUNT(*) FROM PRODUCTO"));
		m._costo_producto.setText("5");
		m._bguardaproducto.getObject().performClick();
		assertEquals("Se Agrego el Producto!", toast());
		// The new product shows at once in the products list.
		assertEquals("Helado", m._productos.GetItem(0));

		m._actual_clave.setText("111");
		// Loading by code fills the form from the stored row.
		m._cargacod.getObject().performClick();
		assertEquals("Helado", m._producto.getText());
		assertEquals("12.5", m._precio_producto.getText());
		assertEquals("20", m._actual_cantidad.getText());
		m._precio_producto.setText("15");
		m._bguardaproducto.getObject().performClick();
		// Saving with a code already stored edits that row instead of adding one.
		assertEquals("Se Edito el Producto!", toast());
		assertEquals(15, num("SELECT PRECIO FROM PRODUCTO WHERE CODIGO = '111'"), 0);
		assertEquals("1", one("SELECT COUNT(*) FROM PRODUCTO"));

		m._actual_clave.setText("111");
		m._cargacod.getObject().performClick();
		m._actual_clave.setText("999");
		// An unknown code clears the form, so the next save is refused for empty fields and the
		// count stays at 1.
		m._cargacod.getObject().performClick();
		assertEquals("NO ENCONTRE UN PRODUCTO CON ESE CODIGO", toast());
		m._precio_producto.setText("3");
		m._bguardaproducto.getObject().performClick();
		assertEquals("Debes llenar todos los campos", toast());
		assertEquals("1", one("SELECT COUNT(*) FROM PRODUCTO"));

		m.findViewById(R.id.button4).performClick();
		assertFalse(m._panelproducto.getVisible());
	}

	@Test
	public void typingInBuscarListsOnlyMatchingProducts() throws Exception {
		product("Helado", "111", 12.5, 20);
		product("Paleta", "222", 8, 10);
		// The filter runs as the text changes and ignores case, so "pal" matches Paleta.
		m._buscar.setText("pal");
		assertEquals(1, m._productos.getObject().getCount());
		assertEquals("Paleta", m._productos.GetItem(0));
	}

	@Test
	public void longTapOnAProductDeletesItOnlyWhenConfirmed() throws Exception {
		product("Helado", "111", 12.5, 20);
		longTap(m._productos, 0);
		// Cancelling the confirm keeps the row.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("1", one("SELECT COUNT(*) FROM PRODUCTO"));
		longTap(m._productos, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", one("SELECT COUNT(*) FROM PRODUCTO"));
		assertEquals(0, m._productos.getObject().getCount());
	}

	@Test
	public void tappingAProductSellsItAndTheFreeLicenceRefusesTheFourthTap() throws Exception {
		product("Helado", "111", 12.5, 20);
		tap(m._productos, 0);
		// Each tap takes one unit from stock and records a sale line under order 1.
		assertEquals(19, num("SELECT CANTIDAD FROM PRODUCTO"), 0);
		assertEquals("1", one("SELECT FACTURA FROM VENTAS WHERE NOMBRE = 'Helado'"));
		assertEquals("Helado", m._listaventa.GetItem(0));
		assertEquals("12.5", m._total.getText());
		tap(m._productos, 0);
		tap(m._productos, 0);
		assertEquals("3", m._piezas.getText());
		// The free licence takes three taps in an order; the fourth is refused and records no
		// sale.
		tap(m._productos, 0);
		assertEquals("LICENCIA GRATIS, SOLO 2", toast());
		assertEquals("3", one("SELECT COUNT(*) FROM VENTAS"));
	}

	@Test
	public void longTapOnASaleReturnsItsItemsToStock() throws Exception {
		product("Helado", "111", 12.5, 20);
		tap(m._productos, 0);
		tap(m._productos, 0);
		longTap(m._listaventa, 0);
		// Confirming puts both units back, 18 to 20, and deletes the sale rows.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("SE DEVOLVIÓ CON ÉXITO", toast());
		assertEquals(20, num("SELECT CANTIDAD FROM PRODUCTO"), 0);
		assertEquals("0", one("SELECT COUNT(*) FROM VENTAS"));
		assertEquals(0, m._listaventa.getObject().getCount());
	}

	@Test
	public void chargingWithoutLicenceDoesNotPrintAndStartsTheNextOrder() throws Exception {
		m._bcobrar.getObject().performClick();
		// Charging an empty order is refused.
		assertEquals("Debes Agregar un producto", toast());
		product("Helado", "111", 12.5, 20);
		m._lcliente.setText("Ana");
		tap(m._productos, 0);
		m._bcobrar.getObject().performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("LICENCIA GRATIS, NO IMPRIME!", toast());
		// Charging clears the customer, empties the list and moves to order 2, while the stored
		// sale keeps the customer Ana.
		assertEquals("", m._lcliente.getText());
		assertEquals("2", m._lorden.getText());
		assertEquals(0, m._listaventa.getObject().getCount());
		assertEquals("Ana", one("SELECT CLIENTE FROM VENTAS WHERE FACTURA = 1"));
	}
}
