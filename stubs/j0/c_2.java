package j0;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the ads SDK's interstitial ad (kept under the obfuscated name the code uses). No
 * ad server is reached: a load answers at once through its callback, loaded when the device has a
 * network and failed (network error) when it has none; a show reports the ad shown, then
 * dismissed.
 */
public class c_2 {
    public static final int ERROR_NETWORK = 2;
    i0.l_2 callback;

    public static void e(Activity activity, String adUnitId, a_2 request, d_2 loadCallback) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            loadCallback.b(new c_2());
        } else {
            loadCallback.a(new i0.m_2(ERROR_NETWORK, "No network for ad unit " + adUnitId));
        }
    }

    public void b(i0.l_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        if (callback == null) return;
        callback.e();
        callback.b();
    }
}
