/*
 * Attaching to a RecyclerView installs a PagerSnapHelper and a child-attach listener. The two
 * scroll overrides record the last scroll delta in drift. The attach listener reports the first
 * child once, and each detached child together with the direction taken from drift. When scrolling
 * goes idle, the snapped page is reported with a flag for whether it is the last item. With no
 * listener set, nothing is reported.
 */
package com.telvovex.p2p.ui.smallvideo.viewpagerlayoutmanager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import core.shared.app.ui.smallvideo.viewpager.OnViewPagerListener;

/**
 * A LinearLayoutManager that pages one item at a time, like a ViewPager, and reports the first
 * layout, each page that settles and each page that leaves.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    /** Scroll direction of the last drag: positive towards the next page. */
    private int drift;
    /**
     * Keeps onInitComplete to one call per manager, even when the child count later drops back to
     * 1.
     */
    private boolean initReported;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // A count of 1 at attach time means the first page has just been laid out.
            if (listener != null && !initReported && getChildCount() == 1) {
                initReported = true;
                listener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (listener != null) {
                // True when the last delta was positive or zero, for example dy = 40 while moving
                // on to the next page. A page released by a backward scroll gets false.
                listener.onPageRelease(drift >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // The snap helper settles each fling on a single item, which gives the one-page-at-a-time
        // paging.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            // Null when no child is near the snap point, for example with an empty list; then
            // nothing is reported.
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // With 10 items, position 9 gives true as the second argument.
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Positive dy moves the content toward later items. The value is kept for the next detach
        // report.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }
}
