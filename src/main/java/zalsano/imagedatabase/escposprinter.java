/*
 * Talks to a Bluetooth ESC/POS receipt printer over an RFCOMM serial socket and turns bitmaps into
 * its raster format. _connectmacaddress connects on a new thread, then stays on that thread
 * reading incoming bytes. Results reach the callback as <event>_Connected, _NewData, _Terminated
 * and _Error, always posted to the main thread through _raise. Writes go to the shared _out stream
 * on the caller's thread. Images pass through _imagetobwimage, _thresholdimage and _packimage in
 * that order before _printimage sends them.
 */
package zalsano.imagedatabase;


import anywheresoftware.b4a.BA;

public class escposprinter {
public BA ba;
public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mcallback = null;
public String _meventname = "";
public android.bluetooth.BluetoothAdapter _adapter = null;
public android.bluetooth.BluetoothSocket _socket = null;
public java.io.OutputStream _out = null;
public boolean _connected = false;
/**
 * Message of the last failure on the connect or read thread; each connect clears it.
 */
public String _errormsg = "";
// The serial port profile that Bluetooth printers offer.
public static final java.util.UUID _spp = java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
/**
 * Width and Height are in pixels. Data holds one byte per pixel, or, after _packimage, one bit per
 * pixel in rows padded to whole bytes.
 */
public static class _animage{
public boolean IsInitialized;
public int Width;
public int Height;
public byte[] Data;
public void Initialize() {
IsInitialized = true;
Width = 0;
Height = 0;
Data = new byte[0];
}
}
public boolean IsInitialized() {
return ba != null;
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
ba = _ba;
_mcallback = _callback;
_meventname = _eventname;
_adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
return "";
}
public boolean  _isbluetoothon() throws Exception{
return _adapter != null && _adapter.isEnabled();
}
public boolean  _isconnected() throws Exception{
return _connected;
}
public String  _connectederrormsg() throws Exception{
return _errormsg;
}
private void _raise(final String _sub,final Object... _args) {
// Posting moves the event onto the main thread and keeps the order of calls; only the first
// argument is ever passed on.
BA.handler.post(new Runnable() {
public void run() {
if (_args.length == 0) {
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_mcallback,_meventname+_sub);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mcallback,_meventname+_sub,_args[0]);
 };
}
});
}
public String  _connectmacaddress(final String _mac) throws Exception{
_errormsg = "";
new Thread(new Runnable() {
public void run() {
try {
_socket = _adapter.getRemoteDevice(_mac).createRfcommSocketToServiceRecord(_spp);
_socket.connect();
_out = _socket.getOutputStream();
// Set before _Connected fires, so the callback already sees a live connection.
_connected = true;
_raise("_Connected",(Object)(true));
// Blocks this thread, reading until the stream ends or fails.
_read(_socket.getInputStream());
 } 
       catch (Exception e) {
_errormsg = String.valueOf(e.getMessage());
// Once connected, a later read failure only records its message; _Connected(false) fires only when
// connecting itself failed.
if (!_connected) { 
_raise("_Connected",(Object)(false));
 };
 };
}
}).start();
return "";
}
private void _read(java.io.InputStream _in) throws java.io.IOException{
byte[] _buffer = new byte[1024];
// Each chunk is copied because the buffer is reused for the next read.
for (int _n; (_n = _in.read(_buffer)) > 0;) {
_raise("_NewData",(Object)(java.util.Arrays.copyOf(_buffer,_n)));
}
}
public String  _disconnect() throws Exception{
if (_socket != null) { 
try {
_socket.close();
 } 
       catch (java.io.IOException e) {
 };
 };
// Reset even when close failed, so the object reads as disconnected.
_socket = null;
_out = null;
_connected = false;
_raise("_Terminated");
return "";
}
public String  _write(byte[] _data) throws Exception{
try {
if (_out == null) { 
// Goes through the catch below like any failed write, so the caller gets _Error instead of an
// exception.
throw new java.io.IOException("Impresora no conectada");
 };
_out.write(_data);
_out.flush();
 } 
       catch (java.io.IOException e) {
			ba.setLastException(e);
_raise("_Error");
 };
return "";
}
public String  _reset() throws Exception{
// ESC @ initialises the printer and clears the modes set earlier.
_write(new byte[]{(byte) 0x1B,(byte) 0x40});
return "";
}
public String  _writestring(String _text) throws Exception{
// One byte per character; characters outside Latin-1 become '?'.
_write(_text.getBytes("ISO-8859-1"));
return "";
}
public _animage  _imagetobwimage(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
android.graphics.Bitmap _b = _bmp.getObject();
_animage _img = new _animage();
_img.Initialize();
_img.Width = _b.getWidth();
_img.Height = _b.getHeight();
_img.Data = new byte[_img.Width*_img.Height];
for (int _y = 0; _y < _img.Height; _y++) {
for (int _x = 0; _x < _img.Width; _x++) {
int _c = _b.getPixel(_x,_y);
int _a = android.graphics.Color.alpha(_c);
// Transparent pixels count as the white paper.
int _grey = (android.graphics.Color.red(_c)*299+android.graphics.Color.green(_c)*587+android.graphics.Color.blue(_c)*114)/1000;
// Blends grey with white by alpha: alpha 0 gives 255, alpha 255 keeps the grey, and grey 60 at
// alpha 128 gives (7680 + 32385) / 255 = 157.
_img.Data[_y*_img.Width+_x] = (byte) ((_grey*_a+255*(255-_a))/255);
}
}
return _img;
}
public _animage  _thresholdimage(_animage _img,int _threshold) throws Exception{
_animage _bw = new _animage();
_bw.Initialize();
_bw.Width = _img.Width;
_bw.Height = _img.Height;
_bw.Data = new byte[_img.Data.length];
for (int _i = 0; _i < _img.Data.length; _i++) {
// & 0xFF reads the byte as 0 to 255; values below the threshold become black 0, the rest white
// 255.
_bw.Data[_i] = (byte) ((_img.Data[_i] & 0xFF) < _threshold ? 0 : 255);
}
return _bw;
}
public _animage  _packimage(_animage _img) throws Exception{
// Rounds up, so a width of 10 needs 2 bytes per row.
int _rowbytes = (_img.Width+7)/8;
_animage _packed = new _animage();
_packed.Initialize();
_packed.Width = _img.Width;
_packed.Height = _img.Height;
_packed.Data = new byte[_rowbytes*_img.Height];
for (int _y = 0; _y < _img.Height; _y++) {
for (int _x = 0; _x < _img.Width; _x++) {
// A set bit prints a black dot; the leftmost pixel is the highest bit.
if ((_img.Data[_y*_img.Width+_x] & 0xFF) < 128) { 
// Pixel x = 9 falls in byte 1 as 0x80 >> 1 = 0x40.
_packed.Data[_y*_rowbytes+_x/8] |= (byte) (0x80 >> (_x % 8));
 };
}
}
return _packed;
}
public String  _printimage(_animage _img) throws Exception{
int _rowbytes = (_img.Width+7)/8;
// GS v 0: raster bit image, normal size, then width in bytes and height in dots, low byte first.
byte[] _cmd = new byte[8+_img.Data.length];
// Width 10 and height 2 give 1D 76 30 00 02 00 02 00; a row over 255 bytes carries into the high
// byte.
byte[] _head = new byte[]{(byte) 0x1D,(byte) 0x76,(byte) 0x30,(byte) 0,(byte) (_rowbytes & 0xFF),(byte) (_rowbytes >> 8),(byte) (_img.Height & 0xFF),(byte) (_img.Height >> 8)};
System.arraycopy(_head,0,_cmd,0,8);
// The data follows the header unchanged, so it must already be packed by _packimage.
System.arraycopy(_img.Data,0,_cmd,8,_img.Data.length);
_write(_cmd);
return "";
}
}
