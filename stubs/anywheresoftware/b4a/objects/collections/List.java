// Stand-in for the B4A runtime's List.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.AbsObjectWrapper;

public class List extends AbsObjectWrapper<java.util.List<Object>> {
	public void Initialize2(Object[] items) {
		setObject(new ArrayList<Object>(Arrays.asList(items)));
	}

	public int getSize() {
		return object.size();
	}

	public Object Get(int index) {
		return object.get(index);
	}
}
