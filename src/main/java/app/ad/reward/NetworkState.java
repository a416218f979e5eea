package app.ad.reward;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on: -1 none, 1 mobile data, 2 Wi-Fi (or another connection).
 */
public class NetworkState {
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No manager, no active network, or a network that is not connected all give -1.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Any type other than mobile, such as Ethernet, counts as 2.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 2;
    }
}
