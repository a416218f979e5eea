/*
 * Checks the cast device picker on the video detail screen against the device registry. A click on
 * the cast icon opens deviceDialog by default and devicePopup in landscape. Both mirror devices as
 * they are added to or removed from the registry, and both refuse a pick unless the active network
 * is Wi-Fi. On a pick, each sets the selected device, closes, and takes activity.searcher off the
 * registry's listeners.
 */
package app.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import app.cast.device.ClingDevice;
import app.cast.device.DeviceManager;
import app.cast.service.control.CastManager;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.ui.home.videodetail.VideoPlayDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import upnp.model.RemoteDevice;
import upnp.registry.Registry;
import upnp.registry.RegistryListener;

@RunWith(RobolectricTestRunner.class)
public class CastPickerTest {
    private final Registry registry = CastManager.getInstance().getRegistry();
    private final RemoteDevice tv = new RemoteDevice("uuid:tv-1", "客厅电视");
    private final List<RemoteDevice> picked = new ArrayList<>();

    /**
     * Resets the shared registry by removing every listener except DeviceManager's, every device
     * DeviceManager lists, and the selected device, so each test starts with no devices.
     */
    @Before
    public void noDevicesYet() {
        for (RegistryListener listener : registry.getListeners()) {
            if (listener != DeviceManager.getInstance()) registry.removeListener(listener);
        }
        for (ClingDevice device : DeviceManager.getInstance().getDeviceList()) {
            registry.removeDevice(device.getDevice());
        }
        CastManager.getInstance().setSelectedDevice(null);
    }

    /**
     * Makes the shadow ConnectivityManager report a connected active network of the given type,
     * which the picker checks before accepting a pick.
     */
    private static void network(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theDialogFollowsTheRegistryRefusesOffWifiReleasesTheSessionOnAPickAndReopensOnWhatTheRegistryHolds() {
        VideoPlayDetailActivity activity = Robolectric.buildActivity(VideoPlayDetailActivity.class).setup().get();
        network(ConnectivityManager.TYPE_MOBILE);
        activity.findViewById(R.id.iv_cast).performClick();
        // The dialog's root view is reached through its list, so visibility checks cover both the
        // list and the empty view.
        View root = activity.deviceDialog.findViewById(R.id.rv_list).getRootView();
        assertTrue(shown(root, R.id.llEmpty));

        // Registry changes reach the open dialog at once: one device shows the list, and removing
        // it brings back the empty view.
        registry.addDevice(tv);
        assertEquals(1, activity.deviceDialog.adapter.getCount());
        assertTrue(shown(root, R.id.rv_list) && !shown(root, R.id.llEmpty));
        registry.removeDevice(tv);
        assertEquals(0, activity.deviceDialog.adapter.getCount());
        assertTrue(shown(root, R.id.llEmpty) && !shown(root, R.id.rv_list));
        registry.addDevice(tv);

        activity.deviceDialog.setListener(picked::add);
        // On mobile data the pick shows a toast, keeps the dialog open and selects nothing.
        activity.deviceDialog.deviceListView.performItemClick(null, 0, 0);
        assertEquals("请确定设备和电视处于同一WIFI下", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.deviceDialog.isShowing());
        assertNull(CastManager.getInstance().getSelectedDevice());

        network(ConnectivityManager.TYPE_WIFI);
        // On Wi-Fi the same pick reaches the listener, becomes the selected device, closes the
        // dialog, and removes the searcher listener from the registry.
        activity.deviceDialog.deviceListView.performItemClick(null, 0, 0);
        assertEquals(List.of(tv), picked);
        assertSame(tv, CastManager.getInstance().getSelectedDevice().getDevice());
        assertFalse(activity.deviceDialog.isShowing());
        assertFalse(registry.getListeners().contains(activity.searcher));

        RemoteDevice projector = new RemoteDevice("uuid:projector-1", "书房投影仪");
        RemoteDevice sony = new RemoteDevice("uuid:sony-1", "客厅 Sony");
        // The registry changes while the dialog is closed; reopening lists the projector and then
        // sony, with the removed tv gone, so the dialog rebuilds from what the registry holds now.
        registry.addDevice(projector);
        registry.removeDevice(tv);
        registry.addDevice(sony);
        activity.findViewById(R.id.iv_cast).performClick();
        List<RemoteDevice> listed = new ArrayList<>();
        for (int i = 0; i < activity.deviceDialog.adapter.getCount(); i++) {
            listed.add(activity.deviceDialog.adapter.getItem(i).getDevice());
        }
        assertEquals(List.of(projector, sony), listed);
    }

    @Test
    public void twoDevicesFoundAtOnceShowTheList() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        VideoPlayDetailActivity activity = Robolectric.buildActivity(VideoPlayDetailActivity.class).setup().get();
        activity.findViewById(R.id.iv_cast).performClick();
        // Both devices are added from another thread; once it has joined and the main looper is
        // drained, the list holds both and the loading view is hidden.
        Thread search = new Thread(() -> {
            registry.addDevice(tv);
            registry.addDevice(new RemoteDevice("uuid:box-1", "卧室盒子"));
        });
        search.start();
        search.join();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.deviceDialog.findViewById(R.id.rv_list).getRootView();
        assertEquals(2, activity.deviceDialog.adapter.getCount());
        assertTrue(shown(root, R.id.rv_list) && !shown(root, R.id.ll_loading));
    }

    @Test
    @Config(qualifiers = "land")
    public void theSidePopupShowsKnownDevicesAtOnceAndPicksOnWifi() {
        // The tv is registered before the activity is built, and the popup lists it as soon as it
        // opens, with no loading view.
        registry.addDevice(tv);
        network(ConnectivityManager.TYPE_WIFI);
        VideoPlayDetailActivity activity = Robolectric.buildActivity(VideoPlayDetailActivity.class).setup().get();
        activity.findViewById(R.id.iv_cast).performClick();
        ClingDevicePopup popup = activity.devicePopup;
        assertEquals(1, popup.deviceAdapter.getCount());
        assertTrue(shown(popup.getContentView(), R.id.rv_list) && !shown(popup.getContentView(), R.id.ll_loading));

        RemoteDevice box = new RemoteDevice("uuid:box-1", "卧室盒子");
        // Additions and removals update the popup's adapter at once, from 1 to 2 and back to 1.
        registry.addDevice(box);
        assertEquals(2, popup.deviceAdapter.getCount());
        registry.removeDevice(tv);
        assertEquals(1, popup.deviceAdapter.getCount());

        popup.setDeviceListener(picked::add);
        // Position 0 is now the box because the tv was removed; picking it on Wi-Fi closes the
        // popup and removes the searcher listener.
        popup.deviceListView.performItemClick(null, 0, 0);
        assertEquals(List.of(box), picked);
        assertFalse(popup.isShowing());
        assertFalse(registry.getListeners().contains(activity.searcher));
    }
}
