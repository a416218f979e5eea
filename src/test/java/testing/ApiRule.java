/*
 * A JUnit rule that, before each test, starts an ApiServer on a free port and points the app at
 * it, then stops it afterwards. Tests read the ad reports the server recorded through find, or
 * block on the first one with awaitReport.
 */
package testing;

import api.ApiServer;
import app.ad.reward.AppSettings;

import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The API server stand-in for one test, with the app pointed at it. */
public class ApiRule extends ExternalResource {
    public ApiServer server;

    @Override
    protected void before() throws Throwable {
        server = ApiServer.start(0);
        AppSettings.setApiBaseUrl(server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Waits for a report of this type and returns it as "type,ad_type,source,position,id,status,pos,owner". */
    public String awaitReport(int type) {
        Await.until(() -> !find(type).isEmpty());
        // Returns the earliest matching report in arrival order.
        return find(type).get(0);
    }

    public List<String> find(int type) {
        List<String> found = new ArrayList<>();
        // Iterating a synchronizedList needs its lock, because the server thread adds to it
        // concurrently.
        synchronized (server.reports) {
            for (Map<String, Object> r : server.reports) {
                // Gson reads JSON numbers into a Map as Double, hence the Number casts. A report
                // missing any of these keys throws a NullPointerException in num.
                if (((Number) r.get("type")).intValue() == type) {
                    found.add(String.format("%d,%d,%d,%d,%d,%d,%d,%d", type, num(r, "ad_type"), num(r, "ad_source_id"),
                            num(r, "position"), num(r, "ad_id"), num(r, "status"), num(r, "pos_id"), num(r, "owner_id")));
                }
            }
        }
        return found;
    }

    private static int num(Map<String, Object> r, String key) {
        return ((Number) r.get(key)).intValue();
    }
}
