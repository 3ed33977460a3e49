/*
 * Creates the process-wide RuntimePermissions object once, when the process globals are set up.
 */
package zalsano.imagedatabase;


import anywheresoftware.b4a.BA;

public class starter {
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static String  _process_globals() throws Exception{
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
}
