/*
 * Checks the password-guarded screens: changing the ADMIN password, deleting all sales, and the
 * hint that a long tap on the logo shows. Each test reads the USUARIOS and VENTAS tables directly
 * to confirm what the screens changed.
 */
package zalsano.imagedatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PasswordTest extends AppTest {
	@Test
	public void changingThePasswordNeedsTheCurrentOne() throws Exception {
		m._bclave.getObject().performClick();
		assertTrue(m._panelclave.getVisible());
		m._clave_actual.setText("ADMIN");
		m._nueva_clave.setText("1234");
		m._bcerrarclave.getObject().performClick();
		// The first try is refused even though the table holds ADMIN, and the identical second try
		// is then accepted.
		assertEquals("La clave actual no coincide", toast());
		assertEquals("ADMIN", one("SELECT CLAVE FROM USUARIOS WHERE USUARIO = 'ADMIN'"));
		m._bclave.getObject().performClick();
		m._clave_actual.setText("ADMIN");
		m._nueva_clave.setText("1234");
		m._bcerrarclave.getObject().performClick();
		assertEquals("Clave cambiada con exito!", toast());
		assertEquals("1234", one("SELECT CLAVE FROM USUARIOS WHERE USUARIO = 'ADMIN'"));
		m._bclave.getObject().performClick();
		// _button3 closes the panel without saving.
		m._button3.getObject().performClick();
		assertFalse(m._panelclave.getVisible());
	}

	@Test
	public void deletingAllSalesNeedsTheAdminPassword() throws Exception {
		// Adds another ADMIN row with password 1234, which the delete check accepts.
		exec("INSERT INTO USUARIOS VALUES (NULL, 'ADMIN', '1234', 'ADMIN')");
		exec("INSERT INTO VENTAS VALUES (NULL, '01-01-2020', 1, '111', 'Helado', 5, 12.5, 1, '')");
		m._borratodo.getObject().performClick();
		assertTrue(m._panelborrar.getVisible());
		m._claveborrar.setText("0000");
		m._botonborrar.getObject().performClick();
		// A wrong password shows a message box, not a toast, and deletes nothing.
		assertEquals("Clave No coincide!", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("1", one("SELECT COUNT(*) FROM VENTAS"));
		m._claveborrar.setText("1234");
		m._botonborrar.getObject().performClick();
		assertEquals("0", one("SELECT COUNT(*) FROM VENTAS"));
		m.findViewById(R.id.button6).performClick();
		assertFalse(m._panelborrar.getVisible());
	}

	@Test
	public void longTapOnTheLogoShowsOnlyTheFirstCharacterOfThePassword() throws Exception {
		exec("INSERT INTO USUARIOS VALUES (NULL, 'ADMIN', '1234', 'ADMIN')");
		m._logo.getObject().performLongClick();
		// The expected toast is compared whole, with the added 1234 row in place.
		assertEquals("HINT:JES1***SEJ", toast());
	}
}
