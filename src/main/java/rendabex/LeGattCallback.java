/*
 * Bridges Android's Bluetooth LE GATT callbacks to a managed peer object through the mono.android
 * runtime. Loading the class registers a table that maps each private native method to a managed
 * handler. Each public override then passes its arguments unchanged to its native counterpart, so
 * all handling happens on the managed side. None of these overrides calls the base class, so the
 * base class behavior never runs for them. The reference list keeps Java objects reachable on the
 * peer's behalf.
 */
package rendabex;


public class LeGattCallback
	extends android.bluetooth.BluetoothGattCallback
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Each table line has three colon-separated fields: the native method name, its JNI signature,
	 * and the managed handler getter. Each line ends with a newline, and the trailing empty string
	 * only closes the concatenation.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onConnectionStateChange:(Landroid/bluetooth/BluetoothGatt;II)V:GetOnConnectionStateChange_Landroid_bluetooth_BluetoothGatt_IIHandler\n" +
			"n_onServicesDiscovered:(Landroid/bluetooth/BluetoothGatt;I)V:GetOnServicesDiscovered_Landroid_bluetooth_BluetoothGatt_IHandler\n" +
			"n_onDescriptorWrite:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattDescriptor;I)V:GetOnDescriptorWrite_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattDescriptor_IHandler\n" +
			"n_onDescriptorRead:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattDescriptor;I)V:GetOnDescriptorRead_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattDescriptor_IHandler\n" +
			"n_onCharacteristicChanged:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattCharacteristic;)V:GetOnCharacteristicChanged_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattCharacteristic_Handler\n" +
			"n_onCharacteristicChanged:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattCharacteristic;[B)V:GetOnCharacteristicChanged_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattCharacteristic_arrayBHandler\n" +
			"n_onCharacteristicRead:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattCharacteristic;[BI)V:GetOnCharacteristicRead_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattCharacteristic_arrayBIHandler\n" +
			"n_onCharacteristicWrite:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattCharacteristic;I)V:GetOnCharacteristicWrite_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattCharacteristic_IHandler\n" +
			"n_onMtuChanged:(Landroid/bluetooth/BluetoothGatt;II)V:GetOnMtuChanged_Landroid_bluetooth_BluetoothGatt_IIHandler\n" +
			"n_onReadRemoteRssi:(Landroid/bluetooth/BluetoothGatt;II)V:GetOnReadRemoteRssi_Landroid_bluetooth_BluetoothGatt_IIHandler\n" +
			"";
		// This runs once, during class initialization and before any instance exists, so the
		// native methods are bound before the platform can invoke a callback. The first argument
		// is the assembly-qualified managed type name.
		mono.android.Runtime.register ("BenguMobile.PlatformServices.LeGattCallback, BenguMobile", LeGattCallback.class, __md_methods);
	}


	public LeGattCallback ()
	{
		super ();
		// Activation happens only when the runtime class is exactly this one, so a subclass
		// instance skips it here.
		if (getClass () == LeGattCallback.class)
			mono.android.TypeManager.Activate ("BenguMobile.PlatformServices.LeGattCallback, BenguMobile", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The status and newState values reach the managed side as raw platform integers, without any
	 * checking.
	 */
	public void onConnectionStateChange (android.bluetooth.BluetoothGatt gatt, int status, int newState)
	{
		n_onConnectionStateChange (gatt, status, newState);
	}

	private native void n_onConnectionStateChange (android.bluetooth.BluetoothGatt gatt, int status, int newState);


	public void onServicesDiscovered (android.bluetooth.BluetoothGatt gatt, int status)
	{
		n_onServicesDiscovered (gatt, status);
	}

	private native void n_onServicesDiscovered (android.bluetooth.BluetoothGatt gatt, int status);


	public void onDescriptorWrite (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattDescriptor descriptor, int status)
	{
		n_onDescriptorWrite (gatt, descriptor, status);
	}

	private native void n_onDescriptorWrite (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattDescriptor descriptor, int status);


	public void onDescriptorRead (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattDescriptor descriptor, int status)
	{
		n_onDescriptorRead (gatt, descriptor, status);
	}

	private native void n_onDescriptorRead (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattDescriptor descriptor, int status);


	/**
	 * There are two onCharacteristicChanged overloads, and each has its own table entry keyed by
	 * JNI signature. The value-less form and the form carrying a byte[] therefore reach different
	 * managed handlers, and the platform may call either one.
	 */
	public void onCharacteristicChanged (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic)
	{
		n_onCharacteristicChanged (gatt, characteristic);
	}

	private native void n_onCharacteristicChanged (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic);


	public void onCharacteristicChanged (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, byte[] value)
	{
		n_onCharacteristicChanged (gatt, characteristic, value);
	}

	private native void n_onCharacteristicChanged (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, byte[] value);


	/**
	 * Only the read overload that carries a byte[] value is overridden. The value-less
	 * onCharacteristicRead (gatt, characteristic, status) keeps the base class behavior and never
	 * reaches managed code.
	 */
	public void onCharacteristicRead (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, byte[] value, int status)
	{
		n_onCharacteristicRead (gatt, characteristic, value, status);
	}

	private native void n_onCharacteristicRead (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, byte[] value, int status);


	public void onCharacteristicWrite (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, int status)
	{
		n_onCharacteristicWrite (gatt, characteristic, status);
	}

	private native void n_onCharacteristicWrite (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, int status);


	public void onMtuChanged (android.bluetooth.BluetoothGatt gatt, int mtu, int status)
	{
		n_onMtuChanged (gatt, mtu, status);
	}

	private native void n_onMtuChanged (android.bluetooth.BluetoothGatt gatt, int mtu, int status);


	public void onReadRemoteRssi (android.bluetooth.BluetoothGatt gatt, int rssi, int status)
	{
		n_onReadRemoteRssi (gatt, rssi, status);
	}

	private native void n_onReadRemoteRssi (android.bluetooth.BluetoothGatt gatt, int rssi, int status);

	/**
	 * The list is created lazily on the first added reference, so an instance that never receives
	 * one keeps it null. Both methods below handle that null case.
	 */
	private java.util.ArrayList refList;
	/**
	 * This appends obj, duplicates included, and holds a strong reference that keeps the object
	 * reachable until the list is cleared.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * This empties the list but keeps it allocated; if the list was never created, it does
	 * nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
