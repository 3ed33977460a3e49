/*
 * Base for the app's Robolectric tests: each test gets a freshly launched main, plus helpers that
 * read and write main's SQLite database, answer the latest dialog, and tap views or list rows.
 * Some helpers call listeners directly and others send real touches through the window. Both idle
 * the looper so that posted work finishes before asserting.
 */
package zalsano.imagedatabase;

import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ListViewWrapper;

/** Starts the app afresh for each test and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected main m;

	@Before
	public void start() throws Exception {
		m = launcher.launch();
	}

	static void exec(String sql, Object... args) {
		// The arguments bind to the ? placeholders in order.
		main._sql.ExecNonQuery2(sql, Common.ArrayToList(args));
	}

	/** The first column of the query's first row, or null. */
	static String one(String sql) {
		try (Cursor c = main._sql.ExecQuery(sql)) {
			// The cursor closes on return, in both the row and no-row cases.
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	static double num(String sql) {
		// Throws on a null result, so it only suits queries that always give a row.
		return Double.parseDouble(one(sql));
	}

	/** Adds a product and lists the products again as the app does. */
	static void product(String name, String code, double price, double quantity) throws Exception {
		// Every product gets the same fixed 5 and 'HELADOS' in the columns between its given
		// values.
		exec("INSERT INTO PRODUCTO VALUES (NULL, ?, ?, 5, ?, 'HELADOS', ?)", name, code, price, quantity);
		main._leersql();
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idles so that work the button's listener posted to the looper runs.
		launcher.idle(10);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A finger's tap at the view's centre, handed to the window once laid out: it reaches whatever lies on top there. */
	void touch(View v) {
		launcher.idle(10);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Window coordinates of the centre: a 100x40 view at (20, 300) is hit at (70, 320).
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Down and up 50 ms apart at one spot make a click, and going through the decor view lets
		// whatever overlaps there take it first.
		m.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		m.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		launcher.idle(10);
	}

	static void tap(ListViewWrapper list, int position) {
		// A null row view only fires the item click listener with the position.
		list.getObject().performItemClick(null, position, position);
	}

	static void longTap(ListViewWrapper list, int position) {
		ListView l = list.getObject();
		// Calls the listener directly, so there is no long-press delay.
		l.getOnItemLongClickListener().onItemLongClick(l, null, position, position);
	}
}
