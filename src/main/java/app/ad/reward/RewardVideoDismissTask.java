/*
 * Runs eight seconds after RewardVideoClickListener starts a load and sets timedOut. If completed
 * is still false, it closes the popup, releases the GDT loader and clears every pending handler
 * message. It then posts an unsuccessful AdFinishEvent on the RxBus and reports with code 13 or 4,
 * depending on fromBonus.
 */
package app.ad.reward;

import app.core.main.event.AdFinishEvent;

import frame.mvvm.base.bus.RxBus;

public class RewardVideoDismissTask implements Runnable {
	public final RewardVideoClickListener listener;

	public RewardVideoDismissTask(RewardVideoClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.timedOut[0] = true;
		if (!listener.completed[0]) { // 广告尚未完成
			// 弹窗已显示且正在展示时，停止动画并关闭
			if (listener.popupShown[0] && listener.popup != null && listener.popup.isShowing()) {
				listener.popup.animation.stop();
				listener.popup.dismiss();
			}
			// The loader is released before the event is posted. The Moqi task, by contrast,
			// destroys its loader after reporting.
			if (listener.loader != null)
				listener.loader.release();

			// 移除回调、发送消息
			listener.handler.removeCallbacksAndMessages(null);
			RxBus.getDefault().post(new AdFinishEvent(listener.fromBonus, false));
			// 上报
			if (listener.fromBonus) {
				AdReporter.report(6,
						listener.entry.getAd_type(),
						listener.entry.getAd_source_id(),
						13,
						listener.entry.getAd_id(),
						1, listener.scene,
						listener.subScene
				);
			} else {
				AdReporter.report(6,
						listener.entry.getAd_type(),
						listener.entry.getAd_source_id(),
						4,
						listener.entry.getAd_id(),
						1, listener.scene,
						listener.subScene
				);
			}
		}

		// 关闭弹窗
		if (listener.popup != null && listener.popup.isShowing()) {
			listener.popup.animation.stop();
			listener.popup.dismiss();
		}
	}
}
