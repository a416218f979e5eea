package app.ad.reward;

import android.util.Log;

import app.kit.core.data.RepositoryFactory;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * Sends ad events to the API in the background; nothing waits for them.
 * type: 1 error, 2 show, 3 click, 4 loaded, 5 closed, 6 timed out; position: the place the ad shows in.
 */
public class AdReporter {
    /**
     * Every field is sent as an int under its API key. Nothing waits for the result, and a failure
     * is only logged, so a report can be lost.
     */
    public static void report(int type, int adType, int sourceId, int position, int idOrCode, int status, int posId, int ownerId) {
        Map<String, Integer> report = new HashMap<>();
        report.put("type", type);
        report.put("ad_type", adType);
        report.put("ad_source_id", sourceId);
        report.put("position", position);
        report.put("ad_id", idOrCode);
        report.put("status", status);
        report.put("pos_id", posId);
        report.put("owner_id", ownerId);
        // Runs on the io scheduler. The Disposable is not kept, so nothing here can cancel the
        // request.
        RepositoryFactory.provideRepository().reportAd(report).subscribeOn(Schedulers.io())
                .subscribe(() -> { }, e -> Log.w("AdReporter", "report not sent", e));
    }

    /**
     * Sends only pos_id; a failure is logged the same way.
     */
    public static void reportCancel(int posId) {
        Map<String, Integer> report = new HashMap<>();
        report.put("pos_id", posId);
        RepositoryFactory.provideRepository().reportCancel(report).subscribeOn(Schedulers.io())
                .subscribe(() -> { }, e -> Log.w("AdReporter", "cancel not sent", e));
    }
}
