// Stand-in for Google's vision Frame (no registry serves it): an image for BarcodeDetector.
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {
	public ByteBuffer data;
	public int width, height, format;

	public static class Builder {
		private final Frame frame = new Frame();

		/**
		 * The format is stored unchecked here, while the public builder rejects any format other
		 * than NV16, NV21 and YV12.
		 */
		public Builder setImageData(ByteBuffer data, int width, int height, int format) {
			frame.data = data;
			frame.width = width;
			frame.height = height;
			frame.format = format;
			return this;
		}

		public Frame build() {
			return frame;
		}
	}
}
