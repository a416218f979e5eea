/*
 * Ends the player's reward wait when time runs out. It marks the wait as timed out and leaves a
 * completed ad alone. For an ad that did not complete, it also sends an unfinished AdFinishEvent
 * and reports event type 6 with position 13 for the bonus flow or 4 otherwise.
 */
package app.ad.reward;

import app.core.main.event.AdFinishEvent;

import frame.mvvm.base.bus.RxBus;

// 超时任务：广告未完成时关闭弹窗，移除延迟任务，发送事件并上报，然后销毁 holder。
public class GroMorePlayerDismissTask implements Runnable {
	public final GroMorePlayerClickListener listener;

	public GroMorePlayerDismissTask(GroMorePlayerClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Set first, whatever the outcome, so any code reading the shared flag sees that the wait
		// is over.
		listener.timedOut[0] = true;
		if (!listener.completed[0]) {
			if (listener.popupShown[0] && listener.popup != null && listener.popup.isShowing()) {
				listener.popup.animation.stop();
				listener.popup.dismiss();
			}
			// Clears every pending callback and message on this handler, not only this task.
			listener.handler.removeCallbacksAndMessages(null);
			RxBus.getDefault().post(new AdFinishEvent(listener.fromBonus, false));
			AdReporter.report(6,
					listener.entry.getAd_type(),
					listener.entry.getAd_source_id(),
					listener.fromBonus ? 13 : 4,
					listener.entry.getAd_id(),
					1, listener.scene,
					listener.subScene
			);
			if (listener.holder != null)
				listener.holder.destroy();
		}
		// Also closes a popup that is still up after a completed ad.
		if (listener.popup != null && listener.popup.isShowing()) {
			listener.popup.animation.stop();
			listener.popup.dismiss();
		}
	}
}
