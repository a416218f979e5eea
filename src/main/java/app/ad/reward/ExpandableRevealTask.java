/*
 * Timeout step for the expandable loading layout, using the adReady, finished, timedOut, popup,
 * handler and entry fields of an ExpandableRevealCallback. Unlike the other reveal tasks, it
 * reports once, after the cleanup, and releases no loader.
 */
package app.ad.reward;

import base.utils.ToastUtils;

// 延迟任务：
// 1. 广告未准备好时更新奖励计数器和下载次数。
// 2. 弹窗正在显示时停止动画并关闭弹窗。
// 3. Handler 不为 null 时移除所有待执行的任务。
// 4. 上报。
public class ExpandableRevealTask implements Runnable {

	public final ExpandableRevealCallback listener;

	public ExpandableRevealTask(ExpandableRevealCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// 时间到了
		listener.finished[0] = listener.timedOut[0] = true;
		if (!listener.adReady[0]) { // 广告未准备好
			// 计数为 1 时重置并增加下载次数，否则计数加一
			if (AppSettings.getAdFailCount() == 1) {
				// Starting from 0, every second unready timeout grants the reward: the counter
				// goes from 1 to 0 and the download count grows by the reward count.
				AppSettings.setAdFailCount(0);
				ToastUtils.show("已获取" + AppSettings.getRewardDownloadNum() + "次下载次数");
				AppSettings.setDownloadNum(AppSettings.getDownloadNum() + AppSettings.getRewardDownloadNum());
			} else {
				AppSettings.setAdFailCount(AppSettings.getAdFailCount() + 1);
			}
		}

		// 弹窗仍在展示时，停止动画并关闭
		if (listener.popup != null && listener.popup.isShowing()) {
			if (listener.popup.animation != null)
				listener.popup.animation.stop();
			listener.popup.dismiss();
		}

		// 移除回调
		if (listener.handler != null)
			listener.handler.removeCallbacksAndMessages(null);

		// 上报
		AdReporter.report(6,
				listener.entry.getAd_type(),
				listener.entry.getAd_source_id(),
				5,
				listener.entry.getAd_id(),
				1, listener.scene,
				listener.subScene
		);
	}
}
