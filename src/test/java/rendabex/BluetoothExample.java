/*
 * Runs one Robolectric test that registers a printing managed type under both wrapper names, then
 * drives the scan and GATT wrappers through Robolectric's Bluetooth shadows, so each callback that
 * reaches a managed peer prints its handler name and arguments. newCharacteristic builds the
 * service, characteristic and descriptor. drive plays the remote device's side for eight GATT
 * callbacks in a fixed order, and run calls the two onCharacteristicChanged overloads itself.
 * collected polls the garbage collector to show what the GC bridge methods keep alive.
 * WrappersTest reuses the constants, newCharacteristic, drive and collected, so changes here also
 * change what those tests expect.
 */
package rendabex;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import mono.MonoPackageManager_Resources;
import mono.android.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The start: Robolectric is the Android host, and this class plays the .NET for Android
 * runtime's host and the managed app's side. It prints the assembly list as the runtime takes it,
 * then each call that reaches a managed peer, then what the GC bridge keeps and drops.
 */
@RunWith (RobolectricTestRunner.class)
public class BluetoothExample
{
	// Runtime.register takes the text after ", " and appends ".dll", so each of these names needs
	// "BenguMobile.dll" in MonoPackageManager_Resources.Assemblies or registration throws
	// IllegalStateException.
	static final String SCAN_TYPE = "BenguMobile.PlatformServices.LeScanCallBack, BenguMobile";
	static final String GATT_TYPE = "BenguMobile.PlatformServices.LeGattCallback, BenguMobile";

	// Used by newCharacteristic; drive and WrappersTest look the descriptor up again by
	// DESCRIPTOR.
	static final UUID SERVICE = UUID.fromString ("0000180d-0000-1000-8000-00805f9b34fb");
	static final UUID CHARACTERISTIC = UUID.fromString ("00002a37-0000-1000-8000-00805f9b34fb");
	static final UUID DESCRIPTOR = UUID.fromString ("00002902-0000-1000-8000-00805f9b34fb");

	@Test
	public void run ()
	{
		// Comparing the listed count with the distinct count shows whether any assembly name
		// appears more than once.
		String[] assemblies = MonoPackageManager_Resources.Assemblies;
		System.out.println ("assemblies listed: " + assemblies.length + ", distinct: " + new HashSet<> (Arrays.asList (assemblies)).size ()
				+ ", dependencies: " + MonoPackageManager_Resources.Dependencies.length);

		// One factory serves both type names: it ignores the wrapper instance and the activation
		// params and returns a peer that prints each handler name with its rendered arguments.
		TypeManager.ManagedType printer = (instance, params) -> (handler, args) -> System.out.println (handler + " " + readable (args));
		// Must run before any wrapper is constructed, since TypeManager.Activate throws
		// IllegalArgumentException for a name with no registered type.
		TypeManager.registerType (SCAN_TYPE, printer);
		TypeManager.registerType (GATT_TYPE, printer);

		Context context = RuntimeEnvironment.getApplication ();
		BluetoothAdapter adapter = context.getSystemService (BluetoothManager.class).getAdapter ();
		BluetoothLeScanner scanner = adapter.getBluetoothLeScanner ();
		// Results are queued on the shadow scanner before startScan; WrappersTest expects each to
		// reach onScanResult with CALLBACK_TYPE_ALL_MATCHES once the scan starts.
		shadowOf (scanner).addScanResult (new ScanResult (adapter.getRemoteDevice ("00:11:22:33:44:55"), null, -48, 1L));
		shadowOf (scanner).addScanResult (new ScanResult (adapter.getRemoteDevice ("66:77:88:99:AA:BB"), null, -71, 2L));
		scanner.startScan (new LeScanCallBack ());

		BluetoothDevice device = adapter.getRemoteDevice ("C0:FF:EE:00:00:01");
		LeGattCallback callback = new LeGattCallback ();
		// The returned gatt is the one whose shadow drive uses to deliver callbacks to this
		// wrapper.
		BluetoothGatt gatt = device.connectGatt (context, false, callback);
		BluetoothGattCharacteristic characteristic = newCharacteristic ();
		drive (gatt, characteristic);
		// drive covers eight callbacks; the two onCharacteristicChanged overloads are called on
		// the wrapper directly, first without and then with a value array.
		callback.onCharacteristicChanged (gatt, characteristic);
		callback.onCharacteristicChanged (gatt, characteristic, new byte[] { 0x16, 0x50 });

		Object kept = new Object ();
		WeakReference<Object> reference = new WeakReference<> (kept);
		callback.monodroidAddReference (kept);
		// After this only the wrapper can keep the object reachable, so held is true only if
		// monodroidAddReference keeps a strong reference.
		kept = null;
		// held must be taken before the clear below, which should let the object be collected.
		boolean held = !collected (reference);
		callback.monodroidClearReferences ();
		System.out.println ("GC bridge: reference held " + held + ", released after clear " + collected (reference));
	}

	/** A readable service with one readable, writable characteristic that has one descriptor. */
	static BluetoothGattCharacteristic newCharacteristic ()
	{
		BluetoothGattService service = new BluetoothGattService (SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic (CHARACTERISTIC,
				BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
				BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
		characteristic.addDescriptor (new BluetoothGattDescriptor (DESCRIPTOR,
				BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
		// Adding the characteristic to a service gives it the getService() that drive passes to
		// addDiscoverableService.
		service.addCharacteristic (characteristic);
		return characteristic;
	}

	/** Drives eight of the ten GATT callbacks through the Android side, as a remote device would. */
	static void drive (BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
	{
		ShadowBluetoothGatt remote = shadowOf (gatt);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor (DESCRIPTOR);
		// The order of these calls fixes the order of the callbacks, which
		// eachGattCallbackReachesItsOwnHandler asserts exactly.
		remote.notifyConnection (gatt.getDevice ().getAddress ());
		remote.addDiscoverableService (characteristic.getService ());
		gatt.discoverServices ();
		// 185 comes back as the mtu argument of onMtuChanged.
		gatt.requestMtu (185);
		// The shadow's RSSI must be set before readRemoteRssi, which then reports -57.
		remote.setRssi (-57);
		gatt.readRemoteRssi ();
		descriptor.setValue (BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		gatt.writeDescriptor (descriptor);
		gatt.readDescriptor (descriptor);
		// Set before the incoming write and read; the read callback receives the characteristic's
		// value array.
		characteristic.setValue (new byte[] { 0x06, 0x48 });
		remote.writeIncomingCharacteristic (characteristic);
		remote.readIncomingCharacteristic (characteristic);
	}

	/** Runs the garbage collector a bounded number of times, until reference is cleared. */
	static boolean collected (WeakReference<?> reference)
	{
		// At most 20 rounds of System.gc and a 10 ms sleep, about 200 ms plus GC time, stopping as
		// soon as the referent is gone.
		for (int i = 0; i < 20 && reference.get () != null; i++) {
			System.gc ();
			try {
				Thread.sleep (10);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps polling; a false result only means the
				// object was still reachable after the last round.
				Thread.currentThread ().interrupt ();
			}
		}
		return reference.get () == null;
	}

	// Wraps the rendered arguments in parentheses, e.g. (gatt C0:FF:EE:00:00:01, 0, 2) for a
	// connection change; no arguments gives ().
	static String readable (Object[] args)
	{
		StringBuilder text = new StringBuilder ();
		for (Object arg : args)
			text.append (text.length () == 0 ? "" : ", ").append (readable (arg));
		return "(" + text + ")";
	}

	static String readable (Object arg)
	{
		// Bluetooth objects render by address or UUID and byte arrays by content; anything else,
		// null included, goes through String.valueOf.
		if (arg instanceof BluetoothGatt gatt)
			return "gatt " + gatt.getDevice ().getAddress ();
		if (arg instanceof BluetoothGattCharacteristic characteristic)
			return "characteristic " + characteristic.getUuid ();
		if (arg instanceof BluetoothGattDescriptor descriptor)
			return "descriptor " + descriptor.getUuid ();
		if (arg instanceof byte[] bytes)
			return Arrays.toString (bytes);
		if (arg instanceof ScanResult result)
			return "scan result " + result.getDevice ().getAddress () + " rssi " + result.getRssi ();
		return String.valueOf (arg);
	}
}
