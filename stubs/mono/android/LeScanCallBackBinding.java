package mono.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in of the runtime's native registration for rendabex.LeScanCallBack: a Robolectric shadow
 * whose n_ methods hand each call to Runtime.dispatch.
 */
@Implements (value = rendabex.LeScanCallBack.class, isInAndroidSdk = false)
public class LeScanCallBackBinding
{
	@RealObject
	private rendabex.LeScanCallBack self;

	@Implementation
	protected void n_onScanResult (int callbackType, android.bluetooth.le.ScanResult result)
	{
		Runtime.dispatch (rendabex.LeScanCallBack.class, "n_onScanResult:(ILandroid/bluetooth/le/ScanResult;)V", self, callbackType, result);
	}
}
