/*
 * Runs when the ten-second wait from GmRewardClickListener ends and sets timedOut. If the ad still
 * has not loaded, it closes the popup, clears the handler, destroys the holder and reports with
 * zero scene values. Last, it closes the popup if it is still showing.
 */
package app.ad.reward;

public class GmRewardDismissTask implements Runnable {
	public final GmRewardClickListener listener;

	public GmRewardDismissTask(GmRewardClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// 时间到了
		listener.timedOut[0] = true;
		if (!listener.loaded[0]) { // 广告尚未加载
			// 弹窗已显示时，停止动画并关闭
			if (listener.popupShown[0]) {
				listener.popup.animation.stop();
				listener.popup.dismiss();
			}

			// 移除回调
			listener.handler.removeCallbacksAndMessages(null);

			if (listener.holder != null)
				listener.holder.destroy();

			// 上报
			AdReporter.report(6,
					listener.entry.getAd_type(),
					listener.entry.getAd_source_id(),
					10,
					listener.entry.getAd_id(),
					1, 0,
					0
			);
		}

		// 弹窗仍在展示时，停止动画并关闭
		if (listener.popup != null && listener.popup.isShowing()) {
			listener.popup.animation.stop();
			listener.popup.dismiss();
		}
	}
}
