/*
 * Recycler adapter for short video items that inflates item_video for every row; convert binds
 * nothing, so each row shows the layout as inflated.
 */
package com.telvovex.p2p.ui.smallvideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.shared.core.model.video.ShortVideoItem;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.widgets.rv.BaseRvAdapter;
import com.telvovex.p2p.widgets.rv.BaseRvViewHolder;

public class VideoAdapter extends BaseRvAdapter<ShortVideoItem, VideoAdapter.VideoViewHolder> {

    @Override
    public void convert(VideoViewHolder holder, final ShortVideoItem item, final int position) {


    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context comes from BaseRvAdapter; passing parent with attach false gives the row the
        // parent's layout params without adding it yet.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Holds only the inflated row view; no child views are looked up.
     */
    public class VideoViewHolder extends BaseRvViewHolder {

        public VideoViewHolder(View itemView) {
            super(itemView);

        }


    }
}
