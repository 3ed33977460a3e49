/*
 * Shows a date as a centred black label filling a designer panel, and lets a tap change it through
 * the system date dialog. _initialize stores the callback and event name and starts the date at
 * the current time. _designercreateview must run next, since only it creates the label, wires its
 * click to _show and prints the stored date. The dialog's answer goes to _closed, which keeps a
 * picked date, relabels and raises <event>_Closed with the success flag and the ticks.
 */
package zalsano.imagedatabase;


import anywheresoftware.b4a.BA;

public class anotherdatepicker {
public BA ba;
public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mcallback = null;
public String _meventname = "";
public anywheresoftware.b4a.objects.LabelWrapper _lbldate = null;
/**
 * Milliseconds since the epoch; _setdate keeps this and the label in step.
 */
public long _date = 0L;
public boolean IsInitialized() {
return ba != null;
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
ba = _ba;
_mcallback = _callback;
_meventname = _eventname;
_date = anywheresoftware.b4a.keywords.DateTime.getNow();
return "";
}
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,Object _props) throws Exception{
_lbldate = new anywheresoftware.b4a.objects.LabelWrapper();
_lbldate.setObject(new android.widget.TextView(ba.context));
_lbldate.getObject().setGravity(android.view.Gravity.CENTER);
_lbldate.getObject().setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_base.AddView(_lbldate.getObject(),(int) (0),(int) (0),android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
_lbldate.getObject().setOnClickListener(new android.view.View.OnClickListener() {
public void onClick(android.view.View v) {
_show();
}
});
// Prints the date set at initialize, or one given to _setdate before the label existed.
_setdate(_date,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _setdate(long _ticks,boolean _updatelabel) throws Exception{
_date = _ticks;
// The null check lets _setdate run before _designercreateview and store the ticks without a label.
if (_updatelabel && _lbldate != null) { 
_lbldate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.DateTime.Date(_ticks)));
 };
return "";
}
public String  _show() {
final java.util.Calendar _c = java.util.Calendar.getInstance();
// Seeds the calendar from the stored date, so the dialog opens on that day.
_c.setTimeInMillis(_date);
android.app.DatePickerDialog _dialog = new android.app.DatePickerDialog(ba.context,new android.app.DatePickerDialog.OnDateSetListener() {
public void onDateSet(android.widget.DatePicker view,int year,int month,int day) {
// The dialog gives months from 0, as Calendar expects; hour and minute of the old date are kept.
_c.set(year,month,day);
_closed(anywheresoftware.b4a.keywords.Common.True,_c.getTimeInMillis());
}
},_c.get(java.util.Calendar.YEAR),_c.get(java.util.Calendar.MONTH),_c.get(java.util.Calendar.DAY_OF_MONTH));
_dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
public void onCancel(android.content.DialogInterface d) {
// A cancel reports failure along with the unchanged stored date.
_closed(anywheresoftware.b4a.keywords.Common.False,_date);
}
});
_dialog.show();
return "";
}
public String  _closed(boolean _success,long _ticks) {
try {
if (_success) { 
_setdate(_ticks,anywheresoftware.b4a.keywords.Common.True);
 };
// Raised on both outcomes; any exception here is stored as the last exception and logged instead
// of thrown.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mcallback,_meventname+"_Closed",(Object)(_success),(Object)(_ticks));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("anotherdatepicker",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
}
