/*
 * Timeout step for MoqiClickListener that marks the shared timedOut flag. If the video still has
 * not loaded, it closes the popup, destroys the Moqi loader, drops every pending handler message
 * and reports with the listener's scene values.
 */
package app.ad.reward;

public class MoqiDismissTask implements Runnable {

	public final MoqiClickListener listener;

	public MoqiDismissTask(MoqiClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// 时间到了
		listener.timedOut[0] = true;
		if (!listener.loaded[0]) { // 广告尚未加载
			// 弹窗已显示且正在展示时，停止动画并关闭
			if (listener.popupShown[0] && listener.popup != null && listener.popup.isShowing()) {
				listener.popup.animation.stop();
				listener.popup.dismiss();
			}

			listener.loader.onDestroy();

			// 移除回调
			listener.handler.removeCallbacksAndMessages(null);

			// 上报
			AdReporter.report(6,
					listener.entry.getAd_type(),
					listener.entry.getAd_source_id(),
					10,
					listener.entry.getAd_id(),
					1, listener.scene,
					listener.subScene
			);
		}

		// 弹窗仍在展示时，停止动画并关闭
		if (listener.popup != null && listener.popup.isShowing()) {
			// This step also runs when the video did load, so a popup still open at the deadline
			// is closed either way.
			listener.popup.animation.stop();
			listener.popup.dismiss();
		}
	}
}
