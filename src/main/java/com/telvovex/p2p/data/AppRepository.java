/*
 * Wraps one Retrofit ApiService built for a single base URL and passes each endpoint through
 * unchanged. getInstance shares one repository and builds a new one whenever the base-URL setting
 * changes, so calls made after the change go to the new server.
 */
package com.telvovex.p2p.data;

import app.ad.reward.AppSettings;

import com.telvovex.p2p.entity.AdInfoEntry;
import com.telvovex.p2p.entity.ShortVideoListEntry;

import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Single;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's data from its API server, at the address of the API base-URL setting.
 */
public class AppRepository {
    private static AppRepository instance;

    public final String baseUrl;
    private final ApiService api;

    /** The repository for the current base-URL setting. */
    public static synchronized AppRepository getInstance() {
        String url = AppSettings.getApiBaseUrl();
        // The URL is compared by value, so any changed setting builds a fresh repository, while
        // Singles already taken from the old one still target the old server.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new AppRepository(url);
        }
        return instance;
    }

    public AppRepository(String baseUrl) {
        this.baseUrl = baseUrl;
        // Retrofit rejects a base URL that does not end in "/", and endpoint paths without a
        // leading slash are appended to its path, so a base ending in /api/ gives
        // /api/ad/getAdInfo.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * The returned Single sends nothing until it is subscribed, and each subscription sends its
     * own request.
     */
    public Single<BaseResponse<AdInfoEntry>> getAdInfo() {
        return api.getAdInfo();
    }

    public Single<BaseResponse<List<Object>>> getHomeTitleList(Map<String, String> map) {
        return api.getHomeTitleList(map);
    }

    public Single<BaseResponse<List<ShortVideoListEntry>>> getSmallVideoList(Map<String, Object> map) {
        return api.getSmallVideoList(map);
    }

    public Completable reportAd(Map<String, Integer> report) {
        return api.reportAd(report);
    }

    public Completable reportCancel(Map<String, Integer> report) {
        return api.reportCancel(report);
    }

    public Single<BaseResponse<Object>> submitFeedback(Map<String, String> map) {
        return api.submitFeedback(map);
    }
}
