/*
 * Checks the share sheet for the poster. Opened from the share screen, it receives a bitmap, and
 * each target button sends the image with ACTION_SEND to the class that ShareUtil names, then
 * closes. Opened without an image, it stays open with a toast. Once dismissed, it ignores images
 * posted on RxBus.
 */
package com.telvovex.p2p.ui.mine.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import app.ad.reward.ShareUtil;
import app.shared.core.event.ShareImageEvent;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.ui.smallvideo.view.ShareDialog;

import frame.mvvm.base.bus.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * Opens the sheet with the share button and waits for its bitmap. It then clicks one target
     * and returns the activity that target started. The sheet must already be removed at that
     * point.
     */
    private static Intent shareTo(int target) {
        ExtensionShareActivity activity = Robolectric.buildActivity(ExtensionShareActivity.class).setup().get();
        activity.findViewById(R.id.btn_share).performClick();
        // The idle lets the bitmap reach the dialog before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.shareDialog.shareBitmap);
        activity.shareDialog.rootView.findViewById(target).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.shareDialog.isAdded());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void thePosterGoesToAChatOrTheMoments() {
        Intent chat = shareTo(R.id.ll_wx);
        assertEquals(ShareUtil.CHAT_SCREEN, chat.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, chat.getAction());
        // The image travels as the stream extra.
        assertNotNull(chat.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(ShareUtil.MOMENTS_SCREEN, shareTo(R.id.ll_pyq).getComponent().getClassName());
    }

    @Test
    public void withoutAnImageItStaysOpenWithAToast() {
        ExtensionShareActivity activity = Robolectric.buildActivity(ExtensionShareActivity.class).setup().get();
        // A sheet shown directly, not through the share button, has no bitmap.
        ShareDialog dialog = new ShareDialog();
        dialog.show(activity.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.rootView.findViewById(R.id.ll_wx).performClick();
        assertEquals("分享图片地址为空", ShadowToast.getTextOfLatestToast());
        // The sheet stays added and starts nothing, so the user can still pick another target.
        assertTrue(dialog.isAdded());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // A 1x1 bitmap posted after dismissal must not be stored, so the sheet stops listening
        // once it is closed.
        RxBus.getDefault().post(new ShareImageEvent(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertNull("a closed sheet no longer hears the bus", dialog.shareBitmap);
    }
}
