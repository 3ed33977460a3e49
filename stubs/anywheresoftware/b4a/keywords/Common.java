// Stand-in for the B4A runtime's keywords (Common): toasts, dialogs, WaitFor/Sleep, CallSub,
// files, colours and number formatting, as the generated code calls them.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
	public static float Density = 1;
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";

	/**
	 * The id and colour arguments are ignored; every line is logged at info level under the B4A
	 * tag.
	 */
	public static void LogImpl(String id, String msg, int color) {
		Log.i("B4A", msg);
	}

	public static void ToastMessageShow(CharSequence msg, boolean longDuration) {
		Toast.makeText(BA.applicationContext, msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	private static AlertDialog.Builder dialog(CharSequence msg, CharSequence title, BA ba) {
		return new AlertDialog.Builder(ba.sharedProcessBA.activityBA.get().activity).setMessage(msg).setTitle(title);
	}

	/**
	 * Returns as soon as the dialog is shown, unlike B4A's Msgbox, which is modal and returns only
	 * after the dialog is dismissed.
	 */
	public static void Msgbox(CharSequence msg, CharSequence title, BA ba) {
		Msgbox.current = dialog(msg, title, ba).setPositiveButton("OK", null).show();
	}

	/** Shows the dialog; the pressed button is raised as msgbox_result with its DialogResponse. */
	public static Object Msgbox2Async(CharSequence msg, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				ba.raiseEvent(null, "msgbox_result", which);
			}
		};
		AlertDialog.Builder b = dialog(msg, title, ba).setCancelable(cancelable);
		if (icon != null && icon.IsInitialized())
			b.setIcon(new BitmapDrawable(BA.applicationContext.getResources(), icon.getObject()));
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		Msgbox.current = b.show();
		return Msgbox.current;
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		ba.waitFor(event, rs);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				ba.resume(rs, null);
			}
		}, ms);
	}

	private static Method sub(Object component, String sub) {
		Class<?> c = component instanceof Class ? (Class<?>) component : component.getClass();
		for (Method m : c.getDeclaredMethods())
			if (m.getName().equals("_" + sub.toLowerCase(BA.cul)))
				return m;
		return null;
	}

	public static boolean SubExists(BA ba, Object component, String sub) {
		return component != null && sub(component, sub) != null;
	}

	public static Object CallSubNew(BA ba, Object component, String sub) {
		return call(component, sub);
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
		return call(component, sub, arg);
	}

	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		return call(component, sub, arg1, arg2);
	}

	private static Object call(Object component, String sub, Object... args) {
		Method m = sub(component, sub);
		return m == null ? "" : BA.invoke(m, component instanceof Class ? null : component, args);
	}

	/**
	 * The component argument is ignored: every component reports the paused state shared by the
	 * process, where B4A checks the given component itself.
	 */
	public static boolean IsPaused(BA ba, Object component) {
		return ba.isActivityPaused();
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static String NumberToString(double d) {
		return BA.NumberToString(d);
	}

	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.Initialize2(items);
		return l;
	}

	public static class ExceptionWrapper {
		private final Exception e;

		ExceptionWrapper(Exception e) {
			this.e = e;
		}

		public String getMessage() {
			return e == null || e.getMessage() == null ? "" : e.getMessage();
		}

		public Object getObject() {
			return e;
		}

		@Override
		public String toString() {
			return String.valueOf(e);
		}
	}

	public static ExceptionWrapper LastException(BA ba) {
		return new ExceptionWrapper(ba.getLastException());
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	public static class File {
		private static final String ASSETS = "AssetsDir";

		public static String getDirAssets() {
			return ASSETS;
		}

		public static String getDirDefaultExternal() {
			return BA.applicationContext.getExternalFilesDir(null).getAbsolutePath();
		}

		public static boolean Exists(String dir, String name) {
			return new java.io.File(dir, name).exists();
		}

		public static InputStream open(String dir, String name) throws java.io.IOException {
			return ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(name) : new FileInputStream(new java.io.File(dir, name));
		}

		public static void Copy(String dirIn, String in, String dirOut, String out) throws java.io.IOException {
			try (InputStream is = open(dirIn, in); OutputStream os = new FileOutputStream(new java.io.File(dirOut, out))) {
				byte[] buf = new byte[8192];
				for (int n; (n = is.read(buf)) > 0;)
					os.write(buf, 0, n);
			}
		}
	}

	public static class Colors {
		public static final int White = 0xFFFFFFFF, Black = 0xFF000000, Red = 0xFFFF0000;

		public static int ARGB(int a, int r, int g, int b) {
			return (a << 24) | (r << 16) | (g << 8) | b;
		}
	}

	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
		public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
		public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
	}

	public static class Bit {
		public static int Or(int a, int b) {
			return a | b;
		}
	}
}
