/*
 * Lists DLNA render devices in a full-height popup and lets the user pick one to cast to. The
 * constructor seeds the list from DeviceManager, registers the DeviceSearcher with the CastManager
 * registry, and relays the searcher's add and remove events onto the activity's UI thread, so the
 * list keeps changing while the popup is open. Picking a device stores it in CastManager, hands
 * its RemoteDevice to deviceListener and closes the popup. Every way of closing unregisters the
 * searcher through the dismiss listener.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ad.reward.NetworkState;

import app.cast.ClingDeviceAdapter;
import app.cast.device.ClingDevice;
import app.cast.device.ControlDevice;
import app.cast.device.DeviceManager;
import app.cast.event.DeviceEventListener;
import app.cast.event.DeviceSearcher;
import app.cast.service.control.CastManager;
import app.cast.util.DeviceFilter;
import app.ui.image.ImageLoader;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.ui.home.videodetail.VideoPlayDetailActivity;
import com.telvovex.p2p.widgets.dialog.ClingDeviceDialog;

import base.utils.ToastUtils;

import upnp.model.RemoteDevice;

public class ClingDevicePopup extends PopupWindow  implements android.view.View.OnClickListener{

    public ClingDeviceAdapter deviceAdapter;
    public ListView deviceListView;
    public LinearLayout emptyLayout;
    public TextView tipText;
    public LinearLayout loadingLayout;
    public ImageView loadingImage;
    public ClingDeviceDialog.OnDeviceSelectedListener deviceListener;


    /**
     * mContext is only used to post device events onto its UI thread; context inflates the layout
     * and loads images and resources.
     */
    public ClingDevicePopup(VideoPlayDetailActivity mContext, Context context, DeviceSearcher searcher) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_cling_device_horizal, null);
        deviceListView = view.findViewById(R.id.rv_list);
        emptyLayout = view.findViewById(R.id.llEmpty);
        tipText = view.findViewById(R.id.tv_tig);
        loadingLayout = view.findViewById(R.id.ll_loading);

        loadingImage = view.findViewById(R.id.iv_loading);
        ImageLoader.loadImage(context, R.drawable.ic_video_lelink_loading
                , loadingImage, true);

        deviceAdapter = new ClingDeviceAdapter(context, 2);

        // When devices are already known, the list and tip appear at once. Otherwise the views
        // keep their inflated visibility until the first onDeviceAdded.
        if (DeviceManager.getInstance().getDeviceList().size() > 0) {
            deviceAdapter.addAll(DeviceManager.getInstance().getDeviceList());
            deviceListView.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }

        deviceListView.setAdapter(deviceAdapter);

        // 1、判断wifi和4g情况
        if (NetworkState.getNetworkType(context) == -1 || NetworkState.getNetworkType(context) == 1){
            // For network type -1 or 1 the empty layout replaces the loading one. The searcher is
            // still registered below, so a later onDeviceAdded can still switch to the list.
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        // 2、注册设备搜索监听
        if (CastManager.getInstance().getService() != null)
        {
            CastManager.getInstance().getRegistry().addListener(searcher);
        }

        // 3、监听dlna事件
        searcher.setDeviceEventListener(new DeviceEventListener() {

            @Override
            public void onDeviceRemoved(final ControlDevice device) {

                // Both events are posted with runOnUiThread, so adapter and view changes run on
                // the UI thread whatever thread the searcher calls from. The cast assumes each
                // ControlDevice is a ClingDevice; any other type throws ClassCastException inside
                // the runnable.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deviceAdapter.remove((ClingDevice) device);
                    }
                });

            }

            @Override
            public void onDeviceAdded(final ControlDevice device) {

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each added device also moves the popup out of its loading or empty
                        // state, showing the list and tip text.
                        deviceAdapter.add((ClingDevice) device);
                        deviceListView.setVisibility(View.VISIBLE);
                        tipText.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                });



            }
        });
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The same network-type check as in the constructor blocks selection. It only
                // shows a long toast and leaves the popup open.
                if (NetworkState.getNetworkType(context) == -1 || NetworkState.getNetworkType(context) == 1){

                    ToastUtils.showLong("请确定设备和电视处于同一WIFI下");

                }else {

                    ClingDevice device = deviceAdapter.getItem(position);
                    if (DeviceFilter.isNull(device)) return;
                    // The device is stored in CastManager before its RemoteDevice is checked. So a
                    // device whose RemoteDevice is null stays selected, while no listener is
                    // called and the popup stays open.
                    CastManager.getInstance().setSelectedDevice(device);

                    RemoteDevice remoteDevice = device.getDevice();
                    if (DeviceFilter.isNull(remoteDevice)) return;

                    if (deviceListener != null) deviceListener.onDeviceSelected(remoteDevice);

                    // 移除设备搜索监听
                    if (CastManager.getInstance().getService() != null)
                    {
                        // The search listener is removed on a successful pick; the dismiss
                        // listener below removes it however else the popup closes.
                        CastManager.getInstance().getRegistry().removeListener(searcher);
                    }

                    //取消当前对话框
                    ClingDevicePopup.this.dismiss();
                }

            }
        });



        // However the popup closes, its searcher stops listening to the registry.
        this.setOnDismissListener(() -> CastManager.getInstance().getRegistry().removeListener(searcher));

        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // The popup does not take focus, so key events keep going to the activity window
        // underneath.
        this.setFocusable(false);
        //设置点击popupWindow外屏幕其它地方消失
        this.setBackgroundDrawable(context.getResources().getDrawable(R.color.translucent));
        // Requests full-screen layout with the status and navigation bars hidden for the popup's
        // content. IMMERSIVE_STICKY lets the bars appear only briefly after a swipe.
        this.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // measure(0, 0) passes UNSPECIFIED specs, so the content gets its natural size. update()
        // then applies the settings above to the popup.
        view.measure(0, 0);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    public void setDeviceListener(ClingDeviceDialog.OnDeviceSelectedListener deviceListener) {
        this.deviceListener = deviceListener;
    }

    /**
     * Same height rule as the avatar popup: on API 24 and newer, the screen height minus the
     * anchor's visible bottom, plus 100 px. Older versions keep MATCH_PARENT.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h+100);
        }
        super.showAsDropDown(anchor);
    }
}
