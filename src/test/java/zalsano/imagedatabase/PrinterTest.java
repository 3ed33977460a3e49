/*
 * Exercises printing through Robolectric's Bluetooth shadows: finding and saving a printer,
 * charging a sale so its receipt is sent, the failure toasts, and the raster bytes of a small
 * image. Each test starts with Bluetooth on and permissions granted, and keeps the shadow socket
 * for MAC so printed() can read what was written. Connections run on their own thread, so until
 * polls with real sleeps while idling the looper, letting posted events arrive.
 */
package zalsano.imagedatabase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class PrinterTest extends AppTest {
	static final String MAC = "00:11:22:AA:BB:CC";
	BluetoothAdapter adapter;
	BluetoothSocket socket;

	@Before
	public void bluetooth() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		// Kept so tests can set a connect failure on it and read what was written.
		socket = adapter.getRemoteDevice(MAC).createRfcommSocketToServiceRecord(escposprinter._spp);
	}

	static void until(BooleanSupplier done) throws InterruptedException {
		// Up to 300 rounds of a 10 ms sleep plus 10 ms of looper time, then it gives up silently
		// and the asserts that follow report the failure.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			launcher.idle(10);
		}
	}

	byte[] printed() throws IOException {
		InputStream sink = shadowOf(socket).getOutputStreamSink();
		// Reads only what is already buffered, so call it once the writes are done.
		byte[] b = new byte[sink.available()];
		sink.read(b);
		return b;
	}

	@Test
	public void button1ListsFoundPrintersAndATapSavesIt() throws Exception {
		m._button1.getObject().performClick();
		assertTrue(m._paneldevices.getVisible());
		BluetoothDevice device = adapter.getRemoteDevice(MAC);
		shadowOf(device).setName("Termica");
		// Fakes a discovery result the way the system broadcasts it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		launcher.idle(10);
		// The row shows the device address, not the name set above.
		assertEquals(MAC, m._listadevices.GetItem(0));
		tap(m._listadevices, 0);
		assertEquals(MAC, one("SELECT NOMBRE FROM IMPRESORA"));
		assertFalse(m._paneldevices.getVisible());
		m._button1.getObject().performClick();
		// Two further presses leave the panel hidden again.
		m._button1.getObject().performClick();
		assertFalse(m._paneldevices.getVisible());
	}

	void charge() throws Exception {
		// Printing is refused without this licence value, as SalesTest shows.
		main._licencia = "PAGA";
		exec("INSERT INTO IMPRESORA VALUES (NULL, ?)", MAC);
		product("Helado", "111", 12.5, 20);
		tap(m._productos, 0);
		m._bcobrar.getObject().performClick();
		// Confirming the charge dialog starts the connection and sends the receipt.
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void chargingWithTheLicencePrintsTheReceiptOnTheSavedPrinter() throws Exception {
		charge();
		// The receipt goes out on other threads after connecting, so wait until main's print
		// buffer is empty.
		until(() -> main._sendprintbuffer.isEmpty());
		String receipt = new String(printed(), "ISO-8859-1");
		assertTrue(receipt, receipt.startsWith("\u001b@ FECHA: "));
		assertTrue(receipt, receipt.contains(" ORDEN: 1\n"));
		assertTrue(receipt, receipt.contains("1 Helado 12.5\n"));
		assertTrue(receipt, receipt.contains(" PIEZAS:1    TOTAL:12.5\n"));
		// The order number moves on after the charge.
		assertEquals("2", m._lorden.getText());
	}

	@Test
	public void aFailedConnectionAndBluetoothOffShowTheirToasts() throws Exception {
		socket.close();
		// The exception's message ends the error toast.
		shadowOf(socket).setConnectException(new IOException("sin respuesta"));
		charge();
		until(() -> toast().startsWith("Error conexion"));
		assertTrue(toast(), toast().endsWith("sin respuesta"));
		assertFalse(main._printer1._isconnected());

		// With the adapter disabled, charging shows the enable-Bluetooth toast instead.
		shadowOf(adapter).setEnabled(false);
		tap(m._productos, 0);
		m._bcobrar.getObject().performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		launcher.idle(10);
		assertTrue(ShadowToast.showedToast("Habilite Bluetooth y conecte una impresora Bluetooth"));
	}

	@Test
	public void anImageIsSentAsARasterOfBlackDots() throws Exception {
		Bitmap b = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		b.setPixel(0, 0, Color.BLACK);
		b.setPixel(9, 0, Color.rgb(60, 60, 60));
		b.setPixel(8, 1, Color.rgb(200, 200, 200));
		b.setPixel(1, 1, Color.TRANSPARENT);
		CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
		bmp.setObject(b);
		escposprinter p = new escposprinter();
		p._initialize(main.processBA, main.class, "printer1");
		p._connectmacaddress(MAC);
		until(() -> p._connected);
		// Black (0,0) stays 0 and prints, and grey 60 at (9,0) is below 128 and prints. Grey 200
		// at (8,1) and transparent (1,1), which turns white, do not print.
		p._printimage(p._packimage(p._thresholdimage(p._imagetobwimage(bmp), 128)));
		// Rows of 10 dots take 2 bytes: row 0 sets 0x80 in byte 0 for x = 0 and 0x40 in byte 1 for
		// x = 9, and row 1 stays blank.
		assertArrayEquals(new byte[] { 0x1D, 0x76, 0x30, 0, 2, 0, 2, 0, (byte) 0x80, 0x40, 0, 0 }, printed());
	}
}
