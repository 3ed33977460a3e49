/*
 * Drives the sales report panel: its two date pickers, the free licence refusal, the password
 * check, and the listed range with its totals. Sales are inserted straight into VENTAS with dates
 * as dd-MM-yyyy text. The report is judged by its list rows and by the sale, cost and profit
 * labels.
 */
package zalsano.imagedatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ReportTest extends AppTest {
	static void sale(String date, double cost, double price) {
		exec("INSERT INTO VENTAS VALUES (NULL, ?, 1, '111', 'Helado', ?, ?, 1, '')", date, cost, price);
	}

	@Test
	public void reportListsTodaysSalesWithTheAdminPasswordOnlyWhenLicensed() throws Exception {
		// The same day-month-year text the pickers' labels show and the sales rows hold.
		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		exec("INSERT INTO USUARIOS VALUES (NULL, 'ADMIN', '1234', 'ADMIN')");
		sale(today, 5, 12.5);
		// An older sale that the default range of today leaves out.
		sale("01-03-2025", 3, 8);
		m._breporte.getObject().performClick();
		assertTrue(m._panelventas.getVisible());
		assertEquals(today, m._anotherdatepicker1._lbldate.getText());
		assertEquals(today, m._anotherdatepicker2._lbldate.getText());

		m._acceso_clave.setText("1234");
		m._buscafechas.getObject().performClick();
		assertEquals("LICENCIA GRATIS NO MUESTRA RANGO", toast());
		// The free licence lists nothing even with the right password.
		assertEquals(0, m._listarango.getObject().getCount());

		main._licencia = "PAGA";
		m._acceso_clave.setText("0000");
		m._buscafechas.getObject().performClick();
		assertEquals("Clave Incorrecta o No la ingresó", toast());
		// A wrong password leaves this hint on the field.
		assertEquals("Ingresa Clave!", m._acceso_clave.getObject().getHint().toString());

		m._acceso_clave.setText("1234");
		// A real touch also checks that the button is reachable on screen, not just clickable.
		touch(m._buscafechas.getObject());
		assertEquals(1, m._listarango.getObject().getCount());
		assertEquals("#1 " + today + " Helado", m._listarango.GetItem(0));
		assertEquals("Venta:12.5", m._totalventas.getText());
		assertEquals("Costo:5", m._totalcosto.getText());
		// 12.5 sold minus 5 cost gives 7.5.
		assertEquals("Ganan:7.5", m._totalganancia.getText());

		touch(m.findViewById(R.id.button2));
		assertFalse(m._panelventas.getVisible());
	}

	static void pick(anotherdatepicker picker, int year, int month, int day) {
		picker._lbldate.getObject().performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The dialog counts months from 0, so March is passed as 2.
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		launcher.idle(10);
	}

	@Test
	public void pickedDatesSetTheRangeThatIsListed() throws Exception {
		main._licencia = "PAGA";
		exec("INSERT INTO USUARIOS VALUES (NULL, 'ADMIN', '1234', 'ADMIN')");
		// Sales just outside the range on both sides, plus its two ends.
		sale("28-02-2025", 1, 2);
		sale("01-03-2025", 3, 8);
		sale("15-03-2025", 4, 10);
		sale("16-03-2025", 1, 2);
		m._breporte.getObject().performClick();
		pick(m._anotherdatepicker1, 2025, 3, 1);
		pick(m._anotherdatepicker2, 2025, 3, 15);
		assertEquals("01-03-2025", main._fecha1);
		assertEquals("15-03-2025", main._fecha2);
		assertEquals("15-03-2025", m._anotherdatepicker2._lbldate.getText());
		m._acceso_clave.setText("1234");
		m._buscafechas.getObject().performClick();
		// Both 1 and 15 March are listed, so the range includes its ends: 8 + 10 = 18.
		assertEquals(2, m._listarango.getObject().getCount());
		assertEquals("Venta:18", m._totalventas.getText());
		// Reopening sets both pickers back to today, which holds no sale, so the search finds
		// nothing.
		m._breporte.getObject().performClick();
		m._buscafechas.getObject().performClick();
		assertEquals(0, m._listarango.getObject().getCount());
	}
}
