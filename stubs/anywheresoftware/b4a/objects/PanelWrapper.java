// Stand-in for the B4A runtime's PanelWrapper: an absolute layout holding other views.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	public void AddView(View view, int left, int top, int width, int height) {
		object.addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
	}
}
