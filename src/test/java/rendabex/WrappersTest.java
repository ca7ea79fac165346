/*
 * Unit tests that register recording factories in TypeManager and check three things: each wrapper
 * instance activates its own managed peer, scan and GATT callbacks reach the expected managed
 * handler with their arguments, and the GC bridge methods hold and release references. register
 * replaces any factory registered earlier under the same name, so every test registers before it
 * constructs wrappers, tying the static TypeManager map to this test instance's lists. The GATT
 * test reuses BluetoothExample.drive, so its expected list follows drive's order.
 */
package rendabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rendabex.BluetoothExample.GATT_TYPE;
import static rendabex.BluetoothExample.SCAN_TYPE;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wrappers, as the runtime's stand-in joins them to managed peers that record what they get. */
@RunWith (RobolectricTestRunner.class)
public class WrappersTest
{
	// Record equality compares each component with equals, so expectations are built from the very
	// wrapper objects the test constructed.
	record Activation (String type, Object instance) {}

	// args holds the argument array as a list; byte arrays in it compare by identity, so
	// expectations must reuse the exact arrays the callback received.
	record Call (Object instance, String handler, List<Object> args) {}

	// JUnit makes a new test instance for each test method, so these lists start empty in every
	// test.
	private final List<Activation> activations = new ArrayList<> ();
	private final List<Call> calls = new ArrayList<> ();
	private final Context context = RuntimeEnvironment.getApplication ();
	private final BluetoothAdapter adapter = context.getSystemService (BluetoothManager.class).getAdapter ();

	private void register (String type)
	{
		// TypeManager's map is static: this put replaces any factory an earlier test left under
		// the same name, so later activations record into this instance's lists.
		TypeManager.registerType (type, (instance, params) -> {
			// Runs once per Activate, recording the type name with the wrapper being activated.
			activations.add (new Activation (type, instance));
			// The returned peer captures instance, so each call records which wrapper it came
			// through.
			return (handler, args) -> calls.add (new Call (instance, handler, Arrays.asList (args)));
		});
	}

	// Managed handler name that the scan wrapper's n_onScanResult is expected to be bound to.
	private static final String SCAN_RESULT = "GetOnScanResult_ILandroid_bluetooth_le_ScanResult_Handler";

	@Test
	public void scanResultsReachOnScanResult ()
	{
		// Registered before the wrapper exists, since Activate throws for an unregistered name.
		register (SCAN_TYPE);
		BluetoothLeScanner scanner = adapter.getBluetoothLeScanner ();
		ScanResult near = new ScanResult (adapter.getRemoteDevice ("00:11:22:33:44:55"), null, -48, 1L);
		ScanResult far = new ScanResult (adapter.getRemoteDevice ("66:77:88:99:AA:BB"), null, -71, 2L);
		shadowOf (scanner).addScanResult (near);
		shadowOf (scanner).addScanResult (far);
		LeScanCallBack callback = new LeScanCallBack ();
		scanner.startScan (callback);

		int type = ScanSettings.CALLBACK_TYPE_ALL_MATCHES;
		// Compared as sets, so the order in which the shadow scanner delivers near and far does
		// not matter.
		assertEquals (Set.of (new Call (callback, SCAN_RESULT, List.of (type, near)), new Call (callback, SCAN_RESULT, List.of (type, far))),
				new HashSet<> (calls));
	}

	@Test
	public void eachGattCallbackReachesItsOwnHandler ()
	{
		register (GATT_TYPE);
		LeGattCallback callback = new LeGattCallback ();
		BluetoothGatt gatt = adapter.getRemoteDevice ("C0:FF:EE:00:00:01").connectGatt (context, false, callback);
		BluetoothGattCharacteristic characteristic = BluetoothExample.newCharacteristic ();
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor (BluetoothExample.DESCRIPTOR);
		BluetoothExample.drive (gatt, characteristic);
		// The same array is passed to the callback and placed in the expected list, because array
		// elements compare by identity.
		byte[] changed = { 0x16, 0x50 };
		callback.onCharacteristicChanged (gatt, characteristic);
		callback.onCharacteristicChanged (gatt, characteristic, changed);

		// Exact order: connection, discovery, MTU, RSSI, descriptor write and read, and
		// characteristic write and read come from drive, followed by the two direct changed calls.
		List<Call> expected = List.of (
				new Call (callback, "GetOnConnectionStateChange_Landroid_bluetooth_BluetoothGatt_IIHandler", List.of (gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)),
				new Call (callback, "GetOnServicesDiscovered_Landroid_bluetooth_BluetoothGatt_IHandler", List.of (gatt, BluetoothGatt.GATT_SUCCESS)),
				new Call (callback, "GetOnMtuChanged_Landroid_bluetooth_BluetoothGatt_IIHandler", List.of (gatt, 185, BluetoothGatt.GATT_SUCCESS)),
				new Call (callback, "GetOnReadRemoteRssi_Landroid_bluetooth_BluetoothGatt_IIHandler", List.of (gatt, -57, BluetoothGatt.GATT_SUCCESS)),
				new Call (callback, "GetOnDescriptorWrite_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattDescriptor_IHandler",
						List.of (gatt, descriptor, BluetoothGatt.GATT_SUCCESS)),
				new Call (callback, "GetOnDescriptorRead_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattDescriptor_IHandler",
						List.of (gatt, descriptor, BluetoothGatt.GATT_SUCCESS)),
				new Call (callback, "GetOnCharacteristicWrite_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattCharacteristic_IHandler",
						List.of (gatt, characteristic, BluetoothGatt.GATT_SUCCESS)),
				new Call (callback, "GetOnCharacteristicRead_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattCharacteristic_arrayBIHandler",
						List.of (gatt, characteristic, characteristic.getValue (), BluetoothGatt.GATT_SUCCESS)),
				new Call (callback, "GetOnCharacteristicChanged_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattCharacteristic_Handler",
						List.of (gatt, characteristic)),
				new Call (callback, "GetOnCharacteristicChanged_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattCharacteristic_arrayBHandler",
						List.of (gatt, characteristic, changed)));
		// List equality checks order and count, so any extra, missing or repeated callback fails.
		assertEquals (expected, calls);
	}

	@Test
	public void eachInstanceActivatesItsOwnPeer ()
	{
		register (SCAN_TYPE);
		register (GATT_TYPE);
		LeScanCallBack first = new LeScanCallBack ();
		LeScanCallBack second = new LeScanCallBack ();
		LeGattCallback gattCallback = new LeGattCallback ();
		// The expected activations hold only the three direct instances, in construction order, so
		// these anonymous subclasses must not activate a peer.
		new LeScanCallBack () {};
		new LeGattCallback () {};
		assertEquals (List.of (new Activation (SCAN_TYPE, first), new Activation (SCAN_TYPE, second), new Activation (GATT_TYPE, gattCallback)),
				activations);

		ScanResult result = new ScanResult (adapter.getRemoteDevice ("00:11:22:33:44:55"), null, -48, 1L);
		// Called in the reverse of construction order, so a mix-up between the two peers would
		// show in the recorded instance.
		second.onScanResult (ScanSettings.CALLBACK_TYPE_FIRST_MATCH, result);
		first.onScanResult (ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
		assertEquals (List.of (new Call (second, SCAN_RESULT, List.of (ScanSettings.CALLBACK_TYPE_FIRST_MATCH, result)),
				new Call (first, SCAN_RESULT, List.of (ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result))), calls);
	}

	@Test
	public void referencesStayUntilCleared ()
	{
		register (SCAN_TYPE);
		register (GATT_TYPE);
		// Both wrapper types are checked through their IGCUserPeer methods.
		for (IGCUserPeer wrapper : new IGCUserPeer[] { new LeScanCallBack (), new LeGattCallback () }) {
			// Starts each wrapper from cleared references, so only the object added below counts.
			wrapper.monodroidClearReferences ();
			Object kept = new Object ();
			WeakReference<Object> reference = new WeakReference<> (kept);
			wrapper.monodroidAddReference (kept);
			// Drops the test's own strong reference, leaving the wrapper as the only thing that
			// can keep the object alive.
			kept = null;
			// collected runs up to 20 GC rounds; a collection here means the wrapper did not hold
			// the reference strongly.
			assertFalse (wrapper.getClass () + " let go of a reference", BluetoothExample.collected (reference));
			wrapper.monodroidClearReferences ();
			// After the clear, the object must become collectable within the same bounded rounds.
			assertTrue (wrapper.getClass () + " kept a cleared reference", BluetoothExample.collected (reference));
		}
	}
}
