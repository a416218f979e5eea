/*
 * Tests the splash view model and the ad reporter against a server started fresh for each test on
 * a free port. The app's static ad config is cleared first, so any value found there comes from
 * the test. Results arrive asynchronously, so each test observes a LiveData event or polls with
 * Await.until before asserting.
 */
package com.telvovex.p2p.ui.login.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import api.ApiServer;
import app.ad.reward.AdReporter;
import app.ad.reward.AppSettings;
import app.kit.core.data.RepositoryFactory;
import app.kit.core.util.CacheUtils;

import com.telvovex.p2p.app.AppApplication;
import com.telvovex.p2p.entity.AdInfoEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class SplashViewModelTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        AppSettings.setApiBaseUrl(server.baseUrl());
        // Clearing the static field makes the identity check in the first test and the null check
        // in the second meaningful.
        AppApplication.adInfoEntry = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private SplashViewModel viewModel() {
        return new SplashViewModel(RuntimeEnvironment.getApplication(), RepositoryFactory.provideRepository());
    }

    @Test
    public void adConfigFromTheServerReachesAdInfoEventAndTheApp() {
        SplashViewModel viewModel = viewModel();
        AtomicReference<AdInfoEntry> event = new AtomicReference<>();
        // observeForever needs no lifecycle owner, so the event is captured without an activity.
        viewModel.adInfoEvent.observeForever(event::set);
        viewModel.fetchAdInfo();
        Await.until(() -> event.get() != null);
        // The sample config's splash list has three entries, and the first carries this ad id.
        assertEquals(3, event.get().getSplash().size());
        assertEquals("gdt-splash-1", event.get().getSplash().get(0).getSdk_ad_id());
        // The app holds the very object the event delivered, not just an equal one.
        assertTrue(AppApplication.adInfoEntry == event.get());
    }

    @Test
    public void aFailedRequestRaisesErrorEvent() {
        // Set after @Before, this URL replaces the server's, so the request fails on a refused
        // connection.
        AppSettings.setApiBaseUrl("http://127.0.0.1:1/");
        SplashViewModel viewModel = viewModel();
        AtomicBoolean error = new AtomicBoolean();
        viewModel.errorEvent.observeForever(v -> error.set(true));
        viewModel.fetchAdInfo();
        Await.until(error::get);
        assertNull(AppApplication.adInfoEntry);
    }

    @Test
    public void homeTitlesAreCached() {
        viewModel().fetchHomeTitleList();
        Context app = RuntimeEnvironment.getApplication();
        // The cache is written later, into the preferences file named by CacheUtils.PREFS. Waiting
        // for the key avoids reading before the write.
        Await.until(() -> app.getSharedPreferences(CacheUtils.PREFS, 0).contains("CACHE_HOME_TITLE_LIST"));
        assertTrue(app.getSharedPreferences(CacheUtils.PREFS, 0).getString("CACHE_HOME_TITLE_LIST", "").contains("电影"));
    }

    @Test
    public void aReportArrivesAtTheServerWithItsEightValues() {
        // Eight distinct values expose any swapped argument: 2 type, 3 ad_type, 4 ad_source_id, 5
        // position, 6 ad_id, 1 status, 7 pos_id, 8 owner_id. The server's map holds them as
        // doubles, hence 2.0 and so on.
        AdReporter.report(2, 3, 4, 5, 6, 1, 7, 8);
        Await.until(() -> server.reports.size() == 1);
        Map<String, Object> report = server.reports.get(0);
        assertEquals(2.0, report.get("type"));
        assertEquals(3.0, report.get("ad_type"));
        assertEquals(4.0, report.get("ad_source_id"));
        assertEquals(5.0, report.get("position"));
        assertEquals(6.0, report.get("ad_id"));
        assertEquals(1.0, report.get("status"));
        assertEquals(7.0, report.get("pos_id"));
        assertEquals(8.0, report.get("owner_id"));
    }
}
