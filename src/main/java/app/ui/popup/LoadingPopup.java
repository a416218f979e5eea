/*
 * Inflates pop_loading as a popup that fills the window over a half-transparent black backdrop,
 * and exposes the loading image's animation so callers can start and stop it.
 */
package app.ui.popup;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bigsea.bsfilms.R;

/** A full-screen popup with the loading animation, shown while an ad loads. */
public class LoadingPopup extends PopupWindow {
    public AnimationDrawable animation;

    public LoadingPopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_loading, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        View root = getContentView();
        // The cast needs iv_loading to hold an AnimationDrawable, or construction throws; nothing
        // here starts the animation.
        animation = (AnimationDrawable) ((ImageView) root.findViewById(R.id.iv_loading)).getDrawable();
    }
}
