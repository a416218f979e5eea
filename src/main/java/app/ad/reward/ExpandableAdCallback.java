/*
 * Handles the expand request of a GDT reward ad's loading popup. When the shared ready flag is set
 * and the loader still holds a video, it closes the popup and plays the video. Otherwise it
 * switches the popup to its loading layout, starts the animation and schedules an
 * ExpandableAdRevealTask ten seconds later. The flag arrays are one-element arrays shared by
 * reference with the creator and the reveal task, so a write by any of them is seen by all.
 */
package app.ad.reward;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.core.main.ad.gdt.GdtRewardLoader;
import app.ui.popup.AdLoadingPopup;

import com.telvovex.p2p.entity.AdInfoDetailEntry;

public final class ExpandableAdCallback implements AdLoadingPopup.ExpandListener {
	// adReady：广告是否已经准备好展示。
	// loader：GDT奖励视频广告的加载器。
	// popup：加载广告弹窗。
	// expanded：是否已切换到加载布局。
	// handler：用于处理延迟任务。
	// entry：广告信息。
	public final boolean[] adReady;
	public final GdtRewardLoader loader;
	public final AdLoadingPopup popup;
	public final boolean[] expanded;
	public final Handler handler;
	public final boolean[] timedOut;
	public final boolean[] finished;
	public final AdInfoDetailEntry entry;
	public final int scene;
	public final int subScene;

	// 构造函数用于初始化成员变量
	public ExpandableAdCallback(boolean[] adReady,
								GdtRewardLoader loader,
								AdLoadingPopup popup,
								boolean[] expanded,
								Handler handler,
								boolean[] timedOut,
								boolean[] finished,
								AdInfoDetailEntry entry,
								int scene,
								int subScene) {
		this.adReady = adReady;
		this.loader = loader;
		this.popup = popup;
		this.expanded = expanded;
		this.handler = handler;
		this.timedOut = timedOut;
		this.finished = finished;
		this.entry = entry;
		this.scene = scene;
		this.subScene = subScene;
	}

	// 广告已准备好则直接展示，否则切换到加载布局并启动延迟任务
	@Override
	public void showAnimatedLayout(boolean isExpandAnimEnabled,
								   RelativeLayout topLayout,
								   LinearLayout bottomLayout,
								   Context context) {
		// The flag is read once, at expand time. If it is set but the loader holds no video,
		// nothing happens and the popup stays as it is.
		if (adReady[0]) {
			if (loader.rewardVideoAd != null) {
				popup.dismiss();
				loader.rewardVideoAd.showAD();
				// Clearing the reference means a second expand call, with the flag still set, does
				// nothing instead of showing the same video again.
				loader.rewardVideoAd = null;
			}
		} else { // 没有准备好就只能 显示布局
			expanded[0] = true;
			bottomLayout.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.GONE);
			if (popup.animation != null)
				popup.animation.start();
			// 启动延迟任务
			handler.postDelayed(new ExpandableAdRevealTask(ExpandableAdCallback.this), 10000);
		}
	}
}
