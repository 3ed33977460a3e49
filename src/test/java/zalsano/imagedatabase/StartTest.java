/*
 * Robolectric test of app start. The first launch must run in landscape, report in a toast that it
 * is copying the bundled database, show order 1 and a free licence. Rows are then written straight
 * into the copied SQLite file, and a second start must read them back.
 */
package zalsano.imagedatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.keywords.Common;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstStartCopiesTheDatabaseAndLaterStartsShowProductsDateAndNextOrder() throws Exception {
		main m = launcher.launch();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, m.getPackageManager().getActivityInfo(m.getComponentName(), 0).screenOrientation);
		assertTrue(m.layout.getWidth() > m.layout.getHeight());
		assertEquals("Base de Datos No existe, copiando...", ShadowToast.getTextOfLatestToast());
		assertEquals("1", m._lorden.getText());
		assertEquals("GRATIS", main._licencia);

		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		// Flags 0 opens read-write the registros.db that the first launch copied into the external
		// files folder.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Common.File.getDirDefaultExternal() + "/registros.db", null, 0);
		db.execSQL("INSERT INTO PRODUCTO VALUES (NULL, 'Helado', '111', 5, 12.5, 'HELADOS', 20)");
		db.execSQL("INSERT INTO VENTAS VALUES (NULL, '01-01-2020', 1, '111', 'Helado', 5, 12.5, 8, '')");
		// The highest order number written is 9, so the second start must show 10, and none of
		// these sales may appear in the sale list.
		db.execSQL("INSERT INTO VENTAS VALUES (NULL, ?, 1, '111', 'Helado', 5, 12.5, 8, '')", new Object[] { today });
		db.execSQL("INSERT INTO VENTAS VALUES (NULL, ?, 1, '111', 'Helado', 5, 12.5, 9, '')", new Object[] { today });
		db.close();
		// Cleared so that the null check below proves the second start found the database and
		// showed no copy toast.
		ShadowToast.reset();

		m = launcher.start();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(today, m._lfecha.getText());
		assertEquals("Helado", m._productos.GetItem(0));
		assertEquals("10", m._lorden.getText());
		assertEquals(0, m._listaventa.getObject().getCount());
		assertEquals("0", m._total.getText());
		assertEquals("0", m._piezas.getText());
	}
}
