/*
 * Builds a full-screen popup from pop_ad_loading over a half-transparent black backdrop and keeps
 * handles to its prompt part, its loading part and the loading animation. A tap on the watch
 * button passes both parts, with the activity as context, to whichever ExpandListener is set at
 * that moment, and that listener decides how they are shown.
 */
package app.ui.popup;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.PopupWindow;

import com.bigsea.bsfilms.R;

/**
 * The download reward's popup: a prompt on top whose button expands it, and a loading part below
 * with the loading animation. Expanding hands both parts to the expand listener.
 */
public class AdLoadingPopup extends PopupWindow {
    public AnimationDrawable animation;
    public RelativeLayout topLayout;
    public LinearLayout bottomLayout;
    public ExpandListener expandListener;

    public AdLoadingPopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_ad_loading, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        View root = getContentView();
        topLayout = root.findViewById(R.id.rl_ad_prompt);
        bottomLayout = root.findViewById(R.id.ll_ad_loading);
        // The cast works only if iv_loading's drawable is an AnimationDrawable, otherwise
        // construction throws; the constructor never starts the animation.
        animation = (AnimationDrawable) ((ImageView) root.findViewById(R.id.iv_loading)).getDrawable();
        // The listener field is read when the tap happens, so setExpandListener may be called
        // after construction; with no listener set the tap does nothing.
        root.findViewById(R.id.tv_watch_ad).setOnClickListener(v -> {
            if (expandListener != null) {
                expandListener.showAnimatedLayout(true, topLayout, bottomLayout, activity);
            }
        });
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public interface ExpandListener {
        void showAnimatedLayout(boolean isExpandAnimEnabled, RelativeLayout topLayout, LinearLayout bottomLayout, android.content.Context context);
    }
}
