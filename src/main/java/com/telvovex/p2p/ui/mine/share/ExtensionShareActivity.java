/*
 * A tap on the share button draws the poster view into a bitmap, shows the share dialog, and posts
 * the bitmap on the app's RxBus as a ShareImageEvent.
 */
package com.telvovex.p2p.ui.mine.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.core.event.ShareImageEvent;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.ui.smallvideo.view.ShareDialog;

import frame.mvvm.base.bus.RxBus;

/**
 * The share screen: a poster of the app; sharing opens the share sheet and hands it the poster.
 */
public class ExtensionShareActivity extends AppCompatActivity {
    public ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension_share);
        findViewById(R.id.btn_share).setOnClickListener(v -> share());
    }

    public void share() {
        View poster = findViewById(R.id.share_poster);
        // Sized to the laid-out poster. Bitmap.createBitmap throws for a width or height of 0, so
        // this only works once the view has been measured.
        Bitmap bitmap = Bitmap.createBitmap(poster.getWidth(), poster.getHeight(), Bitmap.Config.ARGB_8888);
        poster.draw(new Canvas(bitmap));
        shareDialog = new ShareDialog();
        shareDialog.show(getSupportFragmentManager(), "share");
        // Runs the show transaction now, so the dialog is already added when the poster event goes
        // out on the bus.
        getSupportFragmentManager().executePendingTransactions();
        RxBus.getDefault().post(new ShareImageEvent(bitmap));
    }
}
