/*
 * Click handler that starts a fresh Moqi reward video load on each click, instead of showing one
 * already loaded. It then shows the loading popup and schedules a MoqiRewardDismissTask eight
 * seconds later. The completed array, shared by reference, is what that task checks: if it is
 * still false at the deadline, the attempt counts as failed.
 */
package app.ad.reward;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import app.ui.popup.LoadingPopup;

import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.telvovex.p2p.entity.AdInfoDetailEntry;

public final class MoqiRewardClickListener implements View.OnClickListener {
	/**
	 * MQRewardVideoLoader 奖励视频加载器
	 */
	public final MQRewardVideoLoader loader;
	/**
	 * popupShown： 表示弹窗是否已经显示的标志数组。
	 */
	public final boolean[] popupShown;
	/**
	 * 超时标志，点击时设为false，延迟任务执行时设为true
	 */
	public final boolean[] timedOut;
	/**
	 * 加载弹窗
	 */
	public final LoadingPopup popup;
	public final Handler handler;
	/**
	 * completed ： 表示广告是否已完成的标志数组。
	 */
	public final boolean[] completed;
	/**
	 * Chooses which report code and which AdFinishEvent flag the dismiss task uses when the
	 * attempt fails.
	 */
	public final boolean fromBonus;
	public final AdInfoDetailEntry entry;
	public final int scene;
	public final int subScene;

	public MoqiRewardClickListener(MQRewardVideoLoader loader,
								   boolean[] popupShown,
								   boolean[] timedOut,
								   LoadingPopup popup,
								   Handler handler,
								   boolean[] completed,
								   boolean fromBonus,
								   AdInfoDetailEntry entry,
								   int scene,
								   int subScene) {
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
		// 加载广告
		loader.loadAD();
		popupShown[0] = true;
		// Reset so this attempt starts as not timed out, even if an earlier attempt's task had set
		// it.
		timedOut[0] = false;

		// 显示弹窗
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		// 启动动画
		popup.animation.start();
		// 设置8秒后的延迟任务，执行的是MoqiRewardDismissTask
		handler.postDelayed(new MoqiRewardDismissTask(MoqiRewardClickListener.this), 8000);
	}
}
