// Stand-in for Google's vision Barcode (no registry serves it): one decoded code.
package com.google.android.gms.vision.barcode;

import android.graphics.Point;

public class Barcode {
	public static final int ALL_FORMATS = 0;
	public String rawValue;
	/** Top-left, top-right, bottom-right, bottom-left. */
	public Point[] cornerPoints;
}
