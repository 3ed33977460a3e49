/*
 * Opens one hardware camera and shows its preview in a panel, reporting to a callback as
 * <event>_Ready and <event>_Preview. _initialize picks and opens the camera, turns the preview to
 * match the screen rotation and adds a SurfaceView behind the panel's other views. _Ready fires
 * with false if opening fails; otherwise it fires once the surface exists. Settings collect in
 * _parameters and reach the camera only through _commitparameters. _release stops the preview,
 * frees the camera and removes the view.
 */
package zalsano.imagedatabase;


import anywheresoftware.b4a.BA;

public class cameraexclass {
public BA ba;
public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mcallback = null;
public String _meventname = "";
public android.hardware.Camera _camera = null;
public android.hardware.Camera.Parameters _parameters = null;
public android.view.SurfaceView _sv = null;
public anywheresoftware.b4a.objects.PanelWrapper _target = null;
public boolean _front = false;
/**
 * Degrees the preview is turned by: 0, 90, 180 or 270.
 */
public int _previeworientation = 0;
public static class _camerasize{
public boolean IsInitialized;
public int Width;
public int Height;
public void Initialize() {
IsInitialized = true;
Width = 0;
Height = 0;
}
}
public boolean IsInitialized() {
return ba != null;
}
public String  _initialize(BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel,boolean _frontcamera,Object _callback,String _eventname) throws Exception{
ba = _ba;
_target = _panel;
_mcallback = _callback;
_meventname = _eventname;
android.hardware.Camera.CameraInfo _info = new android.hardware.Camera.CameraInfo();
int _id = -1;
// The camera facing the asked way, else the first one there is.
for (int _i = android.hardware.Camera.getNumberOfCameras()-1; _i >= 0; _i--) {
android.hardware.Camera.getCameraInfo(_i,_info);
// The loop walks down from the last index. The first camera seen seeds _id, and any later one
// facing the asked way replaces it, so the matching camera with the lowest index wins. With no
// match _id keeps the highest index, and with no cameras it stays -1.
if (_id == -1 || (_info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) == _frontcamera) { 
_id = _i;
 };
}
try {
// Read again for the chosen id, since the loop left _info describing camera 0.
android.hardware.Camera.getCameraInfo(_id,_info);
_camera = android.hardware.Camera.open(_id);
 } 
       catch (RuntimeException e) {
			ba.setLastException(e);
_camera = null;
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mcallback,_meventname+"_Ready",(Object)(anywheresoftware.b4a.keywords.Common.False));
return "";
 };
_front = _info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
// getRotation returns 0 to 3, so this gives 0, 90, 180 or 270.
int _degrees = ba.activity.getWindowManager().getDefaultDisplay().getRotation()*90;
if (_front) { 
// Front cameras mirror, so the angle is negated: orientation 270 with rotation 1 (90) gives (360 -
// 360 % 360) % 360 = 0. For a back camera, orientation 90 with rotation 1 gives (90 - 90 + 360) %
// 360 = 0.
_previeworientation = (360-(_info.orientation+_degrees) % 360) % 360;
 }else {
_previeworientation = (_info.orientation-_degrees+360) % 360;
 };
_camera.setDisplayOrientation(_previeworientation);
// Setters on _parameters change nothing on the camera until _commitparameters passes them back.
_parameters = _camera.getParameters();
_sv = new android.view.SurfaceView(ba.context);
_sv.getHolder().addCallback(new android.view.SurfaceHolder.Callback() {
public void surfaceCreated(android.view.SurfaceHolder holder) {
// The camera may already be released when the surface appears; _Ready then reports false.
boolean _ok = _camera != null;
try {
if (_ok) { 
_camera.setPreviewDisplay(holder);
 };
 } 
       catch (java.io.IOException e) {
			ba.setLastException(e);
_ok = false;
 };
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mcallback,_meventname+"_Ready",(Object)(_ok));
}
public void surfaceChanged(android.view.SurfaceHolder holder,int format,int width,int height) {
}
public void surfaceDestroyed(android.view.SurfaceHolder holder) {
}
});
// Index 0 puts the preview behind the panel's existing views; -1, -1 are MATCH_PARENT sizes at
// 0,0.
_target.getObject().addView(_sv,0,new android.widget.AbsoluteLayout.LayoutParams(-1,-1,0,0));
return "";
}
public _camerasize  _getpreviewsize() throws Exception{
// Reads _parameters, so a size set there shows even before it is committed.
android.hardware.Camera.Size _s = _parameters.getPreviewSize();
_camerasize _cs = new _camerasize();
_cs.Initialize();
_cs.Width = _s.width;
_cs.Height = _s.height;
return _cs;
}
public String  _setjpegquality(int _quality) throws Exception{
_parameters.setJpegQuality(_quality);
return "";
}
public String  _setcontinuousautofocus() throws Exception{
java.util.List<String> _modes = _parameters.getSupportedFocusModes();
// Devices without continuous picture focus keep their current mode.
if (_modes != null && _modes.contains(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) { 
_parameters.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
 };
return "";
}
public String  _commitparameters() throws Exception{
_camera.setParameters(_parameters);
return "";
}
public String  _startpreview() throws Exception{
_camera.setPreviewCallback(new android.hardware.Camera.PreviewCallback() {
public void onPreviewFrame(byte[] data,android.hardware.Camera camera) {
// Fires for every frame until _release clears the callback.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mcallback,_meventname+"_Preview",(Object)(data));
}
});
_camera.startPreview();
return "";
}
public String  _release() throws Exception{
if (_camera != null) { 
// The callback is cleared first, so no frame event arrives while the preview stops.
_camera.setPreviewCallback(null);
_camera.stopPreview();
_camera.release();
_camera = null;
 };
if (_sv != null) { 
_target.getObject().removeView(_sv);
_sv = null;
 };
return "";
}
}
