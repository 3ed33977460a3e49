/*
 * Runs the app's one screen: products and sales live in a local SQLite database, items join the
 * current order by a list tap or a camera barcode scan, receipts print on a Bluetooth ESC/POS
 * printer, and an admin key guards a sales report over a date range. The lifecycle half feeds
 * Android callbacks into the B4A runtime. onCreate waits for the first layout, then
 * afterFirstLayout builds the activity BA and raises activity_create and activity_resume by name.
 * The static underscore handlers reach views through mostCurrent and share _sql, _licencia and the
 * order label _lorden. Flows that wait on a dialog, a permission or a delay run as resumable state
 * machines.
 */
package zalsano.imagedatabase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Android activity that hosts the B4A runtime for this screen; most state is static, so it
 * outlives any single instance and is shared by every instance the system creates.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Read in onCreate: the title bar is removed and the window goes fullscreen before the content
	 * view is set, because window features cannot be requested after setContentView.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to the last instance that paused without finishing; the next onCreate
     * finishes it if it is still alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent; nothing in this class sets it to true.
     */
    public static boolean dontPause;
    /**
     * The foreground instance, set in onCreate and onResume and cleared in onPause; every static
     * handler below dereferences it, so they must only run between resume and pause.
     */
    public static main mostCurrent;
    /**
     * True until the first activity_create is raised, and passed to it as its firstTime argument;
     * later re-creations of the activity in the same process get false.
     */
    static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process-level globals of this and the other modules
     * are built once per process, not once per activity instance.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime created by the first onCreate with the application context, so it
	 * survives activity re-creation; events are dispatched through it by lowercase sub name.
	 */
	public static BA processBA;
	/**
	 * Activity-level runtime, built only in afterFirstLayout; it stays null while the first layout
	 * is pending, which onResume relies on.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
     /**
      * Cached subExists answers for the key handlers, looked up on the first key event; null means
      * the lookup has not been done yet.
      */
     private Boolean onKeySubExist = null;
     private Boolean onKeyUpSubExist = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The base onCreate has to run before any window feature or content view is touched.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process creates processBA, loads the sub table for this
		// class and sets the device scale; later instances reuse all three.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "zalsano.imagedatabase", "zalsano.imagedatabase.main");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
            
		} else if (previousOne != null) {
			// A later instance finishes the previous one if it still exists and is not this
			// object, so only one copy of the screen stays alive.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The process counts as paused until afterFirstLayout clears the flag, so nothing treats
        // this activity as resumed while the layout is still unmeasured.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// requestFeature must come before setContentView; calling it afterwards makes Android
        	// throw.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the shared activity BA reference until afterFirstLayout stores the new one, so
        // nothing is dispatched to the previous instance's runtime in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout poll below goes through for this instance and runs
		// afterFirstLayout exactly once.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The wait object goes to the starter helper; only when it returns true is the first poll
        // posted from here, after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
        
	}
	static boolean afterFirstLayout;
	/**
	 * Polls the UI thread every 5 ms until the root layout has a width, then pins the layout
	 * params to the measured size and calls afterFirstLayout on the current instance.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			// The static flag makes extra posts harmless: once the first layout has been handled,
			// every later run returns at once.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the view has not been measured yet, so the poll reschedules
			// itself instead of building the UI on zero sizes.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing the params to measured pixels keeps later layout loads at a stable size, for
			// example a 720 x 1280 root stays 720 x 1280.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity runtime and wrapper, runs process and activity globals, raises
	 * activity_create and then activity_resume; it needs the measured layout from WaitForLayout.
	 */
	private void afterFirstLayout() {
        // If a newer instance became current while the layout poll was pending, this one does
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zalsano.imagedatabase", "zalsano.imagedatabase.main");
        
        // Stored as a weak reference so other modules can reach the activity runtime without
        // keeping a finished activity in memory.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for each freshly created activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime also gets a SHELL event on the first creation and a CREATE
        // event carrying both runtimes and the wrapper, and the activity wrapper is then
        // reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zalsano.imagedatabase.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must come first: _process_globals creates _sql, which activity_create
        // opens, while initializeGlobals creates the view wrappers that the layout load fills.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is cleared only after the create event, so the handler sees true exactly once
        // per process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may hand control to another instance; in that case this one skips the
		// resume steps.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection, so items added
        // during activity_create are shown; a reflection failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Collects menu items for onCreateOptionsMenu; the list is created on first use, so it stays
	 * null when no item is ever added.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when a home-click handler exists; the
            // reflective calls keep older APIs working, and any failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false with no items means Android shows no options menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with the runtime's locale because subs are looked up in
			// lower case; a tap raises the item's name plus _click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button is reported as activity_actionbarhomeclick and consumed; every other item
    // goes to the base class.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so the menu is shown whatever the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus change is raised only when a handler exists, so there is no dispatch cost
       // otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's click event from the UI thread with the item title as sender; it always
	 * reports the click as consumed.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class itself; the handlers below pass it as the module reference for CallSubNew3
     * and for the camera and printer event targets.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Runs activity_keypress for one key code, either right away or later from a posted message,
     * with kc holding the code for the posted case.
     */
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
    	public boolean runDirectly(int keyCode) {
    		// A null or true result counts as handled; only an explicit false lets Back finish the
    		// activity here, and any other key falls through.
    		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
    	}
		
    }
	@Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later Back is posted and reported handled at once, and the handler's
			// answer then decides later whether to finish.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run synchronously, so the handler's answer decides whether the base
				// class still receives the key.
				HandleKeyDelayed hk = new HandleKeyDelayed();
				if (hk.runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
 	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key presses: null or true consumes the key-up, and false passes it to
			// the base class.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent return the newest one for later code.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null wrapper means the pause came before the first layout finished, so there is
        // nothing to tell the handlers.
        if (_activity == null)
            return;
        // An older instance pausing after a newer one took over is ignored.
        if (this != mostCurrent)
			return;
		// Any open dialog is dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // After this the process counts as paused and mostCurrent is null, so static handlers that
        // touch views must not run until the next resume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so the next onCreate can finish it if
        // it is still alive.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // mostCurrent is set again on every resume, which undoes the null set in onPause.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised here, so activity_resume runs after onResume has
        	// returned; during the first creation afterFirstLayout raises it instead.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity only weakly, so a queued message neither keeps a destroyed activity alive
     * nor resumes an instance that is no longer current.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results go to the runtime first so pending activity-result callbacks fire; the hook only
		// gets the two codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub, which creates fresh wrapper objects for every view field; it runs on
	 * each activity creation.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// One activity_permissionresult per permission, carrying the name and whether it was
		// granted; ResumableSub_InitializeCamera waits on this event. The loop indexes
		// grantResults with the same index as permissions.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Count of product-list taps; with the free licence the fourth and later taps are refused.
 * _globals resets it on each activity creation.
 */
public static int _acumulado = 0;
/**
 * Single database connection shared by every handler; activity_create opens it on the database
 * file.
 */
public static anywheresoftware.b4a.sql.SQL _sql = null;
/**
 * Receipt text built by checkout and sent by _printer1_connected, which empties it. Text left by a
 * failed connection is printed by the next checkout.
 */
public static String _sendprintbuffer = "";
/**
 * Printer object whose events arrive as the _printer1_ handlers, because PrintBluetooth
 * initializes it with the Printer1 prefix.
 */
public static escposprinter _printer1 = null;
/**
 * Module told about print outcomes through BTPrint_Terminated; PrintBluetooth sets it.
 */
public static Object _printbackactivity = null;
/**
 * Camera facing requested at initialization; after each initialization it is replaced by the
 * facing the camera object reports.
 */
public static boolean _frontcamera = false;
/**
 * Barcode detector built by _createdetector and used by _camera1_preview on each frame it
 * processes.
 */
public static anywheresoftware.b4j.object.JavaObject _detector = null;
/**
 * Preview frames are searched only while this is true, which happens when the built detector
 * reports itself operational.
 */
public static boolean _searchforbarcodes = false;
/**
 * With _intervalbetweenpreviewsms these throttle detection: a frame is processed only when now is
 * later than _lastpreview plus the interval.
 */
public static long _lastpreview = 0L;
public static int _intervalbetweenpreviewsms = 0;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imagenlogo = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _fotocategoria = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imgborrar = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imgprint = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _logo = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listaventa = null;
public anywheresoftware.b4a.objects.ListViewWrapper _productos = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listarango = null;
public anywheresoftware.b4a.objects.EditTextWrapper _buscar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bcobrar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bclave = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bproductos = null;
public anywheresoftware.b4a.objects.ButtonWrapper _breporte = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
/**
 * Order number read from the last VENTAS row; the order label shows this value plus one.
 */
public static int _correlativo = 0;
/**
 * Today's date text in dd-MM-yyyy; sales rows are filtered on FECHA against it.
 */
public static String _hoys = "";
public anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public anywheresoftware.b4a.objects.LabelWrapper _total = null;
public anywheresoftware.b4a.objects.LabelWrapper _piezas = null;
public anywheresoftware.b4a.objects.LabelWrapper _lfecha = null;
public anywheresoftware.b4a.objects.LabelWrapper _lorden = null;
public anywheresoftware.b4a.objects.EditTextWrapper _lcliente = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelventas = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buscafechas = null;
public anotherdatepicker _anotherdatepicker2 = null;
public anotherdatepicker _anotherdatepicker1 = null;
/**
 * Lower and upper ends of the report range in dd-MM-yyyy, set by the date pickers; an empty string
 * means today when the report runs.
 */
public static String _fecha1 = "";
public static String _fecha2 = "";
public anywheresoftware.b4a.objects.LabelWrapper _totalventas = null;
public anywheresoftware.b4a.objects.LabelWrapper _totalcosto = null;
public anywheresoftware.b4a.objects.LabelWrapper _totalganancia = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bcerrarclave = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelclave = null;
public anywheresoftware.b4a.objects.EditTextWrapper _clave_actual = null;
public anywheresoftware.b4a.objects.EditTextWrapper _nueva_clave = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button3 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _acceso_clave = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelproducto = null;
public anywheresoftware.b4a.objects.EditTextWrapper _precio_producto = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bguardaproducto = null;
public anywheresoftware.b4a.objects.EditTextWrapper _producto = null;
public anywheresoftware.b4a.objects.EditTextWrapper _actual_clave = null;
public anywheresoftware.b4a.objects.EditTextWrapper _costo_producto = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imagenlimpiar = null;
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _admin = null;
public static boolean _bluetoothstate = false;
public static boolean _connectionstate = false;
public anywheresoftware.b4a.objects.ListViewWrapper _listadevices = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneldevices = null;
public cameraexclass _camex = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldrawing = null;
public anywheresoftware.b4a.objects.B4XCanvas _cvss = null;
public anywheresoftware.b4a.objects.ButtonWrapper _salir = null;
public anywheresoftware.b4a.objects.ButtonWrapper _changecamera = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _barras = null;
public anywheresoftware.b4a.objects.EditTextWrapper _actual_cantidad = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cargacod = null;
public anywheresoftware.b4a.objects.ButtonWrapper _borratodo = null;
public anywheresoftware.b4a.objects.LabelWrapper _label10 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _claveborrar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _botonborrar = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelborrar = null;
/**
 * Either PAGA or GRATIS, set in activity_create; GRATIS blocks receipt printing and the range
 * report and limits product-list taps.
 */
public static String _licencia = "";
public b4a.example.dateutils _dateutils = null;
public starter _starter = null;

/**
 * True exactly while an instance is between resume and pause, because onPause clears mostCurrent.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
return vis;}
/**
 * Builds the screen: it loads the layout, hides the overlay panels, copies the database on first
 * run, opens it, styles the lists, loads the order number, product list and current order, and
 * sets the licence. Any failure shows as a toast and skips the remaining steps.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
try {
// Loading the layout binds the designer views into the wrapper fields that _globals created.
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
// This process-wide format drives every DateTime.Date and DateParse call, and FECHA values are
// stored in it, so changing it breaks the date filters.
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd-MM-yyyy");
mostCurrent._panelventas.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelclave.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelproducto.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._paneldevices.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._salir.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._changecamera.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelborrar.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The bundled database is copied only when no file exists, so existing sales and products are
// never overwritten.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"registros.db")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"registros.db",mostCurrent._rp.GetSafeDirDefaultExternal(""),"registros.db");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Base de Datos No existe, copiando..."),anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._precio_producto.setHint("PRECIO");
mostCurrent._imagenlogo.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"principal.png");
mostCurrent._logo.setBitmap((android.graphics.Bitmap)(mostCurrent._imagenlogo.getObject()));
mostCurrent._imgprint.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"imprimir.jpg");
mostCurrent._imagenlimpiar.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"limpiar.jpg");
// The connection opens on the default external folder, the same place the existence check looks.
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"registros.db",anywheresoftware.b4a.keywords.Common.True);
// Alpha 80 of 255 gives the lists a mostly transparent dark background; the same colour is used
// for all four lists.
mostCurrent._productos.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (80),(int) (13),(int) (0),(int) (22)));
mostCurrent._productos.getTwoLinesAndBitmap().Label.setTextSize((float) (12));
mostCurrent._productos.getTwoLinesAndBitmap().SecondLabel.setTextSize((float) (12));
mostCurrent._productos.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._productos.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._listaventa.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (80),(int) (13),(int) (0),(int) (22)));
mostCurrent._listaventa.getTwoLinesAndBitmap().Label.setTextSize((float) (12));
mostCurrent._listaventa.getTwoLinesAndBitmap().SecondLabel.setTextSize((float) (12));
mostCurrent._listaventa.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._listaventa.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._listarango.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (80),(int) (13),(int) (0),(int) (22)));
mostCurrent._listarango.getTwoLinesLayout().Label.setTextSize((float) (16));
mostCurrent._listarango.getTwoLinesLayout().SecondLabel.setTextSize((float) (16));
mostCurrent._listarango.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._listarango.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._listadevices.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (80),(int) (13),(int) (0),(int) (22)));
mostCurrent._listadevices.getTwoLinesAndBitmap().Label.setTextSize((float) (12));
mostCurrent._listadevices.getTwoLinesAndBitmap().SecondLabel.setTextSize((float) (12));
mostCurrent._listadevices.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._listadevices.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The order matters: _cargacorrelativo fills the date and order labels, and _listarventa then
// filters the current order by the order label.
_cargacorrelativo();
_leersql();
_listarventa();
mostCurrent._hoys = "";
// Today's date is read back from the label that _cargacorrelativo just filled and parsed with the
// dd-MM-yyyy format set above.
mostCurrent._hoys = mostCurrent._lfecha.getText();
// The paid licence only applies while today's date is inside this range.
if (anywheresoftware.b4a.keywords.DateTime.DateParse(_hoys)>=anywheresoftware.b4a.keywords.DateTime.DateParse("15-01-2025") && anywheresoftware.b4a.keywords.DateTime.DateParse(_hoys)<=anywheresoftware.b4a.keywords.DateTime.DateParse("17-01-2025")) { 
// The loading toast appears only when the licence resolves to PAGA.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Cargando..."),anywheresoftware.b4a.keywords.Common.False);
_licencia = "PAGA";
 }else {
_licencia = "GRATIS";
 };
 } 
       catch (Exception e) {
			// The exception text is shown to the user, not only logged, because a failure here
			// leaves the screen half built.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getObject()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Releases the camera on pause so it can be opened again on resume; the check skips release when
 * permission was never granted and the camera never initialized.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._camex.IsInitialized()) { 
mostCurrent._camex._release();};
return "";
}
/**
 * Bodies are empty; the resumable subs below wait on these event names with WaitFor.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Every resume asks for the camera permission again and reinitializes the camera through the
 * resumable sub.
 */
public static String  _activity_resume() throws Exception{
_initializecamera();
return "";
}
/**
 * Each found device is listed with its MAC address on the first line and its name on the second; a
 * tap stores the item value through _listadevices_itemclick.
 */
public static String  _admin_devicefound(String _name,String _macaddress) throws Exception{
mostCurrent._listadevices.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_macaddress),BA.ObjectToCharSequence(_name),(android.graphics.Bitmap)(mostCurrent._imgprint.getObject()));
return "";
}
/**
 * Sells one unit by barcode: it finds the product by CODIGO, lowers its stock by one and adds a
 * VENTAS row to the current order, or, for an unknown code, beeps and opens the product panel with
 * the code filled in.
 */
public static String  _agrega(String _code) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r = null;
int _ii = 0;
double _costo = 0;
double _precio = 0;
double _cantidad = 0;
String _nombre = "";
anywheresoftware.b4a.audio.Beeper _beeper = null;
try {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd-MM-yyyy");
_r = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// LIKE without wildcards in the pattern matches the code case-insensitively for ASCII letters; a %
// or _ inside a scanned code would act as a wildcard.
_r = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sql.ExecQuery2("SELECT * FROM PRODUCTO WHERE CODIGO LIKE ? ",new String[]{_code})));
_ii = 0;
_costo = 0;
_precio = 0;
_cantidad = 0;
_nombre = "";
{
final int step7 = 1;
final int limit7 = (int) (_r.getRowCount()-1);
// The loop keeps the values of the last matching row; with no match the name stays empty and the
// not-found branch runs.
for (_ii = (int) (0); (step7 > 0 && _ii <= limit7) || (step7 < 0 && _ii >= limit7); _ii = ((int)(0 + _ii + step7))) {
_r.setPosition(_ii);
_cantidad = _r.GetDouble("CANTIDAD");
_costo = _r.GetDouble("COSTO");
_precio = _r.GetDouble("PRECIO");
_nombre = _r.GetString("NOMBRE");
 }
};
if ((_nombre).equals("") == false) { 
_hoys = anywheresoftware.b4a.keywords.DateTime.Date(anywheresoftware.b4a.keywords.DateTime.getNow());
// The new stock is the old value minus one with no lower limit, so a stock of 0 becomes -1; every
// row with a matching code is updated.
_sql.ExecNonQuery2("UPDATE PRODUCTO SET CANTIDAD = "+anywheresoftware.b4a.keywords.Common.NumberToString((_cantidad-1))+"  WHERE CODIGO LIKE ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_code}));
// Each sale row records one unit at the product's current cost and price; the order number is
// spliced in from the label, so three scans of one code make three rows.
_sql.ExecNonQuery2("INSERT INTO VENTAS (ID, FECHA, CANTIDAD, CODIGO, NOMBRE, COSTO, PRECIO, FACTURA, CLIENTE) VALUES( NULL, ?, 1, ?, ?, "+anywheresoftware.b4a.keywords.Common.NumberToString(_costo)+", "+anywheresoftware.b4a.keywords.Common.NumberToString(_precio)+", "+mostCurrent._lorden.getText()+", ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_hoys,_code,_nombre,mostCurrent._lcliente.getText()}));
_listarventa();
mostCurrent._buscar.setText(BA.ObjectToCharSequence(""));
// Two short rising beeps, 50 ms at 1200 Hz then 1800 Hz, signal a successful sale.
_beeper = new anywheresoftware.b4a.audio.Beeper();
_beeper.Initialize((int) (50),(int) (1200));
_beeper.Beep();
_beeper.Initialize((int) (50),(int) (1800));
_beeper.Beep();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Código no esta en Productos, agregarlo?"),anywheresoftware.b4a.keywords.Common.True);
_beeper = new anywheresoftware.b4a.audio.Beeper();
// Three falling beeps, down to 100 Hz, signal a code that is not among the products.
_beeper.Initialize((int) (50),(int) (400));
_beeper.Beep();
_beeper.Initialize((int) (50),(int) (200));
_beeper.Beep();
_beeper.Initialize((int) (100),(int) (100));
_beeper.Beep();
mostCurrent._panelproducto.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The scanned code is put in the code field, so saving the panel stores the product under that
// code.
mostCurrent._actual_clave.setText(BA.ObjectToCharSequence(_code));
mostCurrent._producto.setText(BA.ObjectToCharSequence(""));
mostCurrent._costo_producto.setText(BA.ObjectToCharSequence(""));
mostCurrent._precio_producto.setText(BA.ObjectToCharSequence(""));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("52752554",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Turns the first picker's choice into a zero-padded dd-MM-yyyy string in _fecha1, the report's
 * lower bound; day 5 of month 3 becomes 05-03- followed by the year.
 */
public static String  _anotherdatepicker1_closed(boolean _success,long _selecteddate) throws Exception{
String _stringdia = "";
String _stringmes = "";
int _year1 = 0;
int _month1 = 0;
int _day1 = 0;
try {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd-MM-yyyy");
_stringdia = "";
_stringmes = "";
_year1 = 0;
_month1 = 0;
_day1 = 0;
_year1 = anywheresoftware.b4a.keywords.DateTime.GetYear(_selecteddate);
_month1 = anywheresoftware.b4a.keywords.DateTime.GetMonth(_selecteddate);
_day1 = anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(_selecteddate);
// Padding keeps day and month two characters wide, which the fixed SUBSTR positions in
// _buscafechas_click depend on.
if (_day1<10) { 
_stringdia = "0"+anywheresoftware.b4a.keywords.Common.NumberToString(_day1);
 }else {
_stringdia = anywheresoftware.b4a.keywords.Common.NumberToString(_day1);
 };
if (_month1<10) { 
_stringmes = "0"+anywheresoftware.b4a.keywords.Common.NumberToString(_month1);
 }else {
_stringmes = anywheresoftware.b4a.keywords.Common.NumberToString(_month1);
 };
_fecha1 = _stringdia+"-"+_stringmes+"-"+anywheresoftware.b4a.keywords.Common.NumberToString(_year1);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("51048598",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Same formatting as the first picker, but the result goes to _fecha2, the report's upper bound.
 */
public static String  _anotherdatepicker2_closed(boolean _success,long _selecteddate) throws Exception{
String _stringdia = "";
String _stringmes = "";
int _year1 = 0;
int _month1 = 0;
int _day1 = 0;
try {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd-MM-yyyy");
_stringdia = "";
_stringmes = "";
_year1 = 0;
_month1 = 0;
_day1 = 0;
_year1 = anywheresoftware.b4a.keywords.DateTime.GetYear(_selecteddate);
_month1 = anywheresoftware.b4a.keywords.DateTime.GetMonth(_selecteddate);
_day1 = anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(_selecteddate);
if (_day1<10) { 
_stringdia = "0"+anywheresoftware.b4a.keywords.Common.NumberToString(_day1);
 }else {
_stringdia = anywheresoftware.b4a.keywords.Common.NumberToString(_day1);
 };
if (_month1<10) { 
_stringmes = "0"+anywheresoftware.b4a.keywords.Common.NumberToString(_month1);
 }else {
_stringmes = anywheresoftware.b4a.keywords.Common.NumberToString(_month1);
 };
_fecha2 = _stringdia+"-"+_stringmes+"-"+anywheresoftware.b4a.keywords.Common.NumberToString(_year1);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5983063",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Opens the scanner: it shows the preview and drawing panels, builds a detector for all formats,
 * binds the overlay canvas to the drawing panel and shows the exit and switch-camera buttons.
 */
public static String  _barras_click() throws Exception{
mostCurrent._pnldrawing.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_createdetector(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("ALL_FORMATS")}));
// The canvas must wrap the drawing panel before the first preview frame, because _camera1_preview
// clears and draws on it.
mostCurrent._cvss.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(mostCurrent._pnldrawing.getObject()))));
mostCurrent._salir.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._changecamera.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Changes the admin key: it reads the stored key, seeds an ADMIN row when there is none, and
 * replaces the key only if the entered current key matches.
 */
public static String  _bcerrarclave_click() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r = null;
int _ii = 0;
String _c = "";
try {
_r = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_r = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sql.ExecQuery("SELECT CLAVE FROM USUARIOS WHERE USUARIO LIKE 'ADMIN' ")));
_ii = 0;
_c = "";
{
final int step4 = 1;
final int limit4 = (int) (_r.getRowCount()-1);
// The loop keeps the last CLAVE returned; with no ADMIN row the value stays empty.
for (_ii = (int) (0); (step4 > 0 && _ii <= limit4) || (step4 < 0 && _ii >= limit4); _ii = ((int)(0 + _ii + step4))) {
_r.setPosition(_ii);
_c = _r.GetString("CLAVE");
 }
};
// On a database without an ADMIN row the row is inserted, and since the value read stays empty,
// the update that follows runs only if the current-key field was left empty.
if ((_c).equals("")) { 
_sql.ExecNonQuery("INSERT INTO USUARIOS (ID, USUARIO, CLAVE, ROL) VALUES (NULL,'ADMIN','ADMIN', 'ADMIN') ");
 };
if ((_c).equals(mostCurrent._clave_actual.getText())) { 
// The new key is bound as a parameter and written to every ADMIN row.
_sql.ExecNonQuery2("UPDATE USUARIOS SET CLAVE = ? WHERE USUARIO LIKE 'ADMIN' ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._nueva_clave.getText()}));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Clave cambiada con exito!"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._clave_actual.setText(BA.ObjectToCharSequence(""));
mostCurrent._nueva_clave.setText(BA.ObjectToCharSequence(""));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("La clave actual no coincide"),anywheresoftware.b4a.keywords.Common.True);
 };
// The key panel closes whether or not the change worked.
mostCurrent._panelclave.setVisible(anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("51114136",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Opens the key panel with all three key fields cleared.
 */
public static String  _bclave_click() throws Exception{
mostCurrent._panelclave.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._acceso_clave.setText(BA.ObjectToCharSequence(""));
mostCurrent._clave_actual.setText(BA.ObjectToCharSequence(""));
mostCurrent._nueva_clave.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Starts checkout as a resumable sub; the call returns as soon as the sub waits on its dialog.
 */
public static void  _bcobrar_click() throws Exception{
ResumableSub_Bcobrar_Click rsub = new ResumableSub_Bcobrar_Click(null);
rsub.resume(processBA, null);
}
/**
 * Checkout state machine: each case is one step, state names the next one, catchState names the
 * error step, and a return suspends until WaitFor resumes it with the dialog result.
 */
public static class ResumableSub_Bcobrar_Click extends BA.ResumableSub {
public ResumableSub_Bcobrar_Click(main parent) {
this.parent = parent;
}
main parent;
int limit25;
int limit45;
int step25;
int step45;
int _result = 0;
escposprinter._animage _myimage = null;
String _impresion = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
double _precio = 0;
int _i = 0;
double _totalz = 0;
double _tcant = 0;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rd = null;
String _impresora = "";
int _corre = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Cases run until one returns; state -1 ends the sub. An exception jumps to catchState after
    // recording it, or is rethrown when catchState is 0.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 40;
this.catchState = 39;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 39;
if (true) break;

case 4:
this.state = 37;
// The total label is parsed as a number: a zero total goes to the add-a-product toast, and empty
// or non-numeric text throws and ends at the error toast.
if (Double.parseDouble(parent.mostCurrent._total.getText())>0) { 
this.state = 6;
}else {
this.state = 36;
}if (true) break;

case 6:
this.state = 7;
// The sale rows already exist, so the dialog only chooses between printing and continuing; the
// answer comes back as msgbox_result and resumes at the next step.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Venta Procesada, desea imprimir?"),BA.ObjectToCharSequence("Atencion"),"Imprimir?","","Continuar",parent.mostCurrent._imgprint,parent.processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 41;
return;
case 41:
this.state = 7;
_result = (Integer) result[0];
if (true) break;

case 7:
this.state = 34;
// Under the free licence printing is skipped with a toast, but the order still closes and the
// number still advances.
if ((parent.mostCurrent._licencia).equals("GRATIS") == false) { 
this.state = 9;
}else {
this.state = 33;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 31;
// Any answer other than the print button skips straight to closing the order.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
// Text left by an earlier print that never connected is printed now, after a reset and the logo
// image, before the new receipt is built.
if ((parent._sendprintbuffer).equals("") == false) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
parent._printer1._reset();
_myimage = parent._printer1._imagetobwimage(parent.mostCurrent._imagenlogo);
// The logo goes through a black-and-white conversion, a threshold of 128 and packing before it is
// sent to the printer.
_myimage = parent._printer1._thresholdimage(_myimage,(int) (128));
_myimage = parent._printer1._packimage(_myimage);
parent._printer1._printimage(_myimage);
parent._printer1._writestring(parent._sendprintbuffer);
 if (true) break;

case 16:
this.state = 17;
_impresion = "";
// The receipt header carries the date label, order number and client name, each ended with a
// newline.
_impresion = _impresion+" FECHA: "+parent.mostCurrent._lfecha.getText()+" ORDEN: "+parent.mostCurrent._lorden.getText()+"\n";
_impresion = _impresion+" CLIENTE: "+parent.mostCurrent._lcliente.getText()+"\n";
_impresion = _impresion+" __________PRODUCTOS___________\n";
_impresion = _impresion+" ";
 if (true) break;

case 17:
this.state = 26;
this.catchState = 25;
this.state = 19;
if (true) break;

case 19:
this.state = 20;
this.catchState = 25;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
parent.mostCurrent._hoys = anywheresoftware.b4a.keywords.DateTime.Date(anywheresoftware.b4a.keywords.DateTime.getNow());
// Reloads today's rows for the current order number to build the item lines and recompute the
// totals.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent._sql.ExecQuery("SELECT * FROM VENTAS WHERE FECHA LIKE '"+parent.mostCurrent._hoys+"' AND FACTURA = '"+parent.mostCurrent._lorden.getText()+"' ")));
_precio = 0;
_totalz = 0;
_tcant = 0;
if (true) break;

case 20:
this.state = 23;
this.step25 = 1;
this.limit25 = (int) (_rs.getRowCount()-1);
_i = (int) (0) ;
this.state = 42;
if (true) break;

case 22:
this.state = 43;
_rs.setPosition(_i);
_precio = (double)(Double.parseDouble(_rs.GetString("PRECIO")));
_impresion = _impresion+"1 "+_rs.GetString("NOMBRE")+" "+anywheresoftware.b4a.keywords.Common.NumberToString(_rs.GetDouble("PRECIO"))+"\n";
_totalz = _totalz+_precio;
_tcant = _tcant+1;
 if (true) break;

case 23:
this.state = 26;
// The labels are refreshed with the recomputed values and the finished text becomes the print
// buffer that _printer1_connected sends.
parent.mostCurrent._total.setText(BA.ObjectToCharSequence(_totalz));
parent.mostCurrent._piezas.setText(BA.ObjectToCharSequence(_tcant));
_impresion = _impresion+" ______________________________\n";
_impresion = _impresion+" PIEZAS:"+parent.mostCurrent._piezas.getText()+"    TOTAL:"+parent.mostCurrent._total.getText()+"\n";
_impresion = _impresion+" ______________________________\n";
_impresion = _impresion+" \n";
parent._sendprintbuffer = _impresion;
 if (true) break;

case 25:
this.state = 26;
this.catchState = 39;
// A failure while building the receipt is only logged; the flow still goes on to look up the
// printer.
anywheresoftware.b4a.keywords.Common.LogImpl("5720951",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 26:
this.state = 27;
this.catchState = 39;
_rd = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_impresora = "";
// IMPRESORA holds the printer chosen in _listadevices_itemclick; the loop keeps the last NOMBRE,
// which is empty when none was chosen.
_rd = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent._sql.ExecQuery("SELECT NOMBRE FROM IMPRESORA ")));
if (true) break;

case 27:
this.state = 30;
this.step45 = 1;
this.limit45 = (int) (_rd.getRowCount()-1);
_i = (int) (0) ;
this.state = 44;
if (true) break;

case 29:
this.state = 45;
_rd.setPosition(_i);
_impresora = _rd.GetString("NOMBRE");
 if (true) break;

case 30:
this.state = 31;
// Calls PrintBluetooth in this module with the stored value as the MAC address; the actual
// printing happens when the connection result arrives.
anywheresoftware.b4a.keywords.Common.CallSubNew3(parent.processBA,parent.getObject(),"PrintBluetooth",parent.getObject(),_impresora);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Imprimiendo en "+_impresora+"..."),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 31:
this.state = 34;
 if (true) break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("LICENCIA GRATIS, NO IMPRIME!"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 34:
this.state = 37;
// Closing the order clears the client, moves the order number up by one (7 becomes 8) and
// refreshes the order list, which is then empty.
parent.mostCurrent._lcliente.setText(BA.ObjectToCharSequence(""));
_corre = (int) (0);
_corre = (int) Double.parseDouble(parent.mostCurrent._lorden.getText())+1;
parent.mostCurrent._lorden.setText(BA.ObjectToCharSequence(_corre));
_listarventa();
 if (true) break;

case 36:
this.state = 37;
// Reached when the total label reads zero or less.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Debes Agregar un producto"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 37:
this.state = 40;
 if (true) break;

case 39:
this.state = 40;
this.catchState = 0;
// Any failure not caught by the inner receipt step ends here as a toast with the exception text.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getObject()),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 40:
this.state = -1;
this.catchState = 0;
if (true) break;

case 42:
this.state = 23;
int step25 = this.step25;
int limit25 = this.limit25;
if ((step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25)) this.state = 22;
if (true) break;

case 43:
this.state = 42;
_i = ((int)(0 + _i + this.step25));
if (true) break;

case 44:
this.state = 30;
int step45 = this.step45;
int limit45 = this.limit45;
if ((step45 > 0 && _i <= limit45) || (step45 < 0 && _i >= limit45)) this.state = 29;
if (true) break;

case 45:
this.state = 44;
_i = ((int)(0 + _i + this.step45));
if (true) break;
            }
        } catch (Exception e) {
            // A zero catchState means no handler is active, so the exception leaves the resumable
            // sub.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            main.processBA.setLastException(e);
        }
    }
}
}
/**
 * Saves the product panel: all five fields must be filled; it inserts a new product when the code
 * is unknown and otherwise overwrites every matching row.
 */
public static String  _bguardaproducto_click() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r = null;
int _ii = 0;
String _nombre = "";
try {
if ((mostCurrent._precio_producto.getText()).equals("") == false && (mostCurrent._producto.getText()).equals("") == false && (mostCurrent._actual_clave.getText()).equals("") == false && (mostCurrent._costo_producto.getText()).equals("") == false && (mostCurrent._actual_cantidad.getText()).equals("") == false) { 
_r = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// The lookup uses the trimmed code, while the insert and update use the field text as typed.
_r = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sql.ExecQuery2("SELECT * FROM PRODUCTO WHERE CODIGO LIKE ? ",new String[]{mostCurrent._actual_clave.getText().trim()})));
_ii = 0;
_nombre = "";
{
final int step5 = 1;
final int limit5 = (int) (_r.getRowCount()-1);
// The loop keeps the last matching name; an empty name means no product has this code yet.
for (_ii = (int) (0); (step5 > 0 && _ii <= limit5) || (step5 < 0 && _ii >= limit5); _ii = ((int)(0 + _ii + step5))) {
_r.setPosition(_ii);
_nombre = _r.GetString("NOMBRE");
 }
};
if ((_nombre).equals("")) { 
// Prices, cost and quantity are parsed as doubles; non-numeric text throws, only a log entry is
// made, and the fields stay filled.
_insertsql(mostCurrent._producto.getText(),(double)(Double.parseDouble(mostCurrent._precio_producto.getText())),(double)(Double.parseDouble(mostCurrent._costo_producto.getText())),mostCurrent._actual_clave.getText(),(double)(Double.parseDouble(mostCurrent._actual_cantidad.getText())));
_leersql();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Se Agrego el Producto!"),anywheresoftware.b4a.keywords.Common.True);
 }else {
// The update binds all values and rewrites quantity, name, price and cost on every row whose code
// matches.
_sql.ExecNonQuery2("UPDATE PRODUCTO SET CANTIDAD = ?, NOMBRE = ?, PRECIO = ?, COSTO = ?  WHERE CODIGO LIKE ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{Double.parseDouble(mostCurrent._actual_cantidad.getText()),mostCurrent._producto.getText(),Double.parseDouble(mostCurrent._precio_producto.getText()),Double.parseDouble(mostCurrent._costo_producto.getText()),mostCurrent._actual_clave.getText()}));
_leersql();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Se Edito el Producto!"),anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._producto.setText(BA.ObjectToCharSequence(""));
mostCurrent._precio_producto.setText(BA.ObjectToCharSequence(""));
mostCurrent._costo_producto.setText(BA.ObjectToCharSequence(""));
mostCurrent._actual_clave.setText(BA.ObjectToCharSequence(""));
mostCurrent._actual_cantidad.setText(BA.ObjectToCharSequence(""));
// Focus returns to the code field so the next product can be entered at once.
mostCurrent._actual_clave.RequestFocus();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Debes llenar todos los campos"),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("51507368",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Only opens the confirmation panel; _botonborrar_click deletes after the key check.
 */
public static String  _borratodo_click() throws Exception{
mostCurrent._panelborrar.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Deletes every sales row when the entered key matches the stored ADMIN key. With VENTAS empty,
 * the next activity creation finds no FACTURA and shows order 1.
 */
public static String  _botonborrar_click() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r = null;
int _ii = 0;
String _c = "";
try {
_r = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_r = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sql.ExecQuery("SELECT CLAVE FROM USUARIOS WHERE USUARIO LIKE 'ADMIN'")));
_ii = 0;
_c = "";
{
final int step4 = 1;
final int limit4 = (int) (_r.getRowCount()-1);
for (_ii = (int) (0); (step4 > 0 && _ii <= limit4) || (step4 < 0 && _ii >= limit4); _ii = ((int)(0 + _ii + step4))) {
_r.setPosition(_ii);
_c = _r.GetString("CLAVE");
 }
};
if ((_c).equals(mostCurrent._claveborrar.getText())) { 
_sql.ExecNonQuery("DELETE FROM VENTAS");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Se Borro Todas las ventas!"),anywheresoftware.b4a.keywords.Common.True);
 }else {
// A wrong key gets a modal message box rather than a toast.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Clave No coincide!"),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getObject()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Opens the product panel with code, name, cost and price cleared; the quantity field is left as
 * it was.
 */
public static String  _bproductos_click() throws Exception{
mostCurrent._panelproducto.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actual_clave.setText(BA.ObjectToCharSequence(""));
mostCurrent._producto.setText(BA.ObjectToCharSequence(""));
mostCurrent._costo_producto.setText(BA.ObjectToCharSequence(""));
mostCurrent._precio_producto.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Opens the report panel, sets both pickers to now and clears both range strings, so a report run
 * without picking covers today only.
 */
public static String  _breporte_click() throws Exception{
try {
mostCurrent._panelventas.setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd-MM-yyyy");
mostCurrent._anotherdatepicker1._setdate(anywheresoftware.b4a.keywords.DateTime.getNow(),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._anotherdatepicker2._setdate(anywheresoftware.b4a.keywords.DateTime.getNow(),anywheresoftware.b4a.keywords.Common.True);
_fecha1 = "";
_fecha2 = "";
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5851976",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Runs the sales report for the picked range; it needs the paid licence and the admin key typed in
 * the report's key field.
 */
public static String  _buscafechas_click() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r = null;
int _ii = 0;
String _c = "";
int _year1 = 0;
int _month1 = 0;
int _day1 = 0;
String _stringdia = "";
String _stringmes = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
double _venta = 0;
double _costo = 0;
if ((_licencia).equals("GRATIS") == false) { 
try {
_r = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_r = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sql.ExecQuery("SELECT CLAVE FROM USUARIOS WHERE USUARIO LIKE 'ADMIN'")));
_ii = 0;
_c = "";
{
final int step5 = 1;
final int limit5 = (int) (_r.getRowCount()-1);
for (_ii = (int) (0); (step5 > 0 && _ii <= limit5) || (step5 < 0 && _ii >= limit5); _ii = ((int)(0 + _ii + step5))) {
_r.setPosition(_ii);
_c = _r.GetString("CLAVE");
 }
};
if ((_c).equals(mostCurrent._acceso_clave.getText())) { 
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd-MM-yyyy");
// Today's date is padded the same way as the pickers' output, so it fits the SUBSTR positions in
// the query.
_year1 = anywheresoftware.b4a.keywords.DateTime.GetYear(anywheresoftware.b4a.keywords.DateTime.getNow());
_month1 = anywheresoftware.b4a.keywords.DateTime.GetMonth(anywheresoftware.b4a.keywords.DateTime.getNow());
_day1 = anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow());
if (_day1<10) { 
_stringdia = "0"+anywheresoftware.b4a.keywords.Common.NumberToString(_day1);
 }else {
_stringdia = anywheresoftware.b4a.keywords.Common.NumberToString(_day1);
 };
if (_month1<10) { 
_stringmes = "0"+anywheresoftware.b4a.keywords.Common.NumberToString(_month1);
 }else {
_stringmes = anywheresoftware.b4a.keywords.Common.NumberToString(_month1);
 };
// Without a picked date the range defaults to today.
if ((_fecha1).equals("")) { 
_fecha1 = _stringdia+"-"+_stringmes+"-"+anywheresoftware.b4a.keywords.Common.NumberToString(_year1);
 };
if ((_fecha2).equals("")) { 
_fecha2 = _stringdia+"-"+_stringmes+"-"+anywheresoftware.b4a.keywords.Common.NumberToString(_year1);
 };
mostCurrent._listarango.Clear();
mostCurrent._listarango.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// Positions 1-2 hold the day, 4-5 the month and 7-10 the year, so 05-03-YYYY becomes YYYY-03-05,
// and the text comparison then follows calendar order.
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// FECHA is stored as dd-MM-yyyy, so both sides are rebuilt as yyyy-MM-dd before comparing.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sql.ExecQuery("SELECT * FROM VENTAS  WHERE SUBSTR(FECHA, 7, 4) || '-' || SUBSTR(FECHA, 4, 2) || '-' || SUBSTR(FECHA, 1, 2) >= SUBSTR('"+_fecha1+"', 7, 4) || '-' || SUBSTR('"+_fecha1+"', 4, 2) || '-' || SUBSTR('"+_fecha1+"', 1, 2) AND SUBSTR(FECHA, 7, 4) || '-' || SUBSTR(FECHA, 4, 2) || '-' || SUBSTR(FECHA, 1, 2) <= SUBSTR('"+_fecha2+"', 7, 4) || '-' || SUBSTR('"+_fecha2+"', 4, 2) || '-' || SUBSTR('"+_fecha2+"', 1, 2)")));
_venta = 0;
_costo = 0;
{
final int step30 = 1;
final int limit30 = (int) (_rs.getRowCount()-1);
// Each row is one unit sold: its order number, date and name go on the first line and its cost and
// sale price on the second.
for (_ii = (int) (0); (step30 > 0 && _ii <= limit30) || (step30 < 0 && _ii >= limit30); _ii = ((int)(0 + _ii + step30))) {
_rs.setPosition(_ii);
mostCurrent._listarango.AddTwoLines(BA.ObjectToCharSequence("#"+_rs.GetString("FACTURA")+" "+_rs.GetString("FECHA")+" "+_rs.GetString("NOMBRE")),BA.ObjectToCharSequence("COSTO:"+anywheresoftware.b4a.keywords.Common.NumberToString(_rs.GetDouble("COSTO"))+" VENTA:"+anywheresoftware.b4a.keywords.Common.NumberToString(_rs.GetDouble("PRECIO"))));
_costo = _costo+_rs.GetDouble("COSTO");
_venta = _venta+_rs.GetDouble("PRECIO");
 }
};
// Profit is sales minus cost; rows of cost 3 sale 5 and cost 2 sale 4 show Venta 9, Costo 5 and
// Ganan 4.
mostCurrent._totalventas.setText(BA.ObjectToCharSequence("Venta:"+anywheresoftware.b4a.keywords.Common.NumberToString(_venta)));
mostCurrent._totalcosto.setText(BA.ObjectToCharSequence("Costo:"+anywheresoftware.b4a.keywords.Common.NumberToString(_costo)));
mostCurrent._totalganancia.setText(BA.ObjectToCharSequence("Ganan:"+anywheresoftware.b4a.keywords.Common.NumberToString(_venta-_costo)));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Clave Incorrecta o No la ingresó"),anywheresoftware.b4a.keywords.Common.True);
// A wrong or empty key leaves the previous list and totals in place and puts a hint in the key
// field.
mostCurrent._acceso_clave.setHint("Ingresa Clave!");
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5917567",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("LICENCIA GRATIS NO MUESTRA RANGO"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Rebuilds the product list with names containing the search text; the text is read from the field
 * rather than taken from the event argument.
 */
public static String  _buscar_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _i = 0;
try {
mostCurrent._productos.Clear();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// The search text is wrapped in % on both sides, so an empty box lists every product.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sql.ExecQuery2("SELECT * FROM PRODUCTO WHERE NOMBRE LIKE ? ",new String[]{"%"+mostCurrent._buscar.getText()+"%"})));
{
final int step4 = 1;
final int limit4 = (int) (_rs.getRowCount()-1);
for (_i = (int) (0); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4))) {
_rs.setPosition(_i);
_rs.GetString("CATEGORIA");
try {
// The same asset image is loaded again for each row; a load failure is only logged and the row is
// still added.
mostCurrent._fotocategoria.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"seguir.png");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("51769489",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
// Second line shows price and stock in brackets, for example 2.5 [10].
mostCurrent._productos.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_rs.GetString("NOMBRE")),BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberToString(_rs.GetDouble("PRECIO"))+" ["+anywheresoftware.b4a.keywords.Common.NumberToString(_rs.GetDouble("CANTIDAD"))+"]"),(android.graphics.Bitmap)(mostCurrent._fotocategoria.getObject()));
 }
};
// The cursor is closed only after a successful loop; an exception skips this line.
_rs.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("51769494",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Toggles the device panel. Opening it clears the list and initializes Bluetooth, then starts
 * discovery if the adapter is on, or asks to enable it, in which case no discovery starts on this
 * tap.
 */
public static String  _button1_click() throws Exception{
try {
if (mostCurrent._paneldevices.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._paneldevices.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._listadevices.Clear();
_initialize();
if (mostCurrent._admin.IsEnabled()) { 
// A false return from StartDiscovery is reported as a permission problem; found devices arrive
// through _admin_devicefound.
if (mostCurrent._admin.StartDiscovery()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error al comenzar el proceso de descubrimiento. ACTIVA LOS PERMISOS!"),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
mostCurrent._admin.Enable();
 };
 }else {
mostCurrent._paneldevices.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Any exception on this path is shown as a request to grant the Bluetooth permissions.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ACTIVA LOS PERMISOS BLUETOOTH!"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Closes the report panel and clears its key field, so the report needs the key again next time.
 */
public static String  _button2_click() throws Exception{
mostCurrent._panelventas.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._acceso_clave.setText(BA.ObjectToCharSequence(""));
return "";
}
public static String  _button3_click() throws Exception{
mostCurrent._panelclave.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._acceso_clave.setText(BA.ObjectToCharSequence(""));
return "";
}
public static String  _button4_click() throws Exception{
mostCurrent._panelproducto.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actual_clave.setText(BA.ObjectToCharSequence(""));
return "";
}
public static String  _button6_click() throws Exception{
mostCurrent._panelborrar.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Handles each camera preview frame: when detection is on and the throttle allows, it runs the
 * detector, outlines each barcode on the overlay, and sells the last decoded value through _agrega
 * before closing the camera.
 */
public static String  _camera1_preview(byte[] _data) throws Exception{
anywheresoftware.b4j.object.JavaObject _builder = null;
anywheresoftware.b4j.object.JavaObject _buffer = null;
cameraexclass._camerasize _size = null;
anywheresoftware.b4j.object.JavaObject _frame = null;
anywheresoftware.b4j.object.JavaObject _barcodes = null;
int _count = 0;
String _raw = "";
int _i = 0;
anywheresoftware.b4j.object.JavaObject _barcode = null;
Object[] _points = null;
anywheresoftware.b4j.object.JavaObject _topleft = null;
anywheresoftware.b4j.object.JavaObject _bottomright = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rect = null;
float _scalex = 0f;
float _scaley = 0f;
if (_searchforbarcodes) { 
// The throttle skips frames that come too soon; with a 100 ms interval and a last run at 1000, a
// frame at 1050 is skipped and one at 1101 is processed.
if (anywheresoftware.b4a.keywords.DateTime.getNow()>_lastpreview+_intervalbetweenpreviewsms) { 
mostCurrent._cvss.ClearRect(mostCurrent._cvss.getTargetRect());
_builder = new anywheresoftware.b4j.object.JavaObject();
// The raw bytes are wrapped without a copy and described to the frame builder as a YV12 image of
// the current preview size.
_buffer = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), new anywheresoftware.b4j.object.JavaObject().InitializeStatic("java.nio.ByteBuffer").RunMethod("wrap",new Object[]{(Object)(_data)}));
_builder.InitializeNewInstance("com/google/android/gms/vision/Frame.Builder".replace("/","."),(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_size = mostCurrent._camex._getpreviewsize();
_builder.RunMethod("setImageData",new Object[]{_buffer.getObject(),(Object)(_size.Width),(Object)(_size.Height),(Object)(android.graphics.ImageFormat.YV12)});
_frame = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _builder.RunMethod("build",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_barcodes = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _detector.RunMethod("detect",new Object[]{_frame.getObject()}));
// The timestamp is taken after detection, so the interval counts from the end of the last detect
// call.
_lastpreview = anywheresoftware.b4a.keywords.DateTime.getNow();
_count = (int) (BA.ObjectToNumber(_barcodes.RunMethod("size",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_raw = "";
{
final int step14 = 1;
final int limit14 = (int) (_count-1);
for (_i = (int) (0); (step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14); _i = ((int)(0 + _i + step14))) {
_barcode = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _barcodes.RunMethod("valueAt",new Object[]{(Object)(_i)}));
// The raw value of the last barcode in the loop is the one sold below; each is also logged and
// shown.
_raw = BA.ObjectToString(_barcode.GetField("rawValue"));
anywheresoftware.b4a.keywords.Common.LogImpl("52686995",_raw,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Found: "+_raw),anywheresoftware.b4a.keywords.Common.False);
// Corner points 0 and 2 are used as opposite corners of the outline rectangle.
_points = (Object[])(_barcode.GetField("cornerPoints"));
_topleft = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _points[(int) (0)]);
_bottomright = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _points[(int) (2)]);
_rect = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_size = mostCurrent._camex._getpreviewsize();
// Scale from preview coordinates to the panel, swapping axes when the preview is rotated.
if (mostCurrent._camex._previeworientation%180==0) { 
// Example at orientation 0: a 640 x 480 preview on a 320-wide panel gives scalex 0.5, so x 100 to
// 200 is drawn at 50 to 100.
_scalex = (float) ((double) mostCurrent._panel2.getWidth()/(double) _size.Width);
_scaley = (float) ((double) mostCurrent._panel2.getHeight()/(double) _size.Height);
_rect.Initialize((float) (BA.ObjectToNumber(_topleft.GetField("x"))),(float) (BA.ObjectToNumber(_topleft.GetField("y"))),(float) (BA.ObjectToNumber(_bottomright.GetField("x"))),(float) (BA.ObjectToNumber(_bottomright.GetField("y"))));
 }else {
_scaley = (float) ((double) mostCurrent._panel2.getHeight()/(double) _size.Width);
_rect.Initialize((float) (BA.ObjectToNumber(_bottomright.GetField("y"))),(float) (BA.ObjectToNumber(_bottomright.GetField("x"))),(float) (BA.ObjectToNumber(_topleft.GetField("y"))),(float) (BA.ObjectToNumber(_topleft.GetField("x"))));
_scalex = (float) ((double) mostCurrent._panel2.getWidth()/(double) _size.Height);
 };
// The switch picks index 0 for orientation 180 and index 1 for 90; any other orientation skips
// both cases.
switch (BA.switchObjectToInt(mostCurrent._camex._previeworientation,180,90)) {
case 0: {
// At 180 degrees the rectangle is mirrored on both axes inside the preview size before scaling.
_rect.Initialize((float) (_size.Width-_rect.getRight()),(float) (_size.Height-_rect.getBottom()),(float) (_size.Width-_rect.getLeft()),(float) (_size.Height-_rect.getTop()));
 break; }
case 1: {
// At 90 degrees only the horizontal span is mirrored, against the preview height, because the axes
// were already swapped above.
_rect.Initialize((float) (_size.Height-_rect.getRight()),_rect.getTop(),(float) (_size.Height-_rect.getLeft()),_rect.getBottom());
 break; }
}
;
_rect.setLeft((float) (_rect.getLeft()*_scalex));
_rect.setRight((float) (_rect.getRight()*_scalex));
_rect.setTop((float) (_rect.getTop()*_scaley));
_rect.setBottom((float) (_rect.getBottom()*_scaley));
// Red outline, not filled, with a stroke of 5 dip converted to pixels.
mostCurrent._cvss.DrawRect(_rect,anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
 }
};
// A processed frame with no barcodes clears any earlier outlines.
if (_count==0) { 
mostCurrent._cvss.ClearRect(mostCurrent._cvss.getTargetRect());
 };
// One decoded value sells exactly one unit and closes the scanner, so each further unit needs a
// new scan.
if ((_raw).equals("") == false) { 
_agrega(_raw);
mostCurrent._cvss.ClearRect(mostCurrent._cvss.getTargetRect());
_salircam();
 };
mostCurrent._cvss.Invalidate();
 };
 };
return "";
}
/**
 * Once the camera opens, JPEG quality and continuous autofocus are set and committed before the
 * preview starts; a failure only shows a toast.
 */
public static String  _camera1_ready(boolean _success) throws Exception{
if (_success) { 
mostCurrent._camex._setjpegquality((int) (90));
mostCurrent._camex._setcontinuousautofocus();
mostCurrent._camex._commitparameters();
mostCurrent._camex._startpreview();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Cannot open camera."),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Fills the product panel from the product with the entered code; the name is cleared first, so an
 * empty name afterwards means no match and triggers the failure beeps.
 */
public static String  _cargacod_click() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _i = 0;
anywheresoftware.b4a.audio.Beeper _beeper = null;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Buscando..."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._producto.setText(BA.ObjectToCharSequence(""));
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sql.ExecQuery2("SELECT * FROM PRODUCTO WHERE CODIGO LIKE ? ",new String[]{mostCurrent._actual_clave.getText().trim()})));
{
final int step3 = 1;
final int limit3 = (int) (_rs.getRowCount()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_rs.setPosition(_i);
// With several matches the fields end up holding the last row's values.
mostCurrent._actual_cantidad.setText(BA.ObjectToCharSequence(_rs.GetDouble("CANTIDAD")));
mostCurrent._costo_producto.setText(BA.ObjectToCharSequence(_rs.GetDouble("COSTO")));
mostCurrent._precio_producto.setText(BA.ObjectToCharSequence(_rs.GetDouble("PRECIO")));
mostCurrent._producto.setText(BA.ObjectToCharSequence(_rs.GetString("NOMBRE")));
 }
};
if ((mostCurrent._producto.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("NO ENCONTRE UN PRODUCTO CON ESE CODIGO"),anywheresoftware.b4a.keywords.Common.False);
_beeper = new anywheresoftware.b4a.audio.Beeper();
_beeper.Initialize((int) (50),(int) (400));
_beeper.Beep();
_beeper.Initialize((int) (50),(int) (200));
_beeper.Beep();
_beeper.Initialize((int) (100),(int) (100));
_beeper.Beep();
 };
return "";
}
/**
 * Shows today's date and works out the next order number from the FACTURA of the last VENTAS row
 * by ID.
 */
public static String  _cargacorrelativo() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _i = 0;
try {
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_hoys = anywheresoftware.b4a.keywords.DateTime.Date(anywheresoftware.b4a.keywords.DateTime.getNow());
mostCurrent._lfecha.setText(BA.ObjectToCharSequence(_hoys));
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sql.ExecQuery("SELECT FACTURA AS CORRELATIVO FROM VENTAS order by ID ASC")));
{
final int step5 = 1;
final int limit5 = (int) (_rs.getRowCount()-1);
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))) {
_rs.setPosition(_i);
// Parsed through a double, so both 12 and 12.0 give 12; with no rows the value stays as _globals
// left it, 0.
_correlativo = (int)(Double.parseDouble(_rs.GetString("CORRELATIVO")));
 }
};
// The label shows the last order plus one, for example 13 after 12, or 1 on an empty table.
mostCurrent._lorden.setText(BA.ObjectToCharSequence(_correlativo+1));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5196621",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * The current camera is released before the facing flag flips and the camera is reinitialized on
 * the other side.
 */
public static String  _changecamera_click() throws Exception{
mostCurrent._camex._release();
_frontcamera = anywheresoftware.b4a.keywords.Common.Not(_frontcamera);
_initializecamera();
return "";
}
/**
 * Builds the barcode detector from the list of format field names, ORing each named static
 * constant of the Barcode class into one mask; for example a list holding only ALL_FORMATS gives
 * that single constant.
 */
public static String  _createdetector(anywheresoftware.b4a.objects.collections.List _codes) throws Exception{
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4j.object.JavaObject _builder = null;
String _barcodeclass = "";
anywheresoftware.b4j.object.JavaObject _barcodestatic = null;
int _formats = 0;
String _format = "";
boolean _operational = false;
try {
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(processBA);
_builder = new anywheresoftware.b4j.object.JavaObject();
// The builder needs a context, taken from the process runtime; class names are written with
// slashes and converted to dots for reflection.
_builder.InitializeNewInstance("com/google/android/gms/vision/barcode/BarcodeDetector.Builder".replace("/","."),new Object[]{_ctxt.getObject()});
_barcodeclass = "com/google/android/gms/vision/barcode/Barcode".replace("/",".");
_barcodestatic = new anywheresoftware.b4j.object.JavaObject();
_barcodestatic.InitializeStatic(_barcodeclass);
_formats = 0;
{
final anywheresoftware.b4a.objects.collections.List group9 = _codes;
final int groupLen9 = group9.getSize();
for (int index9 = 0;index9 < groupLen9 ;index9++ ){
_format = BA.ObjectToString(group9.Get(index9));
_formats = anywheresoftware.b4a.keywords.Common.Bit.Or(_formats,(int)(BA.ObjectToNumber(_barcodestatic.GetField(_format))));
 }
};
_builder.RunMethod("setBarcodeFormats",new Object[]{(Object)(_formats)});
_detector = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _builder.RunMethod("build",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// The detector can be built yet not be operational; preview frames are searched only when it
// reports that it is.
_operational = BA.ObjectToBoolean(_detector.RunMethod("isOperational",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
anywheresoftware.b4a.keywords.Common.LogImpl("52424848","Is detector operational: "+BA.ObjectToString(_operational),0);
_searchforbarcodes = _operational;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// A failure shows the exception text as a toast and leaves the detection flag unchanged.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getObject()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Runs on every activity creation: it gives each view field a fresh wrapper for the layout to bind
 * and resets the order number, tap count, date strings, Bluetooth flags and licence.
 */
public static String  _globals() throws Exception{
mostCurrent._imagenlogo = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._fotocategoria = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._imgborrar = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._imgprint = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._logo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._listaventa = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._productos = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._listarango = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._buscar = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._logo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._bcobrar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bclave = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bproductos = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._breporte = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
// Resetting the tap counter here means the free-licence limit starts again whenever the activity
// is recreated.
_correlativo = 0;
_acumulado = 0;
mostCurrent._hoys = "";
mostCurrent._rp = new anywheresoftware.b4a.objects.RuntimePermissions();
mostCurrent._total = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._piezas = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lfecha = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lorden = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lcliente = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._panelventas = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._button2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._buscafechas = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._anotherdatepicker2 = new anotherdatepicker();
mostCurrent._anotherdatepicker1 = new anotherdatepicker();
mostCurrent._fecha1 = "";
mostCurrent._fecha2 = "";
mostCurrent._totalventas = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._totalcosto = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._totalganancia = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bcerrarclave = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panelclave = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._clave_actual = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._nueva_clave = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._button3 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._acceso_clave = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._panelproducto = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._precio_producto = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._bguardaproducto = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panelproducto = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._producto = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._actual_clave = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._costo_producto = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imagenlimpiar = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._admin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_bluetoothstate = false;
_connectionstate = false;
mostCurrent._listadevices = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._paneldevices = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._camex = new cameraexclass();
mostCurrent._pnldrawing = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cvss = new anywheresoftware.b4a.objects.B4XCanvas();
mostCurrent._salir = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._changecamera = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._barras = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._actual_cantidad = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cargacod = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._borratodo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._label10 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._claveborrar = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._botonborrar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panelborrar = new anywheresoftware.b4a.objects.PanelWrapper();
// The licence stays empty until activity_create sets it; an exception there before that point
// leaves it empty, which is neither PAGA nor GRATIS.
_licencia = "";
return "";
}
/**
 * Initializes the Bluetooth admin with the admin event prefix, so found devices arrive at
 * _admin_devicefound; an adapter that is off gets an enable request.
 */
public static String  _initialize() throws Exception{
mostCurrent._admin.Initialize(processBA,"admin");
if (mostCurrent._admin.IsEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._admin.Enable()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error habilitando adaptador Bluetooth."),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Habilitando adaptador Bluetooth..."),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
// The Bluetooth flag is set only when the adapter was already on; the enable paths leave it
// unchanged.
_bluetoothstate = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Starts camera setup as a resumable sub that first waits for the camera permission.
 */
public static void  _initializecamera() throws Exception{
ResumableSub_InitializeCamera rsub = new ResumableSub_InitializeCamera(null);
rsub.resume(processBA, null);
}
/**
 * Two-step state machine: it requests the camera permission, suspends until
 * activity_permissionresult arrives, and initializes the camera only if the permission was
 * granted.
 */
public static class ResumableSub_InitializeCamera extends BA.ResumableSub {
public ResumableSub_InitializeCamera(main parent) {
this.parent = parent;
}
main parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The starter module's permissions object makes the request; the answer is raised by
// onRequestPermissionsResult and resumes at the result step.
parent.mostCurrent._starter._rp.CheckAndRequest(parent.processBA,"android.permission.CAMERA");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", parent.processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 1:
this.state = 4;
// A refusal ends the sub with the camera uninitialized, which the initialization check in
// _activity_pause expects.
if (_result) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The preview goes into the camera panel, and events use the Camera1 prefix, so readiness and
// frames reach _camera1_ready and _camera1_preview.
parent.mostCurrent._camex._initialize(parent.mostCurrent.activityBA,parent.mostCurrent._panel2,parent._frontcamera,parent.getObject(),"Camera1");
// The facing the camera object reports replaces the requested one.
parent._frontcamera = parent.mostCurrent._camex._front;
if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Inserts a product in the fixed category HELADOS; name and code are bound, while cost, price and
 * quantity are spliced in as number text.
 */
public static String  _insertsql(String _nombre,double _precio,double _costo,String _code,double _cantidad) throws Exception{
try {
_sql.ExecNonQuery2("INSERT INTO PRODUCTO (ID, NOMBRE, CODIGO, COSTO, PRECIO, CATEGORIA, CANTIDAD) VALUES( NULL, ?, ?, "+anywheresoftware.b4a.keywords.Common.NumberToString(_costo)+", "+anywheresoftware.b4a.keywords.Common.NumberToString(_precio)+", 'HELADOS',"+anywheresoftware.b4a.keywords.Common.NumberToString(_cantidad)+")",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_nombre,_code}));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5262149",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Rebuilds the whole product list from PRODUCTO; failures are logged and leave the list partly
 * filled.
 */
public static String  _leersql() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _i = 0;
String _categoria1 = "";
try {
mostCurrent._productos.Clear();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sql.ExecQuery("SELECT * FROM PRODUCTO ")));
_i = 0;
_categoria1 = "";
{
final int step7 = 1;
final int limit7 = (int) (_rs.getRowCount()-1);
for (_i = (int) (0); (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7))) {
_rs.setPosition(_i);
_categoria1 = _rs.GetString("CATEGORIA");
try {
mostCurrent._fotocategoria.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"seguir.png");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5327696",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
// The first line is the product name, which _productos_itemclick and the long-press handler use to
// find the row; the second line reads, for example, [77] 2.5 [10] for code, price and stock.
mostCurrent._productos.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_rs.GetString("NOMBRE")),BA.ObjectToCharSequence(" ["+_rs.GetString("CODIGO")+"] "+anywheresoftware.b4a.keywords.Common.NumberToString(_rs.GetDouble("PRECIO"))+" ["+anywheresoftware.b4a.keywords.Common.NumberToString(_rs.GetDouble("CANTIDAD"))+"]"),(android.graphics.Bitmap)(mostCurrent._fotocategoria.getObject()));
 }
};
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5327702",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Replaces the chosen printer: IMPRESORA is emptied and gets one row holding the tapped item's
 * value, which checkout later uses as the MAC address. The panel closes even on failure.
 */
public static String  _listadevices_itemclick(int _position,Object _value) throws Exception{
try {
_sql.ExecNonQuery("DELETE FROM IMPRESORA");
_sql.ExecNonQuery2("INSERT INTO IMPRESORA (ID, NOMBRE) VALUES( NULL, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(mostCurrent._listadevices.GetItem(_position))}));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("SE HA REGISTRADO LA IMPRESORA "+BA.ObjectToString(mostCurrent._listadevices.GetItem(_position))),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("NO SE HA PODIDO REGISTRAR LA IMPRESORA "+BA.ObjectToString(mostCurrent._listadevices.GetItem(_position))),anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._paneldevices.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Lists today's sales rows for the current order number and sets the total and piece labels; it
 * runs after every sale, return and checkout.
 */
public static String  _listarventa() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _i = 0;
double _precio = 0;
double _total1 = 0;
double _piezas1 = 0;
try {
mostCurrent._listaventa.Clear();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
mostCurrent._hoys = "";
mostCurrent._hoys = anywheresoftware.b4a.keywords.DateTime.Date(anywheresoftware.b4a.keywords.DateTime.getNow());
// Date and order number are spliced in as text: FECHA must equal today's dd-MM-yyyy string and
// FACTURA is compared with the order label's text.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sql.ExecQuery("SELECT * FROM VENTAS WHERE FECHA LIKE '"+_hoys+"' AND FACTURA = '"+mostCurrent._lorden.getText()+"' ")));
_i = 0;
_precio = 0;
_total1 = 0;
_piezas1 = 0;
{
final int step7 = 1;
final int limit7 = (int) (_rs.getRowCount()-1);
for (_i = (int) (0); (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7))) {
_rs.setPosition(_i);
// PRECIO is parsed from its text form, so a non-numeric value throws, is logged and leaves the
// labels unchanged.
_precio = (double)(Double.parseDouble(_rs.GetString("PRECIO")));
mostCurrent._imgborrar.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"borrar.png");
mostCurrent._listaventa.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_rs.GetString("NOMBRE")),BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberToString(_rs.GetDouble("PRECIO"))+" ["+anywheresoftware.b4a.keywords.Common.NumberToString(_rs.GetDouble("CANTIDAD"))+"]"),(android.graphics.Bitmap)(mostCurrent._imgborrar.getObject()));
// Each row adds its price and one piece; rows of 2.5, 2.5 and 4 show total 9 and 3 pieces.
_total1 = _total1+_precio;
_piezas1 = _piezas1+1;
 }
};
mostCurrent._total.setText(BA.ObjectToCharSequence(_total1));
mostCurrent._piezas.setText(BA.ObjectToCharSequence(_piezas1));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5393236",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Starts the return flow for a long-pressed order line as a resumable sub.
 */
public static void  _listaventa_itemlongclick(int _position,Object _value) throws Exception{
ResumableSub_listaventa_ItemLongClick rsub = new ResumableSub_listaventa_ItemLongClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * Return state machine: after a yes answer it counts the order's rows for that product name, adds
 * that many units back to stock and deletes those rows; both lists refresh either way.
 */
public static class ResumableSub_listaventa_ItemLongClick extends BA.ResumableSub {
public ResumableSub_listaventa_ItemLongClick(main parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
main parent;
int _position;
Object _value;
int limit16;
int limit9;
int step16;
int step9;
int _result = 0;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
double _sumas = 0;
int _i = 0;
double _costo = 0;
double _precio = 0;
double _cantidad = 0;
double _queda = 0;
String _codigox = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 18;
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
// The dialog answer arrives as msgbox_result and resumes the sub at the step that reads it.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Desea devolver al inventario "+BA.ObjectToString(parent.mostCurrent._listaventa.GetItem(_position))+"?"),BA.ObjectToCharSequence("Atención!"),"SI","","NO",parent.mostCurrent._imagenlimpiar,parent.processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 4;
_result = (Integer) result[0];
if (true) break;

case 4:
this.state = 15;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Matches on name, today's date and current order number, so every unit of that product in this
// order is counted.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent._sql.ExecQuery2("SELECT * FROM VENTAS WHERE NOMBRE LIKE ? AND FECHA LIKE ? AND FACTURA = ? ",new String[]{BA.ObjectToString(parent.mostCurrent._listaventa.GetItem(_position)),parent.mostCurrent._hoys,parent.mostCurrent._lorden.getText()})));
_sumas = 0;
if (true) break;

case 7:
this.state = 10;
this.step9 = 1;
this.limit9 = (int) (_rs.getRowCount()-1);
_i = (int) (0) ;
this.state = 20;
if (true) break;

case 9:
this.state = 21;
_rs.setPosition(_i);
// Each matching row is one unit, so the count is the number of units to return.
_sumas = _sumas+1;
 if (true) break;

case 10:
this.state = 11;
// The product is looked up by name; with several matches the last row's stock is used.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent._sql.ExecQuery2("SELECT * FROM PRODUCTO WHERE NOMBRE LIKE ? ",new String[]{BA.ObjectToString(parent.mostCurrent._listaventa.GetItem(_position))})));
_costo = 0;
_precio = 0;
_cantidad = 0;
_queda = 0;
_codigox = "";
if (true) break;

case 11:
this.state = 14;
this.step16 = 1;
this.limit16 = (int) (_rs.getRowCount()-1);
_i = (int) (0) ;
this.state = 22;
if (true) break;

case 13:
this.state = 23;
_rs.setPosition(_i);
_cantidad = _rs.GetDouble("CANTIDAD");
_costo = _rs.GetDouble("COSTO");
_precio = _rs.GetDouble("PRECIO");
_codigox = _rs.GetString("CODIGO");
 if (true) break;

case 14:
this.state = 15;
// New stock is old stock plus returned units; stock 8 with 3 rows returned becomes 11.
_queda = _cantidad+_sumas;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("HABIA "+anywheresoftware.b4a.keywords.Common.NumberToString(_cantidad)+", DEVOLVIENDO "+anywheresoftware.b4a.keywords.Common.NumberToString(_sumas)+", QUEDARAN "+anywheresoftware.b4a.keywords.Common.NumberToString(_queda)+" "),anywheresoftware.b4a.keywords.Common.False);
parent._sql.ExecNonQuery2("UPDATE PRODUCTO SET CANTIDAD = "+anywheresoftware.b4a.keywords.Common.NumberToString(_queda)+"  WHERE NOMBRE LIKE ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(parent.mostCurrent._listaventa.GetItem(_position))}));
// All matching sales rows go, not just the pressed one, so the whole product line leaves the
// order.
parent._sql.ExecNonQuery2("DELETE FROM VENTAS WHERE NOMBRE LIKE ? AND FECHA LIKE ? AND FACTURA = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(parent.mostCurrent._listaventa.GetItem(_position)),parent.mostCurrent._hoys,parent.mostCurrent._lorden.getText()}));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("SE DEVOLVIÓ CON ÉXITO"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

// Reached after a return and after a no answer, so both lists always redraw.
case 15:
this.state = 18;
_listarventa();
_leersql();
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("51703969",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
if (true) break;

case 20:
this.state = 10;
int step9 = this.step9;
int limit9 = this.limit9;
if ((step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9)) this.state = 9;
if (true) break;

case 21:
this.state = 20;
_i = ((int)(0 + _i + this.step9));
if (true) break;

case 22:
this.state = 14;
int step16 = this.step16;
int limit16 = this.limit16;
if ((step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16)) this.state = 13;
if (true) break;

case 23:
this.state = 22;
_i = ((int)(0 + _i + this.step16));
if (true) break;
            }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            main.processBA.setLastException(e);
        }
    }
}
}
/**
 * Shows the ADMIN key as a hint: the regex replaces every character that has a character before
 * it, so abcd shows as a followed by three asterisks, between fixed text.
 */
public static String  _logo_longclick() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r = null;
int _ii = 0;
String _c = "";
try {
_r = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_r = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sql.ExecQuery("SELECT CLAVE FROM USUARIOS WHERE USUARIO LIKE 'ADMIN'")));
_ii = 0;
_c = "";
{
final int step4 = 1;
final int limit4 = (int) (_r.getRowCount()-1);
for (_ii = (int) (0); (step4 > 0 && _ii <= limit4) || (step4 < 0 && _ii >= limit4); _ii = ((int)(0 + _ii + step4))) {
_r.setPosition(_ii);
_c = _r.GetString("CLAVE");
 }
};
// An empty key produces no asterisks, leaving only the fixed text.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("HINT:JES"+_c.replaceAll("(?<=.).", "*")+"SEJ"),anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("51376267",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * On a successful connection the print buffer is sent once, followed by two line breaks, and then
 * emptied; on failure the error is logged and shown and the printer disconnected, with the buffer
 * kept.
 */
public static String  _printer1_connected(boolean _success) throws Exception{
double _numcopies = 0;
int _countcopies = 0;
if (_success) { 
_numcopies = 1;
{
final int step3 = 1;
final int limit3 = (int) (_numcopies);
// With one copy the loop runs once, for copy 1.
for (_countcopies = (int) (1); (step3 > 0 && _countcopies <= limit3) || (step3 < 0 && _countcopies >= limit3); _countcopies = ((int)(0 + _countcopies + step3))) {
if ((_sendprintbuffer).equals("") == false) { 
_printer1._reset();
_printer1._writestring(_sendprintbuffer);
_printer1._writestring(anywheresoftware.b4a.keywords.Common.CRLF);
_printer1._writestring(anywheresoftware.b4a.keywords.Common.CRLF);
 };
 }
};
// Emptying the buffer stops the next checkout from printing this receipt again.
_sendprintbuffer = "";
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("51900558",_printer1._connectederrormsg(),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error conexion impresora... Espere y vuelva a intentar imprimir o Reinicie impresora"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+_printer1._connectederrormsg()),anywheresoftware.b4a.keywords.Common.True);
_printer1._disconnect();
 };
return "";
}
/**
 * On a printer error the message is shown when it has text, and a running target module gets
 * BTPrint_Terminated with False, if it has that sub.
 */
public static String  _printer1_error() throws Exception{
if ((anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,_printbackactivity))) { 
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,_printbackactivity,"BTPrint_Terminated")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,_printbackactivity,"BTPrint_Terminated",(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
 };
return "";
}
public static String  _printer1_newdata(byte[] _data) throws Exception{
return "";
}
/**
 * A normal end of the printer connection reports True to the target module, under the same paused
 * and sub-exists checks.
 */
public static String  _printer1_terminated() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,_printbackactivity))) { 
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,_printbackactivity,"BTPrint_Terminated")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,_printbackactivity,"BTPrint_Terminated",(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
 };
return "";
}
/**
 * Starts a print connection to the given MAC address as a resumable sub; the activity argument
 * becomes the module told about the outcome.
 */
public static void  _printbluetooth(Object _actividad,String _macaddress) throws Exception{
ResumableSub_PrintBluetooth rsub = new ResumableSub_PrintBluetooth(null,_actividad,_macaddress);
rsub.resume(processBA, null);
}
/**
 * Printing state machine: it records the target module, drops any live connection and waits one
 * second, reinitializes the printer, then connects unless Bluetooth is off.
 */
public static class ResumableSub_PrintBluetooth extends BA.ResumableSub {
public ResumableSub_PrintBluetooth(main parent,Object _actividad,String _macaddress) {
this.parent = parent;
this._actividad = _actividad;
this._macaddress = _macaddress;
}
main parent;
Object _actividad;
String _macaddress;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._printbackactivity = _actividad;
if (true) break;

case 1:
this.state = 4;
// An existing connection is closed first, and the one-second Sleep suspends the sub before the
// printer is reinitialized.
if (parent._printer1.IsInitialized() && parent._printer1._isconnected()==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("51835012","Starter_IMPRIMIR_DESCONECTANDO...",0);
parent._printer1._disconnect();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (1000));
this.state = 19;
return;
case 19:
this.state = 4;
 if (true) break;

case 4:
this.state = 5;
// Reinitializing with the Printer1 prefix sends the printer's events to the _printer1_ handlers in
// this module.
parent._printer1._initialize(processBA,parent.getObject(),"Printer1");
if (true) break;

case 5:
this.state = 18;
// Bluetooth off gives a toast and a False notice to the target module; when the printer already
// reports connected nothing more happens.
if (parent._printer1._isbluetoothon()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 7;
}else if(parent._printer1._isconnected()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 17;
}if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Habilite Bluetooth y conecte una impresora Bluetooth"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 8:
this.state = 15;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,_printbackactivity))) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 14;
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,_printbackactivity,"BTPrint_Terminated")) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,_printbackactivity,"BTPrint_Terminated",(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
// Connecting is asynchronous; success or failure arrives in _printer1_connected, which sends the
// print buffer.
parent._printer1._connectmacaddress(_macaddress);
 if (true) break;

case 18:
this.state = -1;
if (true) break;
            }
        }
    }
}
/**
 * Builds process-level globals once per process, in the order date utils, this module, then
 * starter; a failure is rethrown unchecked so creation stops.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        b4a.example.dateutils._process_globals();
		main._process_globals();
		starter._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Creates the objects shared by every activity instance: the database connection, printer,
 * detector and flags, with a 100 ms gap between processed preview frames.
 */
public static String  _process_globals() throws Exception{
_sql = new anywheresoftware.b4a.sql.SQL();
_sendprintbuffer = "";
_printer1 = new escposprinter();
_printbackactivity = new Object();
_frontcamera = false;
_detector = new anywheresoftware.b4j.object.JavaObject();
_searchforbarcodes = false;
_lastpreview = 0L;
_intervalbetweenpreviewsms = (int) (100);
return "";
}
/**
 * Adds the tapped product to the current order: it finds the product by the item's name, lowers
 * stock by one and inserts a one-unit sale row at current cost and price.
 */
public static String  _productos_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r = null;
int _ii = 0;
double _costo = 0;
double _precio = 0;
double _cantidad = 0;
String _codigox = "";
// The counter rises on every tap, refused ones included, so under the free licence taps 1 to 3
// sell and tap 4 onwards is refused until the activity is recreated.
_acumulado = (int) (_acumulado+1);
if (_acumulado>3 && (_licencia).equals("GRATIS")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("LICENCIA GRATIS, SOLO 2"),anywheresoftware.b4a.keywords.Common.True);
 }else {
try {
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd-MM-yyyy");
_r = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_r = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sql.ExecQuery2("SELECT * FROM PRODUCTO WHERE NOMBRE LIKE ? ",new String[]{BA.ObjectToString(mostCurrent._productos.GetItem(_position))})));
_ii = 0;
_costo = 0;
_precio = 0;
_cantidad = 0;
_codigox = "";
{
final int step12 = 1;
final int limit12 = (int) (_r.getRowCount()-1);
for (_ii = (int) (0); (step12 > 0 && _ii <= limit12) || (step12 < 0 && _ii >= limit12); _ii = ((int)(0 + _ii + step12))) {
_r.setPosition(_ii);
// The loop keeps the last row's values; with no match the sale is recorded with zero cost, price
// and stock and an empty code.
_cantidad = _r.GetDouble("CANTIDAD");
_costo = _r.GetDouble("COSTO");
_precio = _r.GetDouble("PRECIO");
_codigox = _r.GetString("CODIGO");
 }
};
_hoys = anywheresoftware.b4a.keywords.DateTime.Date(anywheresoftware.b4a.keywords.DateTime.getNow());
// Stock is lowered by name with no lower limit, and every row with that name is updated.
_sql.ExecNonQuery2("UPDATE PRODUCTO SET CANTIDAD = "+anywheresoftware.b4a.keywords.Common.NumberToString((_cantidad-1))+"  WHERE NOMBRE LIKE ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(mostCurrent._productos.GetItem(_position))}));
_sql.ExecNonQuery2("INSERT INTO VENTAS (ID, FECHA, CANTIDAD, CODIGO, NOMBRE, COSTO, PRECIO, FACTURA, CLIENTE) VALUES( NULL, ?, 1, ?, ?, "+anywheresoftware.b4a.keywords.Common.NumberToString(_costo)+", "+anywheresoftware.b4a.keywords.Common.NumberToString(_precio)+", "+mostCurrent._lorden.getText()+", ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_hoys,_codigox,BA.ObjectToString(mostCurrent._productos.GetItem(_position)),mostCurrent._lcliente.getText()}));
_listarventa();
mostCurrent._buscar.setText(BA.ObjectToCharSequence(""));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5786460",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 };
return "";
}
/**
 * Starts the delete flow for a long-pressed product as a resumable sub.
 */
public static void  _productos_itemlongclick(int _position,Object _value) throws Exception{
ResumableSub_productos_ItemLongClick rsub = new ResumableSub_productos_ItemLongClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * Delete state machine: it reads the product's stock, asks for confirmation showing that stock,
 * deletes every product row with that name on yes, and refreshes the list either way.
 */
public static class ResumableSub_productos_ItemLongClick extends BA.ResumableSub {
public ResumableSub_productos_ItemLongClick(main parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
main parent;
int _position;
Object _value;
int limit6;
int step6;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
double _costo = 0;
double _precio = 0;
double _cantidad = 0;
double _queda = 0;
String _codigox = "";
int _i = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
this.catchState = 13;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 13;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent._sql.ExecQuery2("SELECT * FROM PRODUCTO WHERE NOMBRE LIKE ? ",new String[]{BA.ObjectToString(parent.mostCurrent._productos.GetItem(_position))})));
_costo = 0;
_precio = 0;
_cantidad = 0;
_queda = 0;
_codigox = "";
if (true) break;

case 4:
this.state = 7;
this.step6 = 1;
this.limit6 = (int) (_rs.getRowCount()-1);
_i = (int) (0) ;
this.state = 15;
if (true) break;

case 6:
this.state = 16;
_rs.setPosition(_i);
_cantidad = _rs.GetDouble("CANTIDAD");
_costo = _rs.GetDouble("COSTO");
_precio = _rs.GetDouble("PRECIO");
_codigox = _rs.GetString("CODIGO");
 if (true) break;

case 7:
this.state = 8;
// The dialog shows the remaining stock; the answer arrives as msgbox_result and resumes at the
// step that reads it.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Quedan disponibles "+anywheresoftware.b4a.keywords.Common.NumberToString(_cantidad)+", Desea Borrar Definitivamente "+BA.ObjectToString(parent.mostCurrent._productos.GetItem(_position))+"? No se podrá recuperar"),BA.ObjectToCharSequence("Atención!"),"SI","","NO",parent.mostCurrent._imagenlimpiar,parent.processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 8;
_result = (Integer) result[0];
if (true) break;

case 8:
this.state = 11;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
// Sales rows that mention the product are kept; only the PRODUCTO rows are removed.
parent._sql.ExecNonQuery2("DELETE FROM PRODUCTO WHERE NOMBRE LIKE ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(parent.mostCurrent._productos.GetItem(_position))}));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("SE BORRÓ CON ÉXITO"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 14;
_leersql();
 if (true) break;

case 13:
this.state = 14;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("51638423",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 14:
this.state = -1;
this.catchState = 0;
if (true) break;

case 15:
this.state = 7;
int step6 = this.step6;
int limit6 = this.limit6;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 16:
this.state = 15;
_i = ((int)(0 + _i + this.step6));
if (true) break;
            }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            main.processBA.setLastException(e);
        }
    }
}
}
public static String  _salir_click() throws Exception{
_salircam();
return "";
}
/**
 * Closes the scanner: it releases the camera, hides the preview and its buttons, and starts camera
 * setup again so the camera is ready for the next scan.
 */
public static String  _salircam() throws Exception{
mostCurrent._camex._release();
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._salir.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._changecamera.setVisible(anywheresoftware.b4a.keywords.Common.False);
_initializecamera();
return "";
}
}
