// Stand-in for the B4A runtime's ViewWrapper: a view placed in an absolute layout.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	public boolean getVisible() {
		return object.getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		object.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setColor(int color) {
		object.setBackgroundColor(color);
	}

	public void RequestFocus() {
		object.requestFocus();
	}

	/**
	 * Here getWidth and getHeight give the size from the last layout pass, which is 0 before any
	 * layout and does not change with setWidth or setHeight until the next pass. B4A returns the
	 * width and height of the layout params instead.
	 */
	public int getWidth() {
		return object.getWidth();
	}

	public int getHeight() {
		return object.getHeight();
	}

	private AbsoluteLayout.LayoutParams params() {
		ViewGroup.LayoutParams lp = object.getLayoutParams();
		AbsoluteLayout.LayoutParams p = lp instanceof AbsoluteLayout.LayoutParams ? (AbsoluteLayout.LayoutParams) lp
				: new AbsoluteLayout.LayoutParams(lp == null ? 0 : lp.width, lp == null ? 0 : lp.height, 0, 0);
		object.setLayoutParams(p);
		return p;
	}

	public void setLeft(int left) {
		params().x = left;
	}

	public void setTop(int top) {
		params().y = top;
	}

	public void setWidth(int width) {
		params().width = width;
	}

	public void setHeight(int height) {
		params().height = height;
	}
}
