// Stand-in for the B4A runtime's LayoutValues: handed to a designer script, which reads nothing of it.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
}
