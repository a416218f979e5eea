/*
 * Each click triggers a fresh GDT load instead of showing a preloaded video. The shared completed
 * array decides whether the later dismiss task treats the attempt as failed.
 */
package app.ad.reward;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import app.core.main.ad.gdt.GdtRewardLoader;

import com.telvovex.p2p.entity.AdInfoDetailEntry;

import app.ui.popup.LoadingPopup;

// 点击后加载奖励视频广告，显示加载弹窗并启动动画，8秒后执行 RewardVideoDismissTask
public final class RewardVideoClickListener implements View.OnClickListener {
	public final GdtRewardLoader loader;
	public final boolean[] popupShown;
	public final boolean[] timedOut;
	public final LoadingPopup popup;
	public final Handler handler;
	/**
	 * One-element array shared by reference with the creator, and only the dismiss task reads it.
	 * A false value at the deadline triggers the failure event and report.
	 */
	public final boolean[] completed;
	/**
	 * Passed into the AdFinishEvent, and picks report code 13 over 4 in the dismiss task.
	 */
	public final boolean fromBonus;
	public final AdInfoDetailEntry entry;
	public final int scene;
	public final int subScene;

	public RewardVideoClickListener(GdtRewardLoader loader, boolean[] popupShown, boolean[] timedOut, LoadingPopup popup, Handler handler, boolean[] completed, boolean fromBonus, AdInfoDetailEntry entry, int scene, int subScene) {
		this.loader = loader;
		this.popupShown = popupShown;
		this.timedOut = timedOut;
		this.popup = popup;
		this.handler = handler;
		this.completed = completed;
		this.fromBonus = fromBonus;
		this.entry = entry;
		this.scene = scene;
		this.subScene = subScene;
	}

	@Override
	public void onClick(View view) {
		// 加载奖励视频广告
		if (loader.rewardVideoAd != null)
			loader.rewardVideoAd.loadAD();

		// 设置弹窗显示和超时标志
		popupShown[0] = true;
		timedOut[0] = false;

		// 显示弹窗
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

		// 启动动画

		popup.animation.start();

		// 设置8秒后的延迟任务
		handler.postDelayed(new RewardVideoDismissTask(RewardVideoClickListener.this), 8000);
	}
}
