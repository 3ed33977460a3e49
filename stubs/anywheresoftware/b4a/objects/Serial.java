// Stand-in for the B4A runtime's Serial library: only its BluetoothAdmin is used.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import anywheresoftware.b4a.BA;

public class Serial {
	public static class BluetoothAdmin {
		private BluetoothAdapter adapter;
		private BroadcastReceiver receiver;

		/** Each device that discovery finds is raised as <event>_devicefound(name, mac). */
		public void Initialize(final BA ba, final String eventName) {
			adapter = BluetoothAdapter.getDefaultAdapter();
			if (receiver != null)
				BA.applicationContext.unregisterReceiver(receiver);
			// Only ACTION_FOUND is received here, so no DiscoveryFinished or StateChanged event is
			// raised, unlike B4A's BluetoothAdmin.
			BA.applicationContext.registerReceiver(receiver = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					ba.raiseEvent(null, eventName + "_devicefound", String.valueOf(d.getName()), d.getAddress());
				}
			}, new IntentFilter(BluetoothDevice.ACTION_FOUND));
		}

		public boolean IsEnabled() {
			return adapter.isEnabled();
		}

		public boolean Enable() {
			return adapter.enable();
		}

		public boolean StartDiscovery() {
			return adapter.startDiscovery();
		}
	}
}
