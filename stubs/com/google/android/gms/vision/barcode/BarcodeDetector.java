// Stand-in for Google's vision BarcodeDetector (no registry serves it): the decoding is handed on
// to ZXing, reading the frame's luminance plane (the first width * height bytes of YV12 or NV21).
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public class BarcodeDetector {
	private final MultiFormatReader reader = new MultiFormatReader();

	public static class Builder {
		public Builder(Context context) {
		}

		/**
		 * The formats are ignored here, while the public builder limits detection to them.
		 */
		public Builder setBarcodeFormats(int formats) {
			return this;
		}

		public BarcodeDetector build() {
			return new BarcodeDetector();
		}
	}

	/**
	 * This is always true here, unlike the public detector, which can report false.
	 */
	public boolean isOperational() {
		return true;
	}

	public SparseArray<Barcode> detect(Frame frame) {
		SparseArray<Barcode> found = new SparseArray<Barcode>();
		byte[] data = new byte[frame.data.remaining()];
		frame.data.duplicate().get(data);
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, frame.width, frame.height, 0, 0,
				frame.width, frame.height, false);
		Result r;
		try {
			r = reader.decode(new BinaryBitmap(new HybridBinarizer(source)),
					Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
		} catch (NotFoundException e) {
			return found;
		}
		float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = 0, bottom = 0;
		for (ResultPoint p : r.getResultPoints()) {
			left = Math.min(left, p.getX());
			top = Math.min(top, p.getY());
			right = Math.max(right, p.getX());
			bottom = Math.max(bottom, p.getY());
		}
		Barcode b = new Barcode();
		b.rawValue = r.getText();
		b.cornerPoints = new Point[] { new Point((int) left, (int) top), new Point((int) right, (int) top),
				new Point((int) right, (int) bottom), new Point((int) left, (int) bottom) };
		// At most one code is ever returned here, under key 0. Its corners are the axis-aligned
		// box around ZXing's result points rather than the code's true corners.
		found.put(0, b);
		return found;
	}
}
