/*
 * Shows a pull-to-refresh list of short videos. initData sets up the refresh header and footer, a
 * recycled-view pool and the change-animation settings, then requests the first page. The view
 * model's three events end a refresh, end a load-more, or mark that no more data exists. The
 * lifecycle callbacks only log, except that showing the fragment again resets the status bar
 * colour.
 */
package com.telvovex.p2p.ui.smallvideo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import core.shared.app.common.fragment.FragmentProvider;
import app.kit.core.data.RepositoryFactory;

import com.bigsea.bsfilms.R;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.telvovex.p2p.databinding.FragmentSmallVideoListBinding;
import com.telvovex.p2p.widgets.rv.HorizontalItemDecoration;

import base.utils.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.base.BaseFragment;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class SmallVideoListFragment extends BaseFragment<FragmentSmallVideoListBinding, SmallVideoListViewModel> implements FragmentProvider{

    private BindingRecyclerViewAdapter adapter;
    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("tester", "onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("tester", "onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("tester", "onStop()");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("tester", "isVisibleToUser:" + isVisibleToUser);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("tester", "onHiddenChanged:" + hidden);
        if (!hidden) {
            StatusBarUtils.setStatusBarColor(getActivity(), true, R.color.white);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_small_video_list;
    }

    @Override
    public void initData() {
        super.initData();
        initRefresh();
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // Lets the pool keep up to ten recycled row views of view type 0, more than RecyclerView's
        // default of five, so rows scrolled away can be reused before new ones are inflated.
        pool.setMaxRecycledViews(0, 10);
        binding.recyclerView.setRecycledViewPool(pool);
        // A zero change duration together with disabled change animations makes item updates
        // rebind in place with no cross-fade. The cast assumes the installed item animator is a
        // SimpleItemAnimator, as the default one is.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //设置间隔线
        binding.recyclerView.addItemDecoration(new HorizontalItemDecoration(1, getActivity()));
        adapter = new BindingRecyclerViewAdapter<>();
        binding.recyclerView.setAdapter(adapter);
        Glide.with(getActivity()).load(R.drawable.ic_is_loading).into(binding.ivLoading);
        // Requests page 1 as a refresh, so the view model clears its lists once the response is
        // ok.
        viewModel.loadVideoList(true);
    }

    @Override
    public int initVariableId() {
        return 12;
    }

    @Override
    public SmallVideoListViewModel initViewModel() {
        return new SmallVideoListViewModel(BaseApplication.getInstance(), RepositoryFactory.provideRepository());
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The view model fires this after a refresh whose response is ok and after a refresh that
        // errors.
        viewModel.refreshListEvent.observe(this, v -> {
            finishRefresh(v);
        });
        viewModel.finishLoadEvent.observe(this, v -> {
            finishLoadMore(v);
        });
        // Fired for any page that comes back empty, just before finishLoadEvent for the same
        // response.
        viewModel.loadEndEvent.observe(this, v -> {
            finishLoadMoreWithNoMoreData(v);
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

    private void initRefresh() {
        binding.refreshLayout.setEnableRefresh(true);
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        // Unlike the player fragment, auto load-more keeps the layout's default here, and the
        // footer's listener below requests the next page.
        binding.refreshLayout.setEnableLoadMore(true);
        classicsHeader.setTextSizeTitle(12);
        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        classicsFooter.setTextSizeTitle(12);
        binding.refreshLayout.setRefreshFooter(classicsFooter);
        binding.refreshLayout.setRefreshHeader(classicsHeader);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadVideoList(true);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passing false keeps the page counter, which the view model advanced after the
                // last ok response.
                viewModel.loadVideoList(false);
            }
        });
    }

    @Override
    public void onMenuItemClick() {

    }
}
