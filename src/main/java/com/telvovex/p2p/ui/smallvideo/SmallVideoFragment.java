/*
 * Shows short videos as a vertical pager that moves one page at a time, and plays the selected
 * page with a single shared ExoVideoView. initData builds the player and controller, then the
 * list, then asks the view model for the first page. View-model events end the refresh header and
 * footer and append the arriving entries to mVideoList, the list the adapter was built with. The
 * pager listener and startPlay move the one player between item views, with mCurPos recording
 * which position owns it. Lifecycle callbacks pause, resume or release that player.
 */
package com.telvovex.p2p.ui.smallvideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import core.shared.app.video.VideoHelper;
import core.shared.app.player.render.RenderViewFactories;
import core.shared.app.player.util.ViewUtils;
import app.kit.core.data.RepositoryFactory;
import core.shared.app.ui.smallvideo.viewpager.OnViewPagerListener;
import app.ui.image.ImageLoader;
import core.shared.app.common.fragment.FragmentProvider;

import com.bigsea.bsfilms.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.telvovex.p2p.databinding.FragmentSmallVideoBinding;
import com.telvovex.p2p.entity.ShortVideoNewListEntry;
import com.telvovex.p2p.exo.ExoVideoView;
import com.telvovex.p2p.player.TikTokAdapter;
import com.telvovex.p2p.player.controller.TikTokController;
import com.telvovex.p2p.ui.smallvideo.viewpagerlayoutmanager.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.base.BaseFragment;

public class SmallVideoFragment  extends BaseFragment<FragmentSmallVideoBinding,SmallVideoViewModel> implements FragmentProvider {

    private VideoHelper mHelper;
    /**
     * Entries in display order; startPlay reads each URL from here by adapter position, so this
     * list must stay aligned with what the adapter shows.
     */
    private List<ShortVideoNewListEntry>  mVideoList = new ArrayList<>();
    private ExoVideoView mVideoView;
    /**
     * Position the player is bound to. It starts at 0, so onPageSelected(0) would return early;
     * the first page is started from onInitComplete instead.
     */
    private int mCurPos;
    private int mIndex = 0;
    private TikTokAdapter adapter;
    private TikTokController mController;
    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_small_video;
    }

    @Override
    public void initData() {
        super.initData();
        ImageLoader.loadImage(getActivity(), R.drawable.ic_is_loading, binding.ivLoading, true);
        initRefresh();
        mVideoView = new ExoVideoView(getActivity());
        mVideoView.setRenderViewFactory(RenderViewFactories.create());
        mVideoView.setLooping(true);

        mController = new TikTokController(getActivity());
        // The controller is attached once here; startPlay later only adds each page's control view
        // to it.
        mVideoView.setVideoController(mController);
        mHelper = VideoHelper.getInstance(getActivity());
        // Creates the adapter that appendVideos notifies, so it has to come before the first load
        // below.
        initPlayList();
        // Results come back through the videoList observer in initViewObservable, not as a return
        // value.
        viewModel.loadVideoList(true,mVideoList);
    }


    public void onMenuItemClick(){
    }

    public  void   initAlbumUrl(){
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }


    @Override
    public int initVariableId() {
        return 12;
    }

    @Override
    public SmallVideoViewModel initViewModel() {
        return new SmallVideoViewModel(BaseApplication.getInstance(), RepositoryFactory.provideRepository());
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.finishRefresh.observe(this, v -> {
            finishRefresh(v);
        });
        viewModel.finishLoadMore.observe(this, v -> {
            finishLoadMore(v);
        });
        viewModel.finishLoading.observe(this, v -> {
            finishLoadMoreWithNoMoreData(v);
        });
        // Each emitted list is appended to mVideoList and never replaces it; this observer does
        // not clear anything on refresh.
        viewModel.videoList.observe(this, list -> {
            appendVideos(list);
        });
        // Reloads from the first page, the same call the pull-to-refresh listener makes.
        viewModel.refreshEvent.observe(this, v -> {
            loadVideos(v);
        });
    }

    private void finishRefresh(Void v) {
        binding.refreshLayout.finishRefresh();
    }

    private void finishLoadMore(Void v) {
        binding.refreshLayout.finishLoadMore();
    }

    private void finishLoadMoreWithNoMoreData(Void v) {
        binding.refreshLayout.finishLoadMoreWithNoMoreData();
    }

    private void appendVideos(List<ShortVideoNewListEntry> list) {
        // Adds the entries to the list the adapter was built with, then a full
        // notifyDataSetChanged rebinds every visible page.
        for (int i = 0; i < list.size(); i++) {
            mVideoList.add(list.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    private void initRefresh() {
        binding.refreshLayout.setEnableRefresh(true);
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        binding.refreshLayout.setEnableLoadMore(true);
        classicsHeader.setTextSizeTitle(12);

        // Auto load-more is off and the load-more listener below is empty; the scroll listener in
        // initPlayList requests further pages instead.
        binding.refreshLayout.setEnableAutoLoadMore(false);
        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        classicsFooter.setTextSizeTitle(12);
        binding.refreshLayout.setRefreshFooter(classicsFooter);

        binding.refreshLayout.setRefreshHeader(classicsHeader);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadVideoList(true,mVideoList);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    private void loadVideos(Void v) {
        viewModel.loadVideoList(true,mVideoList);
    }

    public void initPlayList(){
        adapter = new TikTokAdapter(mVideoList);
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL,false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //自动播放第一条
                startPlay(mIndex);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases only when the page leaving is the one the player is on, so a neighbour
                // page that was never played leaves playback alone.
                if (mCurPos == position) {
                    mVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (mCurPos == position) return;
                startPlay(position);
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                final int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                final int itemTotalCount = recyclerView.getAdapter().getItemCount() - 1;
                final int visibleCount = recyclerView.getChildCount();
                // Loads more only when scrolling settles with the last item visible. With 10
                // items, itemTotalCount is 9, so a lastPosition of 9 triggers
                // loadVideoList(false). On an empty list both sides can be -1; visibleCount > 0
                // stops that from matching.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastPosition == itemTotalCount) && visibleCount > 0) {
                    viewModel.loadVideoList(false,mVideoList);
                }
            }
        });


    }

    /**
     * 开始播放
     *
     * @param position 要播放的位置
     */
    private void startPlay(int position) {
        // The holder is read from the tag of the RecyclerView's first attached child, while
        // position only picks the URL, so the two are taken to refer to the same page.
        TikTokAdapter.VideoHolder holder = (TikTokAdapter.VideoHolder)
                binding.recyclerView.getChildAt(0).getTag();
        mVideoView.release();

        mVideoView.setCacheEnabled(false);
        // Takes the player out of its previous item container; a view that still has a parent
        // can't be added to another, so addView below would throw.
        ViewUtils.detach(mVideoView);
        //设置视频data
        mVideoView.setUrl(mVideoList.get(position).getVideo_url());
        mController.addControlComponent(holder.controlView, true);
        //将视频容器添加到item view中
        holder.playerContainer.addView(mVideoView, 0);
        //播放
        mVideoView.start();
        // Set after start, so onPageSelected and onPageRelease compare against the page now
        // playing.
        mCurPos = position;
    }


    @Override
    public void onPause() {
        super.onPause();
        // mVideoView is only created in initData, so each lifecycle callback checks it for null.
        if(mVideoView != null){
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mVideoView!=null){
            mVideoView.release();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            if(mVideoView != null){
                mVideoView.pause();
            }
        }else{
            if(mVideoView != null){
                // Showing the fragment again resumes the same player without setting its URL
                // again.
                mVideoView.start();
            }
        }
    }

}
