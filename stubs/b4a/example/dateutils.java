// Stand-in for the dateutils library module: the activity only runs its process globals.
package b4a.example;

public class dateutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
