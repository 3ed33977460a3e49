// Stand-in for the B4A runtime's B4XCanvas: draws on a bitmap shown as the view's background.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class B4XCanvas {
	private View view;
	private Canvas canvas;
	private final B4XRect target = new B4XRect();

	public static class B4XRect {
		final RectF r = new RectF();

		public void Initialize(float left, float top, float right, float bottom) {
			r.set(left, top, right, bottom);
		}

		public float getLeft() { return r.left; }
		public float getTop() { return r.top; }
		public float getRight() { return r.right; }
		public float getBottom() { return r.bottom; }
		public void setLeft(float v) { r.left = v; }
		public void setTop(float v) { r.top = v; }
		public void setRight(float v) { r.right = v; }
		public void setBottom(float v) { r.bottom = v; }
	}

	public void Initialize(B4XViewWrapper view) {
		this.view = (View) view.getObject();
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, this.view.getWidth()), Math.max(1, this.view.getHeight()), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bmp);
		target.Initialize(0, 0, bmp.getWidth(), bmp.getHeight());
		this.view.setBackground(new BitmapDrawable(this.view.getResources(), bmp));
	}

	public B4XRect getTargetRect() {
		return target;
	}

	public void ClearRect(B4XRect rect) {
		canvas.save();
		canvas.clipRect(rect.r);
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		canvas.restore();
	}

	public void DrawRect(B4XRect rect, int color, boolean filled, float strokeWidth) {
		Paint p = new Paint();
		p.setColor(color);
		p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		canvas.drawRect(rect.r, p);
	}

	public void Invalidate() {
		view.invalidate();
	}
}
