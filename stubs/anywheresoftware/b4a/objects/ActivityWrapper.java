// Stand-in for the B4A runtime's ActivityWrapper: LoadLayout inflates res/layout/<name>.xml into
// the activity, binds each view to the module's _<id> field, joins the view's events to the
// module's subs and runs the layout's designer script.
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

public class ActivityWrapper extends ViewWrapper<ViewGroup> {
	public ActivityWrapper(BA ba, String eventName) {
		setObject(ba.vg);
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	public void LoadLayout(String name, BA ba) throws Exception {
		// The layout is looked up as an Android XML layout resource of that name, whereas B4A's
		// LoadLayout reads the designer's .bal file from the assets.
		int id = ba.context.getResources().getIdentifier(name, "layout", ba.packageName);
		LayoutInflater.from(ba.context).inflate(id, object, true);
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
		bind(ba, object, views);
		Class.forName(ba.packageName + ".designerscripts.LS_" + name)
				.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class)
				.invoke(null, ba, object, new LayoutValues(), null, views, object.getWidth(), object.getHeight(),
						ba.context.getResources().getDisplayMetrics().density);
		object.requestLayout();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void bind(BA ba, ViewGroup parent, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views) throws Exception {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View v = parent.getChildAt(i);
			if (v.getId() == View.NO_ID)
				continue;
			String name = v.getResources().getResourceEntryName(v.getId());
			ViewWrapper vw = new ViewWrapper();
			vw.setObject(v);
			views.put(name, new LayoutBuilder.ViewWrapperAndAnchor(vw));
			Field f;
			try {
				f = ba.activity.getClass().getField("_" + name);
			} catch (NoSuchFieldException e) {
				f = null;
			}
			if (f != null) {
				Object w = f.get(ba.activity);
				if (w == null)
					f.set(ba.activity, w = f.getType().newInstance());
				if (w instanceof AbsObjectWrapper) {
					((AbsObjectWrapper) w).setObject(v);
				} else {
					PanelWrapper base = new PanelWrapper();
					base.setObject((ViewGroup) v);
					call(w, "_initialize", ba, ba.activity.getClass(), name);
					call(w, "_designercreateview", base, new LabelWrapper(), null);
				}
			}
			events(ba, v, name);
			if (v instanceof ViewGroup && !(v instanceof AdapterView))
				bind(ba, (ViewGroup) v, views);
		}
	}

	private static void call(Object target, String name, Object... args) throws Exception {
		for (Method m : target.getClass().getMethods())
			if (m.getName().equals(name))
				BA.invoke(m, target, args);
	}

	private static void events(final BA ba, View v, final String name) {
		if (ba.subExists(name + "_click"))
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEvent(view, name + "_click");
				}
			});
		if (ba.subExists(name + "_longclick"))
			v.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View view) {
					ba.raiseEvent(view, name + "_longclick");
					return true;
				}
			});
		if (v instanceof ListView) {
			final ListView lv = (ListView) v;
			if (ba.subExists(name + "_itemclick"))
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> a, View view, int position, long id) {
						ba.raiseEvent(lv, name + "_itemclick", position, a.getItemAtPosition(position));
					}
				});
			if (ba.subExists(name + "_itemlongclick"))
				lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> a, View view, int position, long id) {
						ba.raiseEvent(lv, name + "_itemlongclick", position, a.getItemAtPosition(position));
						return true;
					}
				});
		}
		if (v instanceof TextView && ba.subExists(name + "_textchanged")) {
			final TextView t = (TextView) v;
			t.addTextChangedListener(new TextWatcher() {
				String old = "";

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					old = s.toString();
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					ba.raiseEvent(t, name + "_textchanged", old, s.toString());
				}
			});
		}
	}
}
