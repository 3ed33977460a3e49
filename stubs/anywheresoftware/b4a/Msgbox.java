// Stand-in for the B4A runtime's Msgbox state: the message box shown last, dismissed on pause.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
	public static boolean isDismissing;
	public static Dialog current;

	public static void dismiss(boolean closeAll) {
		if (current != null && current.isShowing()) {
			isDismissing = true;
			current.dismiss();
		}
		current = null;
	}
}
