package app.ui.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    /** Loads a drawable resource into the view; asGif plays it as an animation. */
    public static void loadImage(Context context, int res, ImageView view, boolean asGif) {
        // Glide.with(context) ties the request to that context's lifecycle, so the load is dropped
        // once the context is destroyed.
        if (asGif) {
            Glide.with(context).asGif().load(res).into(view);
        } else {
            Glide.with(context).load(res).into(view);
        }
    }
}
