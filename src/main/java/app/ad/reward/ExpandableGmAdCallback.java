/*
 * Handles the expand request of a loading popup for a mediated reward ad held by a GmRewardHolder.
 * If the holder has an ad and the shared loaded flag is set, it closes the popup and shows the ad
 * on the stored activity. Otherwise it switches to the loading layout, starts the animation and
 * schedules an ExpandableGmRevealTask ten seconds later. The boolean arrays are shared by
 * reference with the creator and that task.
 */
package app.ad.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ad.mediation.ui.GmRewardHolder;
import app.ui.popup.AdLoadingPopup;

import com.telvovex.p2p.entity.AdInfoDetailEntry;

public final class ExpandableGmAdCallback implements AdLoadingPopup.ExpandListener {
	// holder：持有奖励广告及其监听器。
	// loaded：广告是否已经加载好。
	// popup：加载广告弹窗。
	// expanded：是否已切换到加载布局。
	// handler：用于处理延迟任务。
	// entry：广告信息。
	public final GmRewardHolder holder;
	public final boolean[] loaded;
	public final AdLoadingPopup popup;
	public final Activity activity;
	public final boolean[] expanded;
	public final Handler handler;
	public final boolean[] timedOut;
	public final boolean[] finished;
	public final AdInfoDetailEntry entry;
	public final int scene;
	public final int subScene;

	// 构造函数用于初始化成员变量
	public ExpandableGmAdCallback(GmRewardHolder holder,
								  boolean[] loaded,
								  AdLoadingPopup popup,
								  Activity activity,
								  boolean[] expanded,
								  Handler handler,
								  boolean[] timedOut,
								  boolean[] finished,
								  AdInfoDetailEntry entry,
								  int scene,
								  int subScene) {
		this.holder = holder;
		this.loaded = loaded;
		this.popup = popup;
		this.activity = activity;
		this.expanded = expanded;
		this.handler = handler;
		this.timedOut = timedOut;
		this.finished = finished;
		this.entry = entry;
		this.scene = scene;
		this.subScene = subScene;
	}

	// 广告已加载则直接展示，否则切换到加载布局并启动延迟任务
	@Override
	public void showAnimatedLayout(boolean isExpandAnimEnabled,
								   RelativeLayout topLayout,
								   LinearLayout bottomLayout,
								   Context context) {
		// Both conditions are needed to show the ad. A set flag with a null ad still takes the
		// waiting path, and the reveal task later runs its not-loaded branch only if the flag is
		// false.
		if (holder.rewardAd == null || !loaded[0]) { // 没有准备好就只能 显示布局
			expanded[0] = true;
			bottomLayout.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.GONE);
			if (popup.animation != null)
				popup.animation.start();
			// 启动延迟任务
			handler.postDelayed(new ExpandableGmRevealTask(ExpandableGmAdCallback.this), 10000);
		} else {
			popup.dismiss();
			// The holder's own listener is attached just before showing, so the ad's callbacks
			// reach it.
			holder.rewardAd.setRewardAdListener(holder.mRewardLoadListener);
			holder.rewardAd.showRewardAd(activity);
		}
	}

}
