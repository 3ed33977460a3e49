// Stand-in for the B4A runtime's JavaObject: reflection on classes, instances and their members.
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Finds a class by name; "a.b.Outer.Inner" names the nested class a.b.Outer$Inner. */
	static Class<?> classFor(String name) throws ClassNotFoundException {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			int dot = name.lastIndexOf('.');
			if (dot < 0)
				throw e;
			return classFor(name.substring(0, dot) + "$" + name.substring(dot + 1));
		}
	}

	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(classFor(className));
		return this;
	}

	public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		for (Constructor<?> c : classFor(className).getConstructors())
			if (fits(c, a)) {
				setObject(c.newInstance(a));
				return this;
			}
		throw new NoSuchMethodException(className);
	}

	public JavaObject InitializeContext(BA ba) {
		setObject(ba.context);
		return this;
	}

	private Class<?> target() {
		return object instanceof Class ? (Class<?>) object : object.getClass();
	}

	public Object RunMethod(String name, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		for (Method m : target().getMethods())
			if (m.getName().equals(name) && fits(m, a)) {
				try {
					return m.invoke(object instanceof Class ? null : object, a);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
			}
		throw new NoSuchMethodException(name);
	}

	public Object GetField(String name) throws Exception {
		return target().getField(name).get(object instanceof Class ? null : object);
	}

	private static final Class<?>[][] BOXES = { { int.class, Integer.class }, { long.class, Long.class },
			{ double.class, Double.class }, { float.class, Float.class }, { boolean.class, Boolean.class },
			{ byte.class, Byte.class }, { short.class, Short.class }, { char.class, Character.class } };

	/** Whether the arguments fit the parameters, boxed arguments fitting primitive parameters. */
	private static boolean fits(Executable e, Object[] args) {
		Class<?>[] p = e.getParameterTypes();
		if (p.length != args.length)
			return false;
		for (int i = 0; i < p.length; i++) {
			Class<?> t = p[i];
			for (Class<?>[] box : BOXES)
				if (t == box[0])
					t = box[1];
			if (args[i] == null ? p[i].isPrimitive() : !t.isInstance(args[i]))
				return false;
		}
		return true;
	}
}
