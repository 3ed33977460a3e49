// Stand-in for the B4A runtime's RuntimePermissions.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class RuntimePermissions {
	/** Raises activity_permissionresult(permission, granted), asking the user when not yet granted. */
	public void CheckAndRequest(BA ba, String permission) {
		// The permission is requested with code 1, but the answer is not turned into an
		// activity_permissionresult event here.
		if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
			ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
		else
			ba.sharedProcessBA.activityBA.get().activity.requestPermissions(new String[] { permission }, 1);
	}

	public String GetSafeDirDefaultExternal(String subFolder) {
		// Here subFolder is ignored, while B4A returns a folder for it.
		return Common.File.getDirDefaultExternal();
	}
}
