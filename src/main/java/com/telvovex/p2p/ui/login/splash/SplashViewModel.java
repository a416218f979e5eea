/*
 * Runs the splash screen's network calls and exposes the events the view observes. fetchAdInfo
 * loads the ad-slot info on an IO thread. On an OK response with a result, it persists the result
 * through AdInfoStore, keeps it in AppApplication.adInfoEntry and posts it on adInfoEvent; any
 * error fires errorEvent. fetchHomeTitleList preloads the home title list into CacheUtils under
 * CACHE_HOME_TITLE_LIST, sends the cgl value only for user type 5, and ignores failures.
 * noAdEvent, finishEvent and cacheKeyEvent are never fired by this class.
 */
package com.telvovex.p2p.ui.login.splash;

import android.app.Application;

import androidx.annotation.NonNull;

import app.kit.core.rx.RxSchedulers;
import app.kit.core.util.AdInfoStore;
import app.ad.reward.AppStateUtil;
import app.kit.core.util.CacheUtils;
import app.kit.core.util.ResultFilter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.telvovex.p2p.app.AppApplication;
import com.telvovex.p2p.data.AppRepository;
import com.telvovex.p2p.entity.AdInfoEntry;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.http.BaseResponse;

public class SplashViewModel extends BaseViewModel<AppRepository> {
    public SingleLiveEvent<Void> errorEvent = new SingleLiveEvent<>();//拉取广告信息失败
    public SingleLiveEvent<Void> noAdEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<AdInfoEntry> adInfoEvent = new SingleLiveEvent<>();//广告

    public SingleLiveEvent<String> cacheKeyEvent;

    public SplashViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        cacheKeyEvent = new SingleLiveEvent<>();
    }

    //拉取广告位信息
    public void fetchAdInfo() {
        // The disposable is registered with the base view model through addSubscribe, and results
        // are observed on the main thread, as the LiveData setValue call below requires.
        model
                .getAdInfo()
                .compose(RxSchedulers::ioThread)
                .compose(RxSchedulers::mainThread)
                .map(new ResultFilter<>())
                .subscribe(new SingleObserver<BaseResponse<AdInfoEntry>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<AdInfoEntry> baseResponse) {
                        // A response that is not OK or that has a null result does nothing:
                        // neither adInfoEvent nor errorEvent fires.
                        if (baseResponse.isOk() && baseResponse.getResult() != null) {
                            // The result is stored and put into the static field before the event
                            // is posted, so observers of adInfoEvent can already read
                            // AppApplication.adInfoEntry.
                            AdInfoStore.save(BaseApplication.getInstance(), baseResponse.getResult());
                            AppApplication.adInfoEntry = baseResponse.getResult();
                            adInfoEvent.setValue(baseResponse.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorEvent.call();
                    }
                });
    }

    //拉取首页列表
    public void fetchHomeTitleList() {
        Map<String, String> map = new HashMap<>();
        // The cgl parameter is added only for user type 5; for every other type the request goes
        // out with an empty map.
        if (AppStateUtil.getUserType() == 5) {
            map.put("cgl", AppStateUtil.getCgl());
        }
        model
                .getHomeTitleList(map)
                .compose(RxSchedulers::ioThread)
                .compose(RxSchedulers::mainThread)
                .subscribe(baseResponse -> {
                            // Only OK responses overwrite the cache; the empty error handler
                            // leaves any previously cached list in place.
                            if (baseResponse.isOk()) {
                                CacheUtils.put("CACHE_HOME_TITLE_LIST", baseResponse.getResult());
                            }
                        },
                        throwable -> {
                        });
    }
}
