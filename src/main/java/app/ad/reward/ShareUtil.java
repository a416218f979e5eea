/*
 * Saves the bitmap as a PNG in the app cache, exposes it through the app's FileProvider and sends
 * it with an ACTION_SEND intent aimed at one screen of the chat app. Each share overwrites the
 * same cache file. A failed save or a missing chat app ends in a toast instead of an exception.
 */
package app.ad.reward;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import base.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hands an image to the chat app's share screens: target 2 a chat, 1 the moments feed.
 */
public class ShareUtil {
    public static final String CHAT_PACKAGE = "com.tencent.mm";
    public static final String CHAT_SCREEN = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String MOMENTS_SCREEN = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    public static void shareImage(Context context, Bitmap bitmap, int target) {
        // The file sits under cache/share, so the FileProvider's configured paths must cover that
        // folder for getUriForFile to succeed.
        File dir = new File(context.getCacheDir(), "share");
        File file = new File(dir, "share.png");
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            ToastUtils.show("分享图片保存失败");
            return;
        }
        // The authority is the package name plus .fileprovider, and it must match the provider
        // declared in the manifest.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        // Any target other than 1 goes to the chat screen. The read grant lets that app open the
        // content URI, and NEW_TASK allows starting it from a context that is not an activity.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK)
                .setComponent(new ComponentName(CHAT_PACKAGE, target == 1 ? MOMENTS_SCREEN : CHAT_SCREEN));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("未安装微信");
        }
    }
}
