/*
 * Each n_ method runs in Java as a Robolectric shadow and passes its JNI name, signature and
 * arguments to Runtime.dispatch, which throws UnsatisfiedLinkError when no handler is bound. In
 * the .NET for Android runtime these are native methods bound to managed code through JNI.
 */
package mono.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in of the runtime's native registration for rendabex.LeGattCallback: a Robolectric shadow
 * whose n_ methods hand each call to Runtime.dispatch.
 */
@Implements (value = rendabex.LeGattCallback.class, isInAndroidSdk = false)
public class LeGattCallbackBinding
{
	@RealObject
	private rendabex.LeGattCallback self;

	private void dispatch (String method, java.lang.Object... args)
	{
		Runtime.dispatch (rendabex.LeGattCallback.class, method, self, args);
	}

	@Implementation
	protected void n_onConnectionStateChange (android.bluetooth.BluetoothGatt gatt, int status, int newState)
	{
		dispatch ("n_onConnectionStateChange:(Landroid/bluetooth/BluetoothGatt;II)V", gatt, status, newState);
	}

	@Implementation
	protected void n_onServicesDiscovered (android.bluetooth.BluetoothGatt gatt, int status)
	{
		dispatch ("n_onServicesDiscovered:(Landroid/bluetooth/BluetoothGatt;I)V", gatt, status);
	}

	@Implementation
	protected void n_onDescriptorWrite (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattDescriptor descriptor, int status)
	{
		dispatch ("n_onDescriptorWrite:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattDescriptor;I)V", gatt, descriptor, status);
	}

	@Implementation
	protected void n_onDescriptorRead (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattDescriptor descriptor, int status)
	{
		dispatch ("n_onDescriptorRead:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattDescriptor;I)V", gatt, descriptor, status);
	}

	@Implementation
	protected void n_onCharacteristicChanged (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic)
	{
		dispatch ("n_onCharacteristicChanged:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattCharacteristic;)V", gatt, characteristic);
	}

	@Implementation
	protected void n_onCharacteristicChanged (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, byte[] value)
	{
		dispatch ("n_onCharacteristicChanged:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattCharacteristic;[B)V", gatt, characteristic, value);
	}

	@Implementation
	protected void n_onCharacteristicRead (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, byte[] value, int status)
	{
		dispatch ("n_onCharacteristicRead:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattCharacteristic;[BI)V", gatt, characteristic, value, status);
	}

	@Implementation
	protected void n_onCharacteristicWrite (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, int status)
	{
		dispatch ("n_onCharacteristicWrite:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattCharacteristic;I)V", gatt, characteristic, status);
	}

	@Implementation
	protected void n_onMtuChanged (android.bluetooth.BluetoothGatt gatt, int mtu, int status)
	{
		dispatch ("n_onMtuChanged:(Landroid/bluetooth/BluetoothGatt;II)V", gatt, mtu, status);
	}

	@Implementation
	protected void n_onReadRemoteRssi (android.bluetooth.BluetoothGatt gatt, int rssi, int status)
	{
		dispatch ("n_onReadRemoteRssi:(Landroid/bluetooth/BluetoothGatt;II)V", gatt, rssi, status);
	}
}
