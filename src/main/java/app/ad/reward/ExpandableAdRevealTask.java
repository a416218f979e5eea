/*
 * Runs when the ten-second wait started by ExpandableAdCallback ends. It marks the shared finished
 * and timedOut flags. If the ad never became ready, it reports and advances a stored failure
 * counter. It then closes the popup, releases the GDT loader, clears every pending message on the
 * handler and reports.
 */
package app.ad.reward;

import base.utils.ToastUtils;

public  class ExpandableAdRevealTask implements Runnable {
	public final ExpandableAdCallback listener;

	public ExpandableAdRevealTask(ExpandableAdCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// 时间到了
		listener.finished[0] = listener.timedOut[0] = true;
		if (!listener.adReady[0]) { // 广告未准备好
			// 上报
			AdReporter.report(6,
					listener.entry.getAd_type(),
					listener.entry.getAd_source_id(),
					5,
					listener.entry.getAd_id(),
					1, listener.scene,
					listener.subScene
			);
			// 计数为 1 时重置并增加下载次数，否则计数加一
			if (AppSettings.getAdFailCount() == 1) {
				// The counter at 0 only rises to 1 and grants nothing. At 1 it resets to 0, shows
				// a toast and adds the reward count, so 3 downloads plus a reward of 2 gives 5.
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

		// 释放加载器、移除回调
		if (listener.loader != null)
			listener.loader.release();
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
