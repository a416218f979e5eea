/*
 * Shows a bottom-anchored, full-width dialog that lists cast devices and lets the user pick one.
 * The list starts from the devices the DeviceManager singleton already holds and is then kept
 * current by a DeviceEventListener that onCreate registers on the given DeviceSearcher. Those
 * callbacks are moved onto the activity's UI thread before they touch the adapter or views.
 * Tapping a device stores it in the CastManager singleton, reports it to the
 * OnDeviceSelectedListener, releases the cast session with the searcher and closes the dialog.
 * Cancel takes the same release-and-dismiss path without a pick.
 */
package com.telvovex.p2p.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.cast.ClingDeviceAdapter;
import app.cast.device.ClingDevice;
import app.cast.device.ControlDevice;
import app.cast.device.DeviceManager;
import app.cast.event.DeviceEventListener;
import app.cast.event.DeviceSearcher;
import app.cast.service.control.CastManager;
import app.cast.util.DeviceFilter;
import app.ad.reward.NetworkState;
import app.ui.image.ImageLoader;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.ui.home.videodetail.VideoPlayDetailActivity;

import base.utils.ToastUtils;
import upnp.model.RemoteDevice;

/**
 * 功能：cling 控制设备
 */

public class ClingDeviceDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * Searcher that feeds device add and remove events; onCreate replaces its event listener with
     * this dialog's, and it is also passed to the session's release.
     */
    public DeviceSearcher controller;
    public Context context;
    public VideoPlayDetailActivity activity;
    public TextView cancelButton;
    public TextView helpButton;
    public ListView deviceListView;
    public ClingDeviceAdapter adapter;
    public TextView tipText;
    public LinearLayout loadingLayout;
    public ImageView loadingImage;
    public LinearLayout emptyLayout;
    /**
     * Read at tap time, so setListener only has to run before the user picks a device.
     */
    public OnDeviceSelectedListener listener; // 设备选中监听

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(RemoteDevice device);
    }

    public void setListener(OnDeviceSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is kept so that searcher callbacks, which may arrive off the main thread, can
     * be posted to its UI thread.
     */
    public ClingDeviceDialog(Context context, VideoPlayDetailActivity activity, DeviceSearcher controller) {
        super(context, R.style.dialog_center);
        // The no-title feature has to be requested before setContentView, which is why it is
        // done in the constructor and not in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.activity = activity;
        this.controller = controller;
    }

    /**
     * Runs from onCreate before setContentView, so every view lookup uses the freshly inflated
     * root and not the dialog's window.
     */
    public final void initView(View view) {
        this.deviceListView = view.findViewById(R.id.rv_list);
        this.emptyLayout = view.findViewById(R.id.llEmpty);
        this.tipText = view.findViewById(R.id.tv_tig);
        this.cancelButton = view.findViewById(R.id.tv_Cancel);
        this.helpButton = view.findViewById(R.id.tv_help);
        this.loadingLayout = view.findViewById(R.id.ll_loading);
        this.loadingImage = view.findViewById(R.id.iv_loading);
        this.cancelButton.setOnClickListener(this);
        this.helpButton.setOnClickListener(this);

        //加载动画
        ImageLoader.loadImage(this.context, R.drawable.ic_video_lelink_loading, loadingImage, true);

        // With known devices the list shows at once; otherwise the layout's default state stays
        // until onDeviceAdded fires.
        adapter = new ClingDeviceAdapter(context, 1);
        if (DeviceManager.getInstance().getDeviceList().size() > 0) {
            adapter.addAll(DeviceManager.getInstance().getDeviceList());
            deviceListView.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }

        deviceListView.setAdapter(adapter);
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same network-type check as in onCreate blocks casting and shows a same-WiFi
                // hint; the tap then changes nothing.
                if (NetworkState.getNetworkType(context) == -1 || NetworkState.getNetworkType(context) == 1) {
                    ToastUtils.showLong("请确定设备和电视处于同一WIFI下");
                    return;
                }
                ClingDevice clingDevice = adapter.getItem(position);
                if (DeviceFilter.isNull(clingDevice)) {
                    return;
                }
                // The device is stored as selected before its RemoteDevice is checked, so a null
                // RemoteDevice returns with the selection already set.
                CastManager.getInstance().setSelectedDevice(clingDevice);

                RemoteDevice device = clingDevice.getDevice();
                if (DeviceFilter.isNull(device)) {
                    return;
                }
                // 通知监听器设备已被选中
                if (listener != null) {
                    listener.onDeviceSelected(device);
                }

                // Because of the line above this is non-null on this path, so a successful pick
                // always releases the session before dismissing.
                if (CastManager.getInstance().getSelectedDevice() != null) {
                    CastManager.getInstance().getSession().release(controller);
                }
                dismiss();
            }
        });
    }

    /**
     * Needs the window created by setContentView, which is why onCreate calls it afterwards.
     */
    public final void initWindow() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attr);
        // With the dialog not cancelable, neither an outside touch nor, through Dialog's cancel
        // check, the back key closes it; Cancel and a device pick are the ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * The help button is wired to this handler too but matches no branch, so tapping it does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_Cancel) {
            // Cancel releases the session only when some device was selected earlier through
            // CastManager.
            if (CastManager.getInstance().getSelectedDevice() != null) {
                CastManager.getInstance().getSession().release(controller);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup view = (ViewGroup) View.inflate(context, R.layout.dialog_cling_device, null);
        initView(view);
        setContentView(view);
        initWindow();
        // On the blocked network types the spinner gives way to the empty view; this runs after
        // initView and does not hide the list it may have shown.
        if (NetworkState.getNetworkType(context) == -1 || NetworkState.getNetworkType(context) == 1) {
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        // Registering here, after the views exist, ensures the callbacks below never see a null
        // adapter or view.
        controller.setDeviceEventListener(new DeviceEventListener() {
            @Override
            public void onDeviceRemoved(final ControlDevice device) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The cast assumes the searcher only reports ClingDevice instances; any
                        // other ControlDevice would throw here.
                        adapter.remove((ClingDevice) device);
                        // Emptiness is judged by DeviceManager's count, not the adapter's, so the
                        // empty view shows only once the manager has dropped the device as well.
                        if (DeviceManager.getInstance().getDeviceList().size() == 0) {
                            deviceListView.setVisibility(View.GONE);
                            tipText.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onDeviceAdded(final ControlDevice device) {
                // Logs each arrival before it is queued to the UI thread.
                Log.i("devtag","进入11");

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        adapter.add((ClingDevice) device);
                        // With any device known, the view switches from loading or empty to the
                        // list; two devices found at once may both be held before this runs. This
                        // relies on DeviceManager already holding the new device.
                        if (DeviceManager.getInstance().getDeviceList().size() > 0) {
                            deviceListView.setVisibility(View.VISIBLE);
                            tipText.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }


}
