/*
 * Runs eight seconds after MoqiRewardClickListener starts a load and always sets timedOut. The
 * failure branch depends only on the shared completed flag, not on whether the video loaded.
 */
package app.ad.reward;

import app.core.main.event.AdFinishEvent;

import frame.mvvm.base.bus.RxBus;

// 超时任务：广告未完成时关闭弹窗，移除延迟任务，发送事件并上报，然后销毁加载器。
public class MoqiRewardDismissTask implements Runnable {
	public final MoqiRewardClickListener listener;

	public MoqiRewardDismissTask(MoqiRewardClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// 时间到了
		listener.timedOut[0] = true;
		if (!listener.completed[0]) { // 广告尚未完成
			// 弹窗已显示且正在展示时，停止动画并关闭
			if (listener.popupShown[0] && listener.popup != null && listener.popup.isShowing()) {
				listener.popup.animation.stop();
				listener.popup.dismiss();
			}

			// 移除回调、发送消息
			listener.handler.removeCallbacksAndMessages(null);
			// The second argument is false, so RxBus subscribers learn the attempt ended without
			// completion. fromBonus is passed through unchanged.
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
			// 销毁
			if (listener.loader != null)
				listener.loader.onDestroy();
		}

		// 弹窗仍在展示时，停止动画并关闭
		if (listener.popup != null && listener.popup.isShowing()) {
			listener.popup.animation.stop();
			listener.popup.dismiss();
		}
	}
}
