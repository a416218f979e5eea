/*
 * Covers AdRewardDisplay across three loader kinds and four entry points: the download popup, the
 * player, a popup window and click buttons. Each test reads the result from settings counters, dao
 * counters, toasts, reports captured by ApiRule, and events gathered from RxBus. Timeouts are
 * driven by advancing the main looper clock, so a case can show a popup closing after 6, 8 or 10
 * seconds without real waiting.
 */
package app.ad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Entries.entry;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import adsdk.StandIn;
import app.ad.mediation.ui.GmRewardHolder;
import app.core.main.ad.gdt.GdtRewardLoader;
import app.core.main.event.AdCloseEvent;
import app.core.main.event.AdFinishEvent;
import app.core.main.event.AdRewardEvent;
import app.core.main.event.RewardCountEvent;
import app.ui.popup.AdLoadingPopup;
import app.ui.popup.LoadingPopup;

import com.bigsea.bsfilms.R;
import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.telvovex.p2p.app.AppApplication;
import com.telvovex.p2p.data.local.AdNumShowDao;
import com.telvovex.p2p.entity.AdInfoDetailEntry;
import com.telvovex.p2p.entity.AdInfoEntry;
import com.telvovex.p2p.ui.home.videodetail.VideoPlayDetailActivity;

import frame.mvvm.base.bus.RxBus;
import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testing.ApiRule;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class AdRewardDisplayTest {
    @Rule
    public ApiRule api = new ApiRule();
    private final List<Object> events = new ArrayList<>();
    private Disposable subscription;
    private Activity activity;
    private View root;
    private final AdNumShowDao dao = AdNumShowDao.getInstance();

    @Before
    public void setUp() {
        // Cleared first so the activity built below starts with no ad configuration; playerWith
        // fills it when a test needs one.
        AppApplication.adInfoEntry = null;
        // Subscribing with Object.class collects every bus event in order; the subscription is
        // disposed after each test so it stops collecting.
        subscription = RxBus.getDefault().toObservable(Object.class).subscribe(events::add);
        activity = Robolectric.buildActivity(VideoPlayDetailActivity.class).setup().get();
        root = activity.findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        subscription.dispose();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void tapWatch(AdLoadingPopup popup) {
        popup.getContentView().findViewById(R.id.tv_watch_ad).performClick();
    }

    private VideoPlayDetailActivity playerWith(AdInfoDetailEntry ad) {
        // The player list is filled before a new activity is built, so that activity is set up
        // with this single player ad.
        AppApplication.adInfoEntry = JsonUtil.fromJson("{\"player\":[]}", AdInfoEntry.class);
        AppApplication.adInfoEntry.getPlayer().add(ad);
        return Robolectric.buildActivity(VideoPlayDetailActivity.class).setup().get();
    }

    @Test
    public void gmDownloadRewardShowsAtOnceWhenReadyThenGrantsCountsAndReports() {
        AdInfoDetailEntry ad = entry(11, 1, "gm-reward", 0);
        GmRewardHolder holder = new GmRewardHolder(activity, ad.getSdk_ad_id());
        AdLoadingPopup popup = new AdLoadingPopup(activity);
        // After one idle the popup is showing; a tap on its watch view hides it, and the ad then
        // runs to its reward.
        AdRewardDisplay.showGroMoreRewardVideo(holder, root, ad, popup, activity, 5, 6);
        idle();
        assertTrue(popup.isShowing());
        tapWatch(popup);
        assertFalse(popup.isShowing());
        idle();
        // The reward grants one download, raises getNum(9), detaches the holder's listener, and
        // sends two reports, awaited by their first field, 5 and 2.
        assertEquals(1, AppSettings.getDownloadNum());
        assertEquals("已获取1次下载次数", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dao.getNum(9));
        assertNull(holder.listener);
        // The report's third field is the entry's second argument and its fifth is the entry id,
        // 11; the last two fields are the 5 and 6 passed in.
        assertEquals("5,1,1,5,11,1,5,6", api.awaitReport(5));
        assertEquals("2,1,1,5,11,1,5,6", api.awaitReport(2));
    }

    @Test
    public void moqiDownloadRewardShowsAtOnceWhenReadyThenGrantsAndCounts() {
        AdInfoDetailEntry ad = entry(19, 4, "mq-reward", 0);
        AdLoadingPopup popup = new AdLoadingPopup(activity);
        AdRewardDisplay.showMoqiRewardVideo(activity, root, ad, popup, new MQRewardVideoLoader(activity, ad.getSdk_ad_id()), 0, 0);
        idle();
        tapWatch(popup);
        assertFalse(popup.isShowing());
        idle();
        assertEquals(1, AppSettings.getDownloadNum());
        assertEquals(1, dao.getNum(30));
        assertEquals("5,1,4,5,19,1,0,0", api.awaitReport(5));
    }

    @Test
    public void gdtDownloadRewardGrantsOnTheSecondFailureAndStopsWaitingAfter10s() {
        AdInfoDetailEntry ad = entry(12, 2, "gdt-reward", 0);
        AdLoadingPopup first = new AdLoadingPopup(activity);
        // The first failure, with no tap yet, closes the popup at once, counts one failure, shows
        // a toast, and reports the error code 5004 where the entry id would go.
        StandIn.failNextLoad(5004);
        AdRewardDisplay.showGdtRewardVideo(new GdtRewardLoader(activity, ad.getSdk_ad_id()), root, ad, first, activity, 0, 0);
        idle();
        assertEquals(1, AppSettings.getAdFailCount());
        assertEquals("视频广告加载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isShowing());
        assertEquals("1,1,2,5,5004,0,0,0", api.awaitReport(1));

        AdLoadingPopup second = new AdLoadingPopup(activity);
        GdtRewardLoader loader = new GdtRewardLoader(activity, ad.getSdk_ad_id());
        StandIn.failNextLoad(5004);
        AdRewardDisplay.showGdtRewardVideo(loader, root, ad, second, activity, 0, 0);
        // Tapping before the load finishes switches the popup to its waiting layout, with the top
        // hidden and the bottom shown.
        tapWatch(second);
        assertEquals(View.GONE, second.topLayout.getVisibility());
        assertEquals(View.VISIBLE, second.bottomLayout.getVisibility());
        idle();
        // The error that arrives while waiting leaves the popup up, and only the 10-second timer
        // closes it; with the earlier failure already counted, this one grants a download instead
        // and resets the fail count to 0.
        assertTrue("the error while waiting leaves the wait to the timer", second.isShowing());
        idleFor(10_000);
        assertFalse(second.isShowing());
        assertEquals(0, AppSettings.getAdFailCount());
        assertEquals(1, AppSettings.getDownloadNum());
        assertEquals("已获取1次下载次数", ShadowToast.getTextOfLatestToast());
        assertNull(loader.rewardVideoAd);
        assertEquals("6,1,2,5,12,1,0,0", api.awaitReport(6));
    }

    @Test
    public void moqiPlayerRewardEndsTheAdAndCountsIt() {
        VideoPlayDetailActivity player = playerWith(entry(13, 4, "mq-reward", 0));
        // The player ad click plays the reward through to the end: the play reward count and
        // getNum(29) become 1, and the bus receives a finished AdFinishEvent and then a
        // RewardCountEvent.
        player.findViewById(R.id.iv_ad_click_player).performClick();
        idle();
        assertEquals(1, AppSettings.getPlayRewardCount());
        assertEquals(1, dao.getNum(29));
        assertTrue(events.get(0) instanceof AdFinishEvent && ((AdFinishEvent) events.get(0)).finished);
        assertTrue(events.get(1) instanceof RewardCountEvent);
        assertEquals("5,1,4,4,13,1,0,0", api.awaitReport(5));
        // Eight more seconds add no event, so no timeout fires once the ad has finished.
        idleFor(8000);
        assertEquals("no timeout after the ad finished", 2, events.size());
    }

    @Test
    public void gmPlayerErrors40016And40006RewardInPlayAdMode0OthersFinishUnrewarded() {
        // Each round builds a fresh player; before playAdMode is written, codes 40016 and 40006
        // post an AdRewardEvent, while 50001 posts an unfinished AdFinishEvent.
        for (int code : new int[]{40016, 40006, 50001}) {
            VideoPlayDetailActivity player = playerWith(entry(14, 1, "gm-reward", 0));
            StandIn.failNextLoad(code);
            player.findViewById(R.id.iv_ad_click_player).performClick();
            idle();
        }
        // With playAdMode 1, 40016 no longer rewards and ends as an unfinished AdFinishEvent,
        // giving 4 events in all.
        AppSettings.prefs().edit().putInt("playAdMode", 1).apply();
        VideoPlayDetailActivity player = playerWith(entry(14, 1, "gm-reward", 0));
        StandIn.failNextLoad(40016);
        player.findViewById(R.id.iv_ad_click_player).performClick();
        idle();
        assertEquals(4, events.size());
        assertTrue(events.get(0) instanceof AdRewardEvent);
        assertTrue(events.get(1) instanceof AdRewardEvent);
        assertFalse(((AdFinishEvent) events.get(2)).finished);
        assertFalse(((AdFinishEvent) events.get(3)).finished);
    }

    @Test
    public void gdtPopupRewardShowsWhenLoadedAndClosesThePopup() {
        AdInfoDetailEntry ad = entry(15, 2, "gdt-reward", 0);
        PopupWindow popupWindow = new PopupWindow(new View(activity), 10, 10);
        popupWindow.showAtLocation(root, 0, 0, 0);
        LinearLayout loading = new LinearLayout(activity);
        AnimationDrawable animation = (AnimationDrawable) activity.getDrawable(R.drawable.anim_loading);
        GdtRewardLoader loader = new GdtRewardLoader(activity, ad.getSdk_ad_id());
        // The loading view shows while the load runs; once it completes, the view is hidden, the
        // popup window is dismissed, an AdCloseEvent carries the position 7 passed in, and the
        // loader drops its ad.
        AdRewardDisplay.showGdtPopupReward(popupWindow, loading, animation, loader, ad, activity, new Handler(), 7);
        assertEquals(View.VISIBLE, loading.getVisibility());
        idle();
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(popupWindow.isShowing());
        assertEquals(7, ((AdCloseEvent) events.get(0)).position);
        assertNull(loader.rewardVideoAd);
        assertEquals("5,1,2,7,15,1,0,0", api.awaitReport(5));
    }

    @Test
    public void clickRewardsThatNeverLoadCloseTheirPopupAfter10s8sAnd6s() {
        AdInfoDetailEntry gm = entry(16, 1, "gm-reward", 0);
        AdInfoDetailEntry gdt = entry(17, 2, "gdt-reward", 0);
        AdInfoDetailEntry mq = entry(18, 4, "mq-reward", 0);
        Button[] buttons = {new Button(activity), new Button(activity), new Button(activity)};
        for (Button b : buttons) {
            ((LinearLayout) activity.findViewById(R.id.video_player).getParent()).addView(b);
        }
        Handler handler = new Handler();
        // Each loader's next load is made to fail, so none of the three has an ad when its button
        // is clicked.
        StandIn.failNextLoad(1);
        AdRewardDisplay.showGroMoreClickReward(null, gm, activity, buttons[0], handler, 0, 0);
        idle();
        GdtRewardLoader loader = new GdtRewardLoader(activity, gdt.getSdk_ad_id());
        StandIn.failNextLoad(2);
        AdRewardDisplay.showGdtClickReward(null, loader, gdt, activity, buttons[1], new Handler(), 0, 0);
        idle();
        StandIn.failNextLoad(3);
        AdRewardDisplay.showMoqiClickReward(null, new MQRewardVideoLoader(activity, mq.getSdk_ad_id()), mq, activity, buttons[2], new Handler(), 0, 0);
        idle();
        for (Button b : buttons) {
            b.performClick();
        }
        // Each button's click listener holds the popup it opened, reached through the shadow so
        // the test can watch it close.
        PopupWindow gmPopup = ((GmRewardClickListener) shadowOf(buttons[0]).getOnClickListener()).popup;
        PopupWindow gdtPopup = ((RewardAdClickListener) shadowOf(buttons[1]).getOnClickListener()).popup;
        PopupWindow mqPopup = ((MoqiClickListener) shadowOf(buttons[2]).getOnClickListener()).popup;
        assertTrue(gmPopup.isShowing() && gdtPopup.isShowing() && mqPopup.isShowing());
        // The looper clock adds up: 6000 ms closes the third popup, 2000 more (at 8000) closes the
        // second, and 2000 more (at 10000) closes the first, each sending a report whose first
        // field is 6.
        idleFor(6000);
        assertFalse(mqPopup.isShowing());
        assertTrue(gdtPopup.isShowing());
        assertEquals("6,1,4,10,18,1,0,0", api.awaitReport(6));
        idleFor(2000);
        assertFalse(gdtPopup.isShowing());
        assertTrue(gmPopup.isShowing());
        assertNull(loader.rewardVideoAd);
        idleFor(2000);
        assertFalse(gmPopup.isShowing());
        // Waits until three reports with first field 6 have arrived before checking the other two.
        Await.until(() -> api.find(6).size() == 3);
        assertTrue(api.find(6).containsAll(List.of("6,1,1,10,16,1,0,0", "6,1,2,10,17,1,0,0")));
    }
}
