/*
 * Pages short-video entries from the repository for the list screen. It exposes them as bindable
 * row view models, together with loading, error and no-more-data flags. loadVideoList sends the
 * current page; on an ok response it advances the counter, appends the results to both lists, and
 * fires one-shot events that the fragment turns into refresh and load-more endings. retryLoad
 * restarts from page 1 after an error, and openVideo hands the raw entries and the page counter to
 * the player screen.
 */
package com.telvovex.p2p.ui.smallvideo;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import app.ad.reward.AppStateUtil;

import app.kit.core.rx.RxSchedulers;
import core.shared.app.ui.smallvideo.ShortVideoItemViewModel;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.data.AppRepository;
import com.telvovex.p2p.entity.ShortVideoListEntry;

import base.utils.ToastUtils;
import frame.mvvm.base.binding.command.RetryLoader;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.NetworkUtil;

public class SmallVideoListViewModel extends BaseViewModel<AppRepository> {
    //当前第几页
    public int page = 1;
    //显示加载中...
    public ObservableField<Boolean> isLoading = new ObservableField<>(true);
    //是否显示网络异常提示
    public ObservableField<Boolean> isError = new ObservableField<>(false);
    //已经加载完全部数据
    public ObservableField<Boolean> isNoMoreData = new ObservableField<>(false);
    //下拉刷新列表事件
    public SingleLiveEvent<Void> refreshListEvent = new SingleLiveEvent<>();
    //已经没有更多数据
    public SingleLiveEvent<Void> loadEndEvent = new SingleLiveEvent<>();
    //加载完成
    public SingleLiveEvent<Void> finishLoadEvent = new SingleLiveEvent<>();
    //全部视频列表数据
    public List<ShortVideoListEntry> videoList = new ArrayList<>();
    //视频列表数据
    public ObservableList<ShortVideoItemViewModel> items = new ObservableArrayList<>();
    //列表条目布局绑定
    public ItemBinding<ShortVideoItemViewModel> itemBinding = ItemBinding.of((itemBinding, position, item) -> {
        // Every row uses the same layout and binding variable id 12, the id both fragments return
        // from initVariableId.
        itemBinding.set(12, R.layout.item_small_list_content);
    });
    public RetryLoader retryCommand = new RetryLoader<>(()-> {
        retryLoad();
    });

    public SmallVideoListViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    private void retryLoad(){
        // The network check comes first, so with no connection only a toast shows and the error
        // state stays; in a restricted app state nothing happens.
        if(!NetworkUtil.isNetworkAvailable(getApplication())) {
            ToastUtils.showShort("网络不可用，请检查网络");
            return;
        }
        if(!AppStateUtil.isRestricted()){
            isError.set(false);
            isLoading.set(true);
            page = 1;
            loadVideoList(true);
        }
    }

    public void loadVideoList(final boolean isRefresh) {
        if(isRefresh) {
            // Only a refresh resets the counter; a load-more sends whatever page the last ok
            // response advanced it to.
            page = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        model.getSmallVideoList(map)
                .compose(RxSchedulers::ioThread)
                .compose(RxSchedulers::mainThread)
                .subscribe(new SingleObserver<BaseResponse<List<ShortVideoListEntry>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ShortVideoListEntry>> listBaseResponse) {
                        if (listBaseResponse.isOk()) {
                            if (isRefresh) {
                                // Clearing waits for an ok response, so a refresh that fails or is
                                // not ok leaves the old rows in place.
                                videoList.clear();
                                items.clear();
                                refreshListEvent.call();
                            }
                            // Advances before the result is checked, so the checks below see the
                            // next page number: a request for page 1 reads 2 here.
                            nextPage();
                            if (listBaseResponse.getResult() != null && listBaseResponse.getResult().size() > 0) {
                                isLoading.set(false);
                                isError.set(false);
                                isNoMoreData.set(false);
                                // videoList and items are appended in the same order and cleared
                                // together, so index i in one matches index i in the other.
                                videoList.addAll(listBaseResponse.getResult());
                                for (ShortVideoListEntry bean : listBaseResponse.getResult()) {
                                    ShortVideoItemViewModel itemViewModel = new ShortVideoItemViewModel(SmallVideoListViewModel.this, bean);
                                    items.add(itemViewModel);
                                }
                            } else {
                                // Page 2 here means page 1 came back empty. For example, a refresh
                                // with no results sets page to 1, advances it to 2, then clears
                                // isLoading and sets isNoMoreData.
                                if (getPage() == 2) {
                                    isLoading.set(false);
                                    isError.set(false);
                                    isNoMoreData.set(true);
                                }
                                // Every empty page ends load-more: page 3 coming back empty makes
                                // the counter 4, so only this check passes and loadEndEvent fires.
                                if (getPage() >= 2) {
                                    loadEndEvent.call();
                                }
                            }
                            finishLoadEvent.call();
                        } else {
                            finishLoadEvent.call();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first page shows the error state; a later one ends load-more
                        // with a toast, so the items already loaded stay on screen. A failed
                        // refresh also ends the refresh.
                        if (isRefresh) {
                            refreshListEvent.call();
                        }
                        // The counter only advances on an ok response, so page still names the
                        // failed request, and a retried load-more asks for the same page again.
                        if (getPage() == 1) {
                            finishLoadEvent.call();
                            isLoading.set(false);
                            isError.set(true);
                            isNoMoreData.set(false);
                        } else {
                            finishLoadEvent.call();
                            ToastUtils.showShort("网络错误，请检查网络");
                        }
                    }
                });
    }

    //页数自增
    private void nextPage() {
        page++;
    }

    //获取当前页数
    private int getPage() {
        return page;
    }

    public void openVideo(ShortVideoListEntry bean) {
        // In a restricted app state the player screen is not opened.
        if(!AppStateUtil.isRestricted()) {
            Bundle data = new Bundle();
            // curPage carries the next page to request, since each ok response has already
            // advanced the counter.
            data.putInt("curPage", page);
            data.putSerializable("videoBean", bean);
            // The cast holds for the ArrayList the field is initialised with, which is
            // Serializable.
            data.putSerializable("videoList", (Serializable) videoList);
            // Opens the player fragment by its class name inside a container activity, carrying
            // this bundle.
            startContainerActivity(SmallVideoFragment.class.getCanonicalName(), data);
        }
    }
}
