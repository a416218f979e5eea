/*
 * Shows the feed's videos one per page: binding puts the entry's title into the page's control
 * view and leaves the container empty, so other code can move the shared player into it. Each
 * holder stores itself as its page view's tag, so code that has only the page view can reach both
 * the container and the control view through getTag.
 */
package com.telvovex.p2p.player;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.entity.ShortVideoNewListEntry;

import java.util.List;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * The feed's pages, one video a page. Each page has a container the shared player is put into and
 * a control view (the video's title) that joins the player's controller; the page's view carries
 * its holder as tag.
 */
public class TikTokAdapter extends RecyclerView.Adapter<TikTokAdapter.VideoHolder> {
    /**
     * The caller's list is kept as is, not copied, so changes to it appear here once the adapter
     * is notified.
     */
    private final List<ShortVideoNewListEntry> videos;

    public TikTokAdapter(List<ShortVideoNewListEntry> videos) {
        this.videos = videos;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the page gets the parent's layout params while the
        // RecyclerView attaches the view itself.
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tiktok, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        holder.controlView.title.setText(videos.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public final FrameLayout playerContainer;
        public final ControlView controlView;

        public VideoHolder(View itemView) {
            super(itemView);
            // findViewById returns null when item_tiktok lacks container or control_view, and
            // these fields would then be null.
            playerContainer = itemView.findViewById(R.id.container);
            controlView = itemView.findViewById(R.id.control_view);
            // Lets code that holds only the page view find this holder through getTag.
            itemView.setTag(this);
        }
    }

    /** A page's control layer over the player: the video's title. */
    public static class ControlView extends FrameLayout implements IControlComponent {
        public final TextView title;

        public ControlView(Context context, android.util.AttributeSet attrs) {
            super(context, attrs);
            title = new TextView(context);
            title.setTextColor(Color.WHITE);
            // The size is in scaled pixels, so it follows the user's font-size setting.
            title.setTextSize(16);
            // Pinned to the bottom edge of the control layer at its natural size.
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        }

        @Override
        public void attach(@NonNull ControlWrapper controlWrapper) {
        }

        @Override
        public View getView() {
            // Hands this layer itself to the controller as the component's view.
            return this;
        }

        @Override
        public void onVisibilityChanged(boolean isVisible, Animation anim) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void setProgress(int duration, int position) {
        }

        @Override
        public void onLockStateChanged(boolean isLocked) {
        }
    }
}
