/*
 * Robolectric tests of barcode scanning. Before each test two fake cameras are registered and
 * camera permission is granted. scan then draws a CODE_128 barcode into a fake preview frame and
 * hands it to the camera's preview callback. A known code must sell one unit and close the scanner
 * panel, while an unknown code must open the product panel filled with that code and record no
 * sale.
 */
package zalsano.imagedatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

public class ScannerTest extends AppTest {
	@Before
	public void cameras() throws Exception {
		// Camera ids 0 and 1 get facing 0 and 1, the Android back and front values, so both
		// directions exist for the camera-switch test.
		for (int id = 0; id < 2; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = id;
			info.orientation = 90;
			ShadowCamera.addCameraInfo(id, info);
		}
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// The permission result is delivered by hand with request code 1 and grant result 0, which
		// is PERMISSION_GRANTED.
		m.onRequestPermissionsResult(1, new String[] { Manifest.permission.CAMERA }, new int[] { 0 });
		launcher.idle(10);
	}

	/** Shows the scanner and feeds the camera a YV12 preview frame holding the code. */
	void scan(String code) throws Exception {
		m._barras.getObject().performClick();
		SurfaceHolder holder = m._camex._sv.getHolder();
		for (SurfaceHolder.Callback c : shadowOf(m._camex._sv).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(holder);
		cameraexclass._camerasize size = m._camex._getpreviewsize();
		// Bars fill the whole preview width but only half its height, so the lower half of the
		// frame stays blank.
		BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, size.Width, size.Height / 2);
		// A YV12 frame holds width×height luma bytes plus two quarter-size chroma planes, so 1.5
		// bytes per pixel; 640×480 gives 460800. The chroma bytes stay at the neutral value 128.
		byte[] frame = new byte[size.Width * size.Height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.Height; y++)
			for (int x = 0; x < size.Width; x++)
				frame[y * size.Width + x] = y < bars.getHeight() && bars.get(x, y) ? 0 : (byte) 255;
		shadowOf(m._camex._camera).invokePreviewCallback(frame);
		launcher.idle(10);
	}

	@Test
	public void aScannedKnownCodeIsSoldAndTheScannerCloses() throws Exception {
		product("Helado", "7501031311309", 12.5, 20);
		m._changecamera.getObject().performClick();
		launcher.idle(10);
		assertTrue(m._camex._front);
		scan("7501031311309");
		// Stock of 20 less the one unit sold.
		assertEquals(19, num("SELECT CANTIDAD FROM PRODUCTO"), 0);
		assertEquals("Helado", m._listaventa.GetItem(0));
		assertFalse(m._panel2.getVisible());
	}

	@Test
	public void aScannedUnknownCodeOpensTheProductPanelWithTheCode() throws Exception {
		scan("4006381333931");
		assertEquals("Código no esta en Productos, agregarlo?", toast());
		assertTrue(m._panelproducto.getVisible());
		assertEquals("4006381333931", m._actual_clave.getText());
		assertEquals("0", one("SELECT COUNT(*) FROM VENTAS"));
	}
}
