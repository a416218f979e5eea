/*
 * Timeout step for ExpandableGmAdCallback, run on its handler ten seconds after the loading layout
 * appears. Setting finished and timedOut first lets any code holding the same arrays see that the
 * wait is over. Destroying the holder comes last, after the pending messages are cleared.
 */
package app.ad.reward;

import base.utils.ToastUtils;

// 延迟任务：
// 1. 广告未加载好时上报，并更新奖励计数器和下载次数。
// 2. 弹窗正在显示时停止动画并关闭弹窗。
// 3. Handler 不为 null 时移除所有待执行的任务，并释放 holder。
// 4. 上报。
public class ExpandableGmRevealTask implements Runnable {
	public final ExpandableGmAdCallback listener;

	public ExpandableGmRevealTask(ExpandableGmAdCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// 时间到了
		listener.finished[0] = listener.timedOut[0] = true;
		if (!listener.loaded[0]) { // 广告未加载好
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
				// With the counter at 0, this timeout only raises it to 1. At 1 it resets to 0,
				// shows a toast and adds the reward count to the download count, so 4 plus 2 gives
				// 6.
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

		// 移除回调、释放
		if (listener.handler != null)
			listener.handler.removeCallbacksAndMessages(null);
		if (listener.holder != null)
			listener.holder.destroy();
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
