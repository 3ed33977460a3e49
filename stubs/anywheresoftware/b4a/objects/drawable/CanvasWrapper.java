// Stand-in for the B4A runtime's CanvasWrapper: only its BitmapWrapper is used.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** Reads an image file, from the assets when dir is File.DirAssets. */
		public void Initialize(String dir, String file) throws IOException {
			try (InputStream in = Common.File.open(dir, file)) {
				// An image that cannot be decoded leaves a null Bitmap here without an error,
				// while B4A throws.
				setObject(BitmapFactory.decodeStream(in));
			}
		}
	}
}
