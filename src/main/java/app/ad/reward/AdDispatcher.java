/*
 * Picks which configured ad entry to show for three placements: the splash screen (also reachable
 * from the main screen), a rotating banner list and a search slot. It then starts or builds the
 * matching ad. Each showNext* method reads a stored position from AdNumShowDao and starts one step
 * after it, wrapping to 0. The dispatch method then walks the list forward, skipping any entry
 * whose positive getNum cap its per-source counter has reached. When an entry is chosen, its index
 * is recorded and a per-source counter may rise, so caps and rotation carry over between calls
 * through the shared AdNumShowDao instance. Splash entries open an activity carrying the entry in
 * a Bundle, banner entries append a BannerView.Banner, and search entries render into a
 * FrameLayout and report events through AdReporter.
 */
package app.ad.reward;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.ad.mediation.ui.WxAdListener;
import app.ad.mediation.ui.WxAdView;
import app.ad.reward.infoflow.InfoFlowAdListener;
import app.ad.reward.infoflow.InfoFlowAdView;

import com.moqi.sdk.callback.FeedNativeAdCallBack;
import com.moqi.sdk.manager.MQNativeAd;
import com.moqi.sdk.manager.feed.MQFeedNativeLoader;
import com.telvovex.p2p.data.local.AdNumShowDao;
import com.telvovex.p2p.entity.AdInfoDetailEntry;
import com.telvovex.p2p.ui.MainActivity;
import com.telvovex.p2p.ui.login.splash.SplashActivity;
import com.telvovex.p2p.ui.login.splash.SplashCommonCSJActivity;
import com.telvovex.p2p.ui.login.splash.SplashGDTActivity;
import com.telvovex.p2p.ui.login.splash.SplashSecondAdActivity;
import com.telvovex.p2p.widgets.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own: every counter and stored position comes from
 * AdNumShowDao.getInstance(), so calls from the splash, main and search screens all read and raise
 * the same values.
 */
public class AdDispatcher {

    /**
     * 开机开屏页
     */
    public static void dispatchSplash(SplashActivity that, List<AdInfoDetailEntry> list, int index) {
        // list.get throws IndexOutOfBoundsException for any index outside the list, including
        // every index of an empty list.
        AdInfoDetailEntry entity = list.get(index);

        // The ad source id picks the splash activity: 2 opens SplashGDTActivity, 4 opens
        // SplashSecondAdActivity and 1 opens SplashCommonCSJActivity. Each source checks its cap
        // against its own counter key: 2, 28 and 1.
        if (entity.getAd_source_id() == 2) {
            // A getNum of 0 or less means no cap: the outer else shows the entry without reading
            // any counter.
            if (entity.getNum() > 0) {
                // Shown only while the cap is strictly above the counter. With getNum 3 the entry
                // shows at counts 0, 1 and 2 and is skipped once the count reaches 3.
                if (entity.getNum() > AdNumShowDao.getInstance().getNum(2)) {
                    // Records the chosen index before the activity starts, so the skip check in
                    // startIndex and the next showNextSplash both start from it.
                    AdNumShowDao.getInstance().updateSplashIndex(index);
                    startGdtSplash(that, entity);
                } else {
                    // A capped-out entry hands over to the next index and wraps to 0 after the
                    // last. With size 3 and index 2 the next index is 0. Back at the index that
                    // showNextSplash began with, every entry is capped: the launcher goes on
                    // without an ad.
                    int indexs;
                    if (index + 1 == list.size()) {
                        indexs = 0;
                    } else {
                        indexs = index + 1;
                    }
                    if (indexs == startIndex(21, list)) {
                        that.jumpNext();
                    } else {
                        // Recursion depth is at most the list size, because the walk stops when it
                        // comes back to the start index. A one-entry list that is capped goes
                        // straight to jumpNext, since its next index 0 equals its start index 0.
                        dispatchSplash(that, list, indexs);
                    }
                }

            } else {
                AdNumShowDao.getInstance().updateSplashIndex(index);
                startGdtSplash(that, entity);
            }
        } else if (entity.getAd_source_id() == 4) {
            if (entity.getNum() > 0) {
                if (entity.getNum() > AdNumShowDao.getInstance().getNum(28)) {
                    AdNumShowDao.getInstance().updateSplashIndex(index);
                    startSecondSplash(that, entity);
                } else {
                    int indexs;
                    if (index + 1 == list.size()) {
                        indexs = 0;
                    } else {
                        indexs = index + 1;
                    }
                    if (indexs == startIndex(21, list)) {
                        that.jumpNext();
                    } else {
                        dispatchSplash(that, list, indexs);
                    }
                }

            } else {
                AdNumShowDao.getInstance().updateSplashIndex(index);
                startSecondSplash(that, entity);
            }
        } else if (entity.getAd_source_id() == 1) {
            if (entity.getNum() > 0) {
                if (entity.getNum() > AdNumShowDao.getInstance().getNum(1)) {
                    AdNumShowDao.getInstance().updateSplashIndex(index);
                    startCsjSplash(that, entity);
                } else {
                    int indexs;
                    if (index + 1 == list.size()) {
                        indexs = 0;
                    } else {
                        indexs = index + 1;
                    }
                    if (indexs == startIndex(21, list)) {
                        that.jumpNext();
                    } else {
                        dispatchSplash(that, list, indexs);
                    }
                }

            } else {
                AdNumShowDao.getInstance().updateSplashIndex(index);
                startCsjSplash(that, entity);
            }
        } else {
            // Any other source id shows no ad: it opens MainActivity and closes the splash.
            that.startActivity(MainActivity.class);
            that.finish();
        }
    }

    /**
     * 展示下一个轮播广告
     */
    public static void showNextBanner(Activity that, ArrayList<BannerView.Banner> bannerList, List<AdInfoDetailEntry> list) {
        // Banner rotation uses the position stored under key 22. A value at or past the last
        // index, including one left over from a longer list, restarts at 0. With 4 entries, a
        // stored 1 gives index 2 and a stored 3 gives 0.
        int index = AdNumShowDao.getInstance().getNum(22);
        if (index >= list.size() - 1) {
            showBannerAd(that, bannerList, list, 0);
        } else {
            showBannerAd(that, bannerList, list, index + 1);
        }

    }

    /**
     * 检测展示轮播广告
     *
     * @param that       上下文
     * @param bannerList 数据集合
     * @param index      index
     */
    public static void showBannerAd(Activity that, ArrayList<BannerView.Banner> bannerList, List<AdInfoDetailEntry> list
            , int index) {

        // Same skip walk as dispatchSplash, but the counter keys are 3, 4 and 14 for sources 1, 2
        // and 4. These are the keys that addWxBanner, addInfoFlowBanner and addNativeBanner raise.
        AdInfoDetailEntry entity = list.get(index);

        // Source 1 is checked in its own if, apart from the 2 and 4 chain below. Any source id
        // other than 1, 2 and 4 adds nothing.
        if (entity.getAd_source_id() == 1) {
            if (entity.getNum() > 0) {
                if (entity.getNum() > AdNumShowDao.getInstance().getNum(3)) {
                    AdNumShowDao.getInstance().updateRotationIndex(index);
                    addWxBanner(that, bannerList, entity);
                } else {
                    int indexs;
                    if (index + 1 == list.size()) {
                        indexs = 0;
                    } else {
                        indexs = index + 1;
                    }
                    // When every entry is capped, the walk returns at the start index without
                    // adding to bannerList and without any fallback.
                    if (indexs != startIndex(22, list)) {
                        showBannerAd(that, bannerList, list, indexs);
                    }
                }
            } else {
                AdNumShowDao.getInstance().updateRotationIndex(index);
                addWxBanner(that, bannerList, entity);
            }
        }


        if (entity.getAd_source_id() == 2) {//信息流

            if (entity.getNum() > 0) {
                if (entity.getNum() > AdNumShowDao.getInstance().getNum(4)) {
                    AdNumShowDao.getInstance().updateRotationIndex(index);
                    addInfoFlowBanner(that, bannerList, entity);
                } else {
                    int indexs;
                    if (index + 1 == list.size()) {
                        indexs = 0;
                    } else {
                        indexs = index + 1;
                    }
                    if (indexs != startIndex(22, list)) {
                        showBannerAd(that, bannerList, list, indexs);
                    }
                }

            } else {
                AdNumShowDao.getInstance().updateRotationIndex(index);
                addInfoFlowBanner(that, bannerList, entity);
            }
        } else if (entity.getAd_source_id() == 4) {
            if (entity.getNum() > 0) {
                if (entity.getNum() > AdNumShowDao.getInstance().getNum(14)) {
                    AdNumShowDao.getInstance().updateRotationIndex(index);
                    addNativeBanner(that, bannerList, entity);
                } else {
                    int indexs;
                    if (index + 1 == list.size()) {
                        indexs = 0;
                    } else {
                        indexs = index + 1;
                    }
                    if (indexs != startIndex(22, list)) {
                        showBannerAd(that, bannerList, list, indexs);
                    }
                }

            } else {
                AdNumShowDao.getInstance().updateRotationIndex(index);
                addNativeBanner(that, bannerList, entity);
            }
        }
    }

    /**
     * Puts the entry in the Bundle as a Serializable under the key adInfoDetailEntry, then
     * finishes the SplashActivity so only the ad activity remains.
     */
    public static void startGdtSplash(SplashActivity that, AdInfoDetailEntry entry) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("adInfoDetailEntry", entry);
        that.startActivity(SplashGDTActivity.class, bundle);
        that.finish();
    }

    public static void startSecondSplash(SplashActivity that, AdInfoDetailEntry entry) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("adInfoDetailEntry", entry);
        that.startActivity(SplashSecondAdActivity.class, bundle);
        that.finish();
    }

    public static void startCsjSplash(SplashActivity that, AdInfoDetailEntry entry) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("adInfoDetailEntry", entry);
        that.startActivity(SplashCommonCSJActivity.class, bundle);
        that.finish();
    }

    /**
     * Walks the list the same way as dispatchSplash, with the same counter keys 2, 28 and 1. It
     * has no fallback: when every entry is capped, or the source id is unknown, nothing starts and
     * MainActivity stays as it is.
     */
    public static void dispatchMainSplash(MainActivity that, List<AdInfoDetailEntry> list, int index) {
        AdInfoDetailEntry entity = list.get(index);

        if (entity.getAd_source_id() == 2) {
            if (entity.getNum() > 0) {
                if (entity.getNum() > AdNumShowDao.getInstance().getNum(2)) {
                    AdNumShowDao.getInstance().updateSplashIndex(index);
                    startGdtSplashFromMain(that, entity);
                } else {
                    int indexs;
                    if (index + 1 == list.size()) {
                        indexs = 0;
                    } else {
                        indexs = index + 1;
                    }
                    if (indexs != startIndex(21, list)) {
                        dispatchMainSplash(that, list, indexs);
                    }
                }

            } else {
                AdNumShowDao.getInstance().updateSplashIndex(index);
                startGdtSplashFromMain(that, entity);
            }
        } else if (entity.getAd_source_id() == 4) {
            if (entity.getNum() > 0) {
                if (entity.getNum() > AdNumShowDao.getInstance().getNum(28)) {
                    AdNumShowDao.getInstance().updateSplashIndex(index);
                    startSecondSplashFromMain(that, entity);
                } else {
                    int indexs;
                    if (index + 1 == list.size()) {
                        indexs = 0;
                    } else {
                        indexs = index + 1;
                    }
                    if (indexs != startIndex(21, list)) {
                        dispatchMainSplash(that, list, indexs);
                    }
                }

            } else {
                AdNumShowDao.getInstance().updateSplashIndex(index);
                startSecondSplashFromMain(that, entity);
            }
        } else if (entity.getAd_source_id() == 1) {
            if (entity.getNum() > 0) {
                if (entity.getNum() > AdNumShowDao.getInstance().getNum(1)) {
                    AdNumShowDao.getInstance().updateSplashIndex(index);
                    startCsjSplashFromMain(that, entity);
                } else {
                    int indexs;
                    if (index + 1 == list.size()) {
                        indexs = 0;
                    } else {
                        indexs = index + 1;
                    }
                    if (indexs != startIndex(21, list)) {
                        dispatchMainSplash(that, list, indexs);
                    }
                }

            } else {
                AdNumShowDao.getInstance().updateSplashIndex(index);
                startCsjSplashFromMain(that, entity);
            }
        }
    }

    /**
     * Unlike startGdtSplash, this adds flag=true to the Bundle and does not finish MainActivity,
     * which stays behind the ad activity.
     */
    public static void startGdtSplashFromMain(MainActivity that, AdInfoDetailEntry entry) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("adInfoDetailEntry", entry);
        bundle.putBoolean("flag", true);
        that.startActivity(SplashGDTActivity.class, bundle);
    }

    public static void startSecondSplashFromMain(MainActivity that, AdInfoDetailEntry entry) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("adInfoDetailEntry", entry);
        bundle.putBoolean("flag", true);
        that.startActivity(SplashSecondAdActivity.class, bundle);
    }

    public static void startCsjSplashFromMain(MainActivity that, AdInfoDetailEntry entry) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("adInfoDetailEntry", entry);
        bundle.putBoolean("flag", true);
        that.startActivity(SplashCommonCSJActivity.class, bundle);
    }


    public static void showNextMainSplash(MainActivity that, List<AdInfoDetailEntry> list) {
        //从上次记录的index的下一个开始加载，到末尾则从0开始

        int index = AdNumShowDao.getInstance().getNum(21);
        // With an empty list, size() - 1 is -1, so index 0 is dispatched and list.get throws.
        if (index >= list.size() - 1) {
            dispatchMainSplash(that, list, 0);
        } else {
            dispatchMainSplash(that, list, index + 1);
        }

    }

    /**
     * The index that showNext* begins with for the index stored under key. The stored index only
     * changes when an entry is shown, so a skip that comes back to it has passed every entry.
     */
    private static int startIndex(int key, List<AdInfoDetailEntry> list) {
        int index = AdNumShowDao.getInstance().getNum(key);
        // Must use the same rule as the showNext* methods. Otherwise the skip loops stop at a
        // different entry and cover too few or too many of the list.
        return index >= list.size() - 1 ? 0 : index + 1;
    }

    public static void showNextSplash(SplashActivity that, List<AdInfoDetailEntry> list) {
        //从上次记录的index的下一个开始加载，到末尾则从0开始

        int index = AdNumShowDao.getInstance().getNum(21);
        // The splash shares stored key 21 with showNextMainSplash, so a splash shown from either
        // screen moves the rotation for both.
        if (index >= list.size() - 1) {
            dispatchSplash(that, list, 0);
        } else {
            dispatchSplash(that, list, index + 1);
        }

    }

    /**
     * Builds the banner item only, with no load here. The WxAdView fills the Banner's second slot,
     * the other two view slots are null, and counter key 3 rises by one.
     */
    public static void addWxBanner(Activity that, ArrayList<BannerView.Banner> bannerList, AdInfoDetailEntry entity) {
        WxAdView wxAdView = new WxAdView(that, true);
        bannerList.add(new BannerView.Banner(entity, wxAdView, null, null, "", "", "",
                true, true));
        // The counter rises when the item is queued, not when the ad is actually seen, so a later
        // load failure still uses up part of the cap.
        AdNumShowDao.getInstance().updateRotationWxNum(AdNumShowDao.getInstance().getNum(
                3) + 1);
    }

    /**
     * Creates the loader with the SDK ad id turned into a string but does not call loadAd. The
     * loader fills the Banner's fourth slot and key 14 rises by one.
     */
    public static void addNativeBanner(Activity that, ArrayList<BannerView.Banner> bannerList, AdInfoDetailEntry entity) {
        MQFeedNativeLoader mqFeedNativeLoader = new MQFeedNativeLoader(that, entity.getSdk_ad_id() + "");
        bannerList.add(new BannerView.Banner(entity, null, null, mqFeedNativeLoader, "", "", "",
                true, true));
        AdNumShowDao.getInstance().updateRotationTd1Num(AdNumShowDao.getInstance().getNum(
                14) + 1);
    }

    /**
     * The InfoFlowAdView fills the Banner's third slot, with the WxAdView and loader slots left
     * null, and key 4 rises by one.
     */
    public static void addInfoFlowBanner(Activity that, ArrayList<BannerView.Banner> bannerList, AdInfoDetailEntry entity) {
        InfoFlowAdView infoFlowAdView = new InfoFlowAdView(that);
        bannerList.add(new BannerView.Banner(entity, null, infoFlowAdView, null, "", "", "",
                true, true));
        AdNumShowDao.getInstance().updateRotationTdNum(AdNumShowDao.getInstance().getNum(
                4) + 1);
    }


    public static void showNextSearchAd(Activity that, List<AdInfoDetailEntry> list, MQFeedNativeLoader nativeLoader, InfoFlowAdView infoFlowAdView, WxAdView wxView, FrameLayout routerFm) {
        // Search rotation uses the position stored under key 27, with the same wrap as the other
        // showNext* methods: with 3 entries a stored 2 restarts at 0.
        int index = AdNumShowDao.getInstance().getNum(27);
        if (index >= list.size() - 1) {
            showSearchAd(that, list, 0, nativeLoader, infoFlowAdView, wxView, routerFm);
        } else {
            showSearchAd(that, list, index + 1, nativeLoader, infoFlowAdView, wxView, routerFm);
        }

    }


    public static void showSearchAd(Activity that, List<AdInfoDetailEntry> list, int index, MQFeedNativeLoader nativeLoader, InfoFlowAdView infoFlowAdView, WxAdView wxAdView, FrameLayout routerFm) {
        // The counter keys are 17, 18 and 19 for sources 1, 2 and 4, and updateSearchIndex records
        // the chosen index. When every entry is capped, routerFm is left untouched.
        AdInfoDetailEntry entity = list.get(index);
        // Source 1 is checked in its own if, apart from the 2 and 4 chain below, as in
        // showBannerAd.
        if (entity.getAd_source_id() == 1) {

            if (entity.getNum() > 0) {
                if (entity.getNum() > AdNumShowDao.getInstance().getNum(17)) {
                    AdNumShowDao.getInstance().updateSearchIndex(index);

                    showWxFeedAd(entity, that, wxAdView, routerFm);
                } else {
                    int indexs;
                    if (index + 1 == list.size()) {
                        indexs = 0;
                    } else {
                        indexs = index + 1;
                    }
                    if (indexs != startIndex(27, list)) {
                        showSearchAd(that, list, indexs, nativeLoader, infoFlowAdView, wxAdView, routerFm);
                    }
                }

            } else {
                AdNumShowDao.getInstance().updateSearchIndex(index);
                showWxFeedAd(entity, that, wxAdView, routerFm);
            }

        }

        if (entity.getAd_source_id() == 2) {
            if (entity.getNum() > 0) {
                if (entity.getNum() > AdNumShowDao.getInstance().getNum(18)) {
                    AdNumShowDao.getInstance().updateSearchIndex(index);
                    showInfoFlowAd(entity, that, infoFlowAdView, routerFm);

                } else {
                    int indexs;
                    if (index + 1 == list.size()) {
                        indexs = 0;
                    } else {
                        indexs = index + 1;
                    }
                    if (indexs != startIndex(27, list)) {
                        showSearchAd(that, list, indexs, nativeLoader, infoFlowAdView, wxAdView, routerFm);
                    }
                }

            } else {
                AdNumShowDao.getInstance().updateSearchIndex(index);
                showInfoFlowAd(entity, that, infoFlowAdView, routerFm);
            }
        } else if (entity.getAd_source_id() == 4) {
            if (entity.getNum() > 0) {
                if (entity.getNum() > AdNumShowDao.getInstance().getNum(19)) {
                    AdNumShowDao.getInstance().updateSearchIndex(index);
                    showFeedNativeAd(entity, that, nativeLoader, routerFm);
                } else {
                    int indexs;
                    if (index + 1 == list.size()) {
                        indexs = 0;
                    } else {
                        indexs = index + 1;
                    }
                    if (indexs != startIndex(27, list)) {
                        showSearchAd(that, list, indexs, nativeLoader, infoFlowAdView, wxAdView, routerFm);
                    }
                }

            } else {
                AdNumShowDao.getInstance().updateSearchIndex(index);
                showFeedNativeAd(entity, that, nativeLoader, routerFm);
            }
        }
    }

    /**
     * 展示信息流广告
     *
     * @param entity 数据
     */
    public static void showInfoFlowAd(AdInfoDetailEntry entity, Activity that, InfoFlowAdView infoFlowAdView, FrameLayout routerFm) {
        // Key 18 rises before the view is even built, so the count tracks attempts, not confirmed
        // displays.
        AdNumShowDao.getInstance().updateSearchInfoTdNum(AdNumShowDao.getInstance()
                .getNum(18) + 1);
        // A new InfoFlowAdView is created on each call and bound to routerFm with the entry before
        // the listener is attached.
        infoFlowAdView = new InfoFlowAdView(that);
        infoFlowAdView.bind(routerFm, entity);
        infoFlowAdView.setAdListener(new InfoFlowAdListener() {
            @Override
            public void onADClose() {
                Log.i("adtrace", "关闭onADClose");
                if (null != routerFm) {
                    // Clears everything in routerFm, not just this ad's view.
                    routerFm.removeAllViews();
                }
            }

            @Override
            public void onError(int errorCode) {
                Log.i("adtrace", "信息流广告-error = " + errorCode);
                // The first argument follows the callback: 1 error, 2 show, 3 click, 4 success. On
                // error the SDK error code takes the ad id's place and the following argument is 0
                // instead of 1.
                AdReporter.report(1,
                        entity.getAd_type(),
                        entity.getAd_source_id(),
                        3, errorCode, 0,
                        0, 0);
            }

            @Override
            public void onAdShow() {
                Log.i("adtrace", "信息流广告-展示");
                AdReporter.report(2,
                        entity.getAd_type(),
                        entity.getAd_source_id(),
                        3, entity.getAd_id(), 1,
                        0, 0);
            }

            @Override
            public void onADClick() {
                Log.i("adtrace", "信息流广告-被点击");
                AdReporter.report(3,
                        entity.getAd_type(),
                        entity.getAd_source_id(),
                        3, entity.getAd_id(), 1,
                        0, 0);

            }

            @Override
            public void onSuccess() {
                AdReporter.report(4,
                        entity.getAd_type(),
                        entity.getAd_source_id(),
                        3, entity.getAd_id(), 1,
                        0, 0);
            }
        });
    }

    /**
     * 展示原生模板
     *
     * @param entity 数据
     */
    public static void showFeedNativeAd(AdInfoDetailEntry entity, Activity that, MQFeedNativeLoader nativeLoader, FrameLayout routerFm) {
        // Key 19 rises before loading starts, so failed loads also count toward the cap.
        AdNumShowDao.getInstance().updateSearchInfoTd1Num(AdNumShowDao.getInstance()
                .getNum(19) + 1);
        nativeLoader = new MQFeedNativeLoader(that, entity.getSdk_ad_id() + "");
        // The callback is set before loadAd below, so it is in place when loading starts.
        nativeLoader.setNativeAdCallBack(new FeedNativeAdCallBack() {
            @Override
            public void onAdFail(int codeId, String adName) {
                Log.i("adtrace", "信息流广告-error = " + adName);
                AdReporter.report(1,
                        entity.getAd_type(),
                        entity.getAd_source_id(),
                        3, codeId, 0,
                        0, 0);
            }

            @Override
            public void onAdCached(MQNativeAd ad) {
                Log.i("adtrace", "信息流广告缓存成功");
                // When the ad is cached, its view replaces whatever routerFm held. The success
                // report (type 4) is sent here rather than from a separate success callback.
                View adView = ad.getADView();
                routerFm.removeAllViews();
                routerFm.addView(adView);
                AdReporter.report(4,
                        entity.getAd_type(),
                        entity.getAd_source_id(),
                        3, entity.getAd_id(), 1,
                        0, 0);
            }

            @Override
            public void onAdShow() {
                Log.i("adtrace", "信息流广告-展示");
                AdReporter.report(2,
                        entity.getAd_type(),
                        entity.getAd_source_id(),
                        3, entity.getAd_id(), 1,
                        0, 0);
            }

            @Override
            public void onAdClick() {
                Log.i("adtrace", "信息流广告-被点击");
                AdReporter.report(3,
                        entity.getAd_type(),
                        entity.getAd_source_id(),
                        3, entity.getAd_id(), 1,
                        0, 0);
            }

            @Override
            public void onAdClose() {
                // Clears the whole container, as the other close handlers do.
                if (null != routerFm) {
                    routerFm.removeAllViews();
                }
            }

            @Override
            public void onVideoStartPlay() {
                // The video start and end callbacks only log and send no report.
                Log.i("adtrace", "信息流广告视频开始播放");
            }

            @Override
            public void onVideoPlayComplete() {
                Log.i("adtrace", "信息流广告视频播放完成");
            }
        });
        // Loading starts only here, and every result arrives through the callback above.
        nativeLoader.loadAd();
    }

    /**
     * 展示微信广告
     *
     * @param entity 数据
     */
    public static void showWxFeedAd(AdInfoDetailEntry entity, Activity that, WxAdView wxAdView, FrameLayout routerFm) {
        // Key 17 rises before showAd, so the cap counts requests whether or not the ad loads.
        AdNumShowDao.getInstance().updateSearchInfoWxNum(AdNumShowDao.getInstance()
                .getNum(17) + 1);
        // Built with false, where addWxBanner passes true. showAd is given routerFm and the entry
        // before the listener is set.
        wxAdView = new WxAdView(that, false);
        wxAdView.showAd(routerFm, entity);
        wxAdView.setListener(new WxAdListener() {
            @Override
            public void onAdLoaded() {
                // The reports use the same type codes as the info-flow path: 4 loaded, 1 error, 2
                // show, 3 click.
                AdReporter.report(4,
                        entity.getAd_type(),
                        entity.getAd_source_id(),
                        3, entity.getAd_id(), 1,
                        0, 0);
            }

            @Override
            public void onError(int errorCode) {
                AdReporter.report(1,
                        entity.getAd_type(),
                        entity.getAd_source_id(),
                        3, errorCode, 0,
                        0, 0);
            }

            @Override
            public void onAdShow() {
                AdReporter.report(2,
                        entity.getAd_type(),
                        entity.getAd_source_id(),
                        3, entity.getAd_id(), 1,
                        0, 0);
            }

            @Override
            public void onADClick() {
                AdReporter.report(3,
                        entity.getAd_type(),
                        entity.getAd_source_id(),
                        3, entity.getAd_id(), 1,
                        0, 0);
            }

            @Override
            public void onADClose() {
                if (null != routerFm) {
                    // Clears routerFm when the ad is closed, so the search slot is left empty
                    // until another showNextSearchAd call.
                    routerFm.removeAllViews();
                }
            }
        });
    }

}
