/*
 * Forwards Android BLE scan results to a managed peer through the mono.android runtime. The static
 * block registers one native method, the constructor activates the peer, and onScanResult passes
 * callbackType and result straight through. Only onScanResult is overridden, so batch results and
 * scan failures keep the base ScanCallback behavior.
 */
package rendabex;


public class LeScanCallBack
	extends android.bluetooth.le.ScanCallback
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onScanResult:(ILandroid/bluetooth/le/ScanResult;)V:GetOnScanResult_ILandroid_bluetooth_le_ScanResult_Handler\n" +
			"";
		mono.android.Runtime.register ("BenguMobile.PlatformServices.LeScanCallBack, BenguMobile", LeScanCallBack.class, __md_methods);
	}


	public LeScanCallBack ()
	{
		super ();
		if (getClass () == LeScanCallBack.class)
			mono.android.TypeManager.Activate ("BenguMobile.PlatformServices.LeScanCallBack, BenguMobile", "", this, new java.lang.Object[] {  });
	}


	public void onScanResult (int callbackType, android.bluetooth.le.ScanResult result)
	{
		n_onScanResult (callbackType, result);
	}

	private native void n_onScanResult (int callbackType, android.bluetooth.le.ScanResult result);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
