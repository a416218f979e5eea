/*
 * Declares the app's API as Retrofit POST calls whose paths are resolved against the repository's
 * base URL, and each @Body map is sent as a JSON object. The Single calls parse a BaseResponse
 * envelope, while the two report calls return Completable and only signal completion or an error.
 */
package com.telvovex.p2p.data;

import com.telvovex.p2p.entity.AdInfoEntry;
import com.telvovex.p2p.entity.ShortVideoListEntry;

import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Single;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The endpoints of the app's API. */
public interface ApiService {
    @POST("ad/getAdInfo")
    Single<BaseResponse<AdInfoEntry>> getAdInfo();

    @POST("index/getTitleList")
    Single<BaseResponse<List<Object>>> getHomeTitleList(@Body Map<String, String> map);

    @POST("index/getShortVideoList")
    Single<BaseResponse<List<ShortVideoListEntry>>> getSmallVideoList(@Body Map<String, Object> map);

    @POST("ad/report")
    Completable reportAd(@Body Map<String, Integer> report);

    @POST("ad/reportCancel")
    Completable reportCancel(@Body Map<String, Integer> report);

    @POST("vod/feedback")
    Single<BaseResponse<Object>> submitFeedback(@Body Map<String, String> map);
}
