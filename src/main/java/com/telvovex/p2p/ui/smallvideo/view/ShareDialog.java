/*
 * Bottom sheet with two share targets and a cancel button; it shares a bitmap received over RxBus.
 * onCreateView inflates dialog_share, wires the clicks and subscribes to ShareImageEvent, storing
 * each event's bitmap. onDestroyView disposes that subscription. Tapping a share target dismisses
 * the sheet and passes the bitmap to ShareUtil.shareImage, or shows a toast if no bitmap has
 * arrived yet.
 */
package com.telvovex.p2p.ui.smallvideo.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.shared.core.event.ShareImageEvent;
import app.ad.reward.ShareUtil;

import com.bigsea.bsfilms.R;

import frame.mvvm.base.bus.RxBus;
import base.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

public class ShareDialog extends BaseBottomSheetDialog implements View.OnClickListener {

    /**
     * Null until a ShareImageEvent arrives; after that it holds the bitmap from the latest event.
     */
    public Bitmap shareBitmap;

    public View rootView;


    public LinearLayout wxLayout;
    public LinearLayout pyqLayout;
    public TextView cancelText;
    public Disposable shareSubscription;


    private void onShareImage(ShareImageEvent shareImage) throws Exception {
        shareBitmap = shareImage.bitmap;
    }


    @Override
    public int getPeekHeight() {
        // Limits the sheet to 200dp, e.g. 600 pixels at density 3, instead of the full screen
        // height.
        return dpToPx(getContext(), 200);
    }

    /**
     * Must run on the inflated root before any tap, since onClick depends on these listeners.
     */
    public final void initViews(View root) {
        wxLayout = root.findViewById(R.id.ll_wx);
        pyqLayout = root.findViewById(R.id.ll_pyq);
        cancelText = root.findViewById(R.id.tv_cancel);

        wxLayout.setOnClickListener(this);
        pyqLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wx:
                // The two share targets differ only in the mode passed to shareImage: 2 for ll_wx
                // and 1 for ll_pyq.
                if (shareBitmap != null) {
                    // The sheet is dismissed before the share starts, and only when there is a
                    // bitmap; without one it stays open.
                    dismiss();
                    ShareUtil.shareImage(getContext(), shareBitmap, 2);
                } else ToastUtils.show("分享图片地址为空");
                break;
            case R.id.ll_pyq:

                if (shareBitmap != null) {
                    dismiss();
                    ShareUtil.shareImage(getContext(), shareBitmap, 1);
                } else ToastUtils.show("分享图片地址为空");

                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_share, container);
        initViews(rootView);

        // A new subscription is made on every onCreateView and disposed with the view, so a
        // closed dialog is no longer referenced by the bus.
        shareSubscription = RxBus.getDefault().toObservable(ShareImageEvent.class).subscribe(this::onShareImage);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having set shareSubscription earlier in the same view lifecycle.
        shareSubscription.dispose();
    }
}
