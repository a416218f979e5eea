/*
 * Robolectric tests of the short-video list inside MainActivity and of the full-screen feed that
 * ContainerActivity hosts as SmallVideoFragment. Each test sets AppSettings.setApiBaseUrl before
 * building its activity: either a local ApiServer that serves pages of 10 from JSON files, a port
 * with nothing listening, or a server that answers with a non-10000 code. Network answers come
 * back from other threads, so every check polls through idleUntil while the paused main looper
 * runs. Each test stops its own server at the end.
 */
package com.telvovex.p2p.ui.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiServer;
import app.ad.reward.AppSettings;

import com.bigsea.bsfilms.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;
import com.telvovex.p2p.exo.ExoVideoView;
import com.telvovex.p2p.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.goldze.mvvmhabit.base.ContainerActivity;
import testing.Await;

/**
 * Robolectric keeps the main looper paused, so the tests below advance it themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    /**
     * Await.until alone only runs tasks that are already due. Each poll here also moves the clock
     * 100 ms ahead, so delayed posts come due too. The 10-second real-time limit still comes from
     * Await.
     */
    private static void idleUntil(BooleanSupplier condition) {
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Binding port 0 asks the OS for an unused port, and the socket is closed on return. A later
     * connection to that port is refused until ApiServer.start(port) binds it.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * setup() takes MainActivity through create, start and resume, so the page under
     * fl_small_video has started its first load.
     */
    private static View listPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main.findViewById(R.id.fl_small_video);
    }

    /**
     * INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(View page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theListPagesRefreshesAndOpensTheFeedOnATap() throws Exception {
        ApiServer server = ApiServer.start(0);
        AppSettings.setApiBaseUrl(server.baseUrl());
        View page = listPage();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // The first load asks for page 1 and gets ApiServer.PAGE_SIZE items. The count is 10 only
        // if shortVideos.json holds at least that many.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertTrue(!shown(page, R.id.iv_loading) && !shown(page, R.id.tv_error) && !shown(page, R.id.tv_empty));

        refresh.autoLoadMore();
        // Moves the clock 2 s ahead so posts that autoLoadMore delays can run before polling
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Page 2 is appended to the first 10, giving 20, which needs at least 20 entries in the
        // data file.
        idleUntil(() -> list.getAdapter().getItemCount() == 20);
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A refresh replaces both pages with page 1 again, so the count drops back from 20 to 10.
        // Rows must be laid out before the title is read.
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        assertEquals("短视频 1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Taps the second row, at child index 1.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(SmallVideoFragment.class.getName(), open.getStringExtra(ContainerActivity.FRAGMENT));
        // A tap on child 1 must pass curPage 2 in the bundle.
        assertEquals(2, open.getBundleExtra(ContainerActivity.BUNDLE).getInt("curPage"));
        server.stop();
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyStateAFailedOneTheErrorThatRetryReloads() throws Exception {
        Path data = Files.createTempDirectory("api");
        // Only shortVideos.json exists in this directory, and it holds an empty array, so page 1
        // comes back as [].
        Files.writeString(data.resolve("shortVideos.json"), "[]");
        ApiServer empty = new ApiServer(0, data);
        AppSettings.setApiBaseUrl(empty.baseUrl());
        View emptyPage = listPage();
        idleUntil(() -> shown(emptyPage, R.id.tv_empty));
        assertTrue(!shown(emptyPage, R.id.iv_loading) && !shown(emptyPage, R.id.tv_error));
        empty.stop();

        int port = freePort();
        // The port is free but unbound, so the first load fails to connect.
        AppSettings.setApiBaseUrl("http://127.0.0.1:" + port + "/");
        View page = listPage();
        idleUntil(() -> shown(page, R.id.tv_error));
        // Starts a server on the same port, so the retry below reaches it while the page keeps its
        // base URL.
        ApiServer server = ApiServer.start(port);
        // Tapping the error view must start the load again.
        page.findViewById(R.id.tv_error).performClick();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(!shown(page, R.id.tv_error));
        // With the server gone, the load-more below fails after the first page has already filled.
        server.stop();

        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // RefreshState.None means the load-more has finished, whether it succeeded or failed.
        idleUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals("网络错误，请检查网络", ShadowToast.getTextOfLatestToast());
        // A failed later page only toasts. The 10 rows stay and the full-page error view stays
        // hidden.
        assertTrue(list.getAdapter().getItemCount() == 10 && !shown(page, R.id.tv_error));
    }

    private static ContainerActivity feed() {
        // No BUNDLE extra is set, so the fragment gets no curPage here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, SmallVideoFragment.class.getCanonicalName());
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    /**
     * Looks only at the first attached page. The player counts only while it is the first child of
     * that page's container; otherwise the result is null.
     */
    private static ExoVideoView playerIn(RecyclerView pages) {
        ViewGroup container = pages.getChildAt(0).findViewById(R.id.container);
        return container.getChildCount() > 0 && container.getChildAt(0) instanceof ExoVideoView
                ? (ExoVideoView) container.getChildAt(0) : null;
    }

    @Test
    public void theFeedPlaysTheFirstVideoAndMovesThePlayerWithThePage() throws Exception {
        // Every media source reports 60,000 ms of length and 0 ms of preparation delay, so the
        // shadowed player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ApiServer server = ApiServer.start(0);
        AppSettings.setApiBaseUrl(server.baseUrl());
        ContainerActivity activity = feed();
        RecyclerView pages = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> pages.getChildCount() > 0 && playerIn(pages) != null);
        ExoVideoView player = playerIn(pages);
        assertEquals(10, pages.getAdapter().getItemCount());
        idleUntil(player::isPlaying);
        assertEquals(0, pages.getChildAdapterPosition(pages.getChildAt(0)));

        pages.smoothScrollToPosition(1);
        // The same ExoVideoView instance must end up in the page now at position 1, moved rather
        // than rebuilt.
        idleUntil(() -> pages.getChildAdapterPosition(pages.getChildAt(0)) == 1 && playerIn(pages) == player);
        idleUntil(player::isPlaying);
        server.stop();
    }

    @Test
    public void aFailedFirstFeedPageShowsTheErrorState() throws Exception {
        // Points at loopback port 1, where the test expects no server.
        AppSettings.setApiBaseUrl("http://127.0.0.1:1/");
        // getRootView reaches the top of the window, so tv_error is found wherever it sits in the
        // layout.
        View page = feed().findViewById(R.id.refresh_layout).getRootView();
        idleUntil(() -> shown(page, R.id.tv_error));
        assertTrue(!shown(page, R.id.iv_loading));

        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", ex -> {
            // A 200 answer whose envelope code is 40001 instead of the 10000 that ApiServer sends,
            // so a non-success code must also give the error state.
            byte[] answer = "{\"code\":40001,\"message\":\"busy\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        busy.start();
        AppSettings.setApiBaseUrl("http://127.0.0.1:" + busy.getAddress().getPort() + "/");
        View refused = feed().findViewById(R.id.refresh_layout).getRootView();
        idleUntil(() -> shown(refused, R.id.tv_error));
        assertTrue(!shown(refused, R.id.iv_loading));
        busy.stop(0);
    }
}
