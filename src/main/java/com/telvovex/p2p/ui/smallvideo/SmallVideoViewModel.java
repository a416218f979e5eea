/*
 * Fetches a list of short videos from the API over OkHttp and hands it to the screen through
 * observable flags and one-shot events. loadVideoList posts to the endpoint and reads the JSON
 * reply on the main thread. On success it advances the page counter and pushes the items through
 * videoList. On failure it either sets loadFailed or shows a toast, depending on the page.
 * refresh, which retryLoader runs, checks the network and a fast-click guard, resets page and the
 * flags, then fires refreshEvent for the view to react to. The page field is shared by both paths
 * and decides how empty results and errors are shown.
 */
package com.telvovex.p2p.ui.smallvideo;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import app.ad.reward.AppSettings;
import app.ad.reward.AppStateUtil;
import app.ad.reward.JsonUtil;

import com.telvovex.p2p.data.AppRepository;
import com.telvovex.p2p.entity.ShortVideoNewListEntry;
import com.telvovex.p2p.event.SmallVideoEvent;

import frame.mvvm.base.binding.command.RetryLoader;
import base.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.http.NetworkUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SmallVideoViewModel extends BaseViewModel<AppRepository> {
    /**
     * Bound state for the screen: noMoreData marks an empty first page, loadFailed the full-screen
     * error, showLoading the initial spinner, which starts visible.
     */
    public ObservableField<Boolean> noMoreData = new ObservableField<>(false);
    public ObservableField<Boolean> loadFailed = new ObservableField<>(false);
    public ObservableField<Boolean> showLoading = new ObservableField<>(true);

    /**
     * Next page to load: reset to 1 on refresh and incremented after each successful reply, so it
     * is 2 once the first page has arrived.
     */
    public int page = 1;
    public SingleLiveEvent<Void> finishRefresh = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> finishLoadMore = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> finishLoading = new SingleLiveEvent<>();
    public SingleLiveEvent<List<ShortVideoNewListEntry>> videoList = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();
    /**
     * Invoked to retry after a failure; it goes through refresh, so the network and fast-click
     * checks apply.
     */
    public RetryLoader retryLoader = new RetryLoader<>(() -> refresh());

    public SmallVideoViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    private void refresh() {
        // Without a network it only shows a toast and leaves every flag and page as they were.
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(getApplication());
        if (!isNetworkAvailable) {
            ToastUtils.show("网络不可用，请检查网络");
            return;
        }
        // Returns early on a repeated tap, so rapid retries fire refreshEvent only once.
        if (AppStateUtil.isFastClick()) {
            return;
        }
        loadFailed.set(false);
        showLoading.set(true);
        page = 1;
        refreshEvent.call();
    }

    /**
     * list is the caller's item list; it is cleared only after a refresh gets a success code, so
     * old items stay visible if the refresh fails.
     */
    public void loadVideoList(boolean isRefresh, final List<ShortVideoNewListEntry> list) {
        if (isRefresh)
            page = 1;

        // The emitter is driven from OkHttp's enqueue callback thread; observeOn still brings
        // every result back to the main thread before the Observer touches the bound fields.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient client = new OkHttpClient();
                // The request carries an empty JSON body.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
                client.newCall(
                        // 添加到请求队列中
                        new Request.Builder().post(body).url(AppSettings.getApiBaseUrl() + "index/getVideoList").build()
                ).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {

                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                        // A reply with no body emits nothing, so neither onNext nor onError runs
                        // for it.
                        if (response.body() != null) {
                            emitter.onNext(response.body().string());
                        }

                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the base view model so it can be
                        // disposed with it.
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(String json) {
                        SmallVideoEvent data = JsonUtil.fromJson(json, SmallVideoEvent.class);
                        int code = data.getCode();
                        // Any code other than 10000 is a failure, handled as onError handles one.
                        if (code == 10000) {
                            if (isRefresh) {
                                list.clear();
                                finishRefresh.call();
                            }
                            // The increment comes before the empty check: a refresh takes page
                            // from 1 to 2, so page == 2 below means the first page came back
                            // empty.
                            page++;
                            if (data.getResult() != null && data.getResult().size() > 0) {
                                loadFailed.set(false);
                                noMoreData.set(false);
                                showLoading.set(false);
                                videoList.setValue(data.getResult());
                            } else {
                                // An empty first page replaces the spinner with the no-more-data
                                // state. An empty later page only ends the load-more.
                                if (page == 2) {
                                    showLoading.set(false);
                                    loadFailed.set(false);

                                    noMoreData.set(true);
                                }


                                // After the increment page is at least 2, so any empty result ends
                                // a pending load-more.
                                if (page >= 2) {
                                    finishLoadMore.call();
                                }
                            }
                            // Fired after every reply with the success code, whether it had items
                            // or not.
                            finishLoading.call();
                        } else {
                            // Calls this Observer's own onError directly, so a bad code follows
                            // the same page-based handling as a network error.
                            onError(new IOException("code " + code));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure on the first page shows the full-screen error. Later pages only
                        // end loading and show a toast, so the items already loaded stay on
                        // screen. A failed refresh also ends the refresh.
                        if (isRefresh) {
                            finishRefresh.call();
                        }
                        // page is still 1 only if no page has succeeded since the last reset. For
                        // example, a failed first load shows the error screen, while a failure
                        // after one page (page 2) shows a toast.
                        if (page == 1) {
                            showLoading.set(false);
                            noMoreData.set(false);
                            loadFailed.set(true);
                        } else {
                            finishLoading.call();
                            ToastUtils.show("网络错误，请检查网络");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
