/*
 * Runs the app's launch activity inside Robolectric and prints its visible view tree, and gives
 * tests helpers to start it and drive the main looper. launch clears main's static process state
 * through reflection, then calls start. start resolves the activity from the package's launch
 * intent, builds it, and lets the looper run 100 ms of queued work. print walks views depth first,
 * naming each by its resource id.
 */
package zalsano.imagedatabase;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app under Robolectric as the phone's launcher would and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class launcher {
	/** Lets the main thread run what is due within the given time. */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Starts the launcher's activity in a new process and waits for its first layout. */
	public static main launch() throws Exception {
		// These statics outlive one activity; resetting them makes main start as in a new process.
		main.processBA = null;
		main.isFirst = true;
		Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.set(null, false);
		return start();
	}

	/** Starts the launcher's activity again in the running process. */
	public static main start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup takes the activity through create, start, resume and visible in one call.
		Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(main.class), intent).setup();
		// Lets work posted during startup run before the activity is returned.
		idle(100);
		return main.mostCurrent;
	}

	static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		// A view without an id prints no line of its own, and its children keep the parent's
		// indent.
		String line = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
		if (v instanceof TextView)
			line += ": " + ((TextView) v).getText();
		if (v instanceof ListView) {
			ListView l = (ListView) v;
			// Rows print under the list's line, and the list's children are not walked.
			for (int i = 0; i < l.getAdapter().getCount(); i++)
				line += "\n" + indent + "  - " + l.getAdapter().getItem(i);
		}
		if (line != null)
			System.out.println(indent + line);
		if (v instanceof ViewGroup && !(v instanceof ListView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), line == null ? indent : indent + "  ");
	}

	@Test
	public void show() throws Exception {
		main m = launch();
		print(m.layout, "");
		// Prints null when no toast was shown.
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}
}
