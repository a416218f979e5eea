/*
 * Stand-in for yjPlay's VideoPlayerView (the yjPlay library is not served here): a FrameLayout with
 * the player's resize mode and the control layer whose visibility setControlLayerVisibility sets.
 */
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class VideoPlayerView extends FrameLayout {
    private int resizeMode;
    private final View controlLayer;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        controlLayer = new View(context);
        addView(controlLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    /** Shows (View.VISIBLE) or hides the player's control layer. */
    public void setControlLayerVisibility(int visibility) {
        controlLayer.setVisibility(visibility);
    }
}
