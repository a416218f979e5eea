/*
 * Click handler for a reward button backed by a mediated ad. It closes the previous popup, then
 * either shows the loaded ad on the activity or shows the loading popup and schedules a
 * GmRewardDismissTask ten seconds later. The flag arrays are shared by reference, so the dismiss
 * task sees popupShown and loaded as they stand at its deadline.
 */
package app.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import app.ad.mediation.ui.GmRewardHolder;
import app.ui.popup.LoadingPopup;

import com.telvovex.p2p.entity.AdInfoDetailEntry;

public final class GmRewardClickListener implements View.OnClickListener {

	public final PopupWindow previousPopup;
	public final boolean[] loaded;
	public final GmRewardHolder holder;
	public final Activity activity;
	public final boolean[] popupShown;
	public final LoadingPopup popup;
	public final Handler handler;
	public final boolean[] timedOut;
	public final AdInfoDetailEntry entry;

	public GmRewardClickListener(PopupWindow previousPopup,
								 boolean[] loaded, GmRewardHolder holder, Activity activity,
								 boolean[] popupShown, LoadingPopup popup, Handler handler, boolean[] timedOut, AdInfoDetailEntry entry) {
		this.previousPopup = previousPopup;
		this.loaded = loaded;
		this.holder = holder;
		this.activity = activity;
		this.popupShown = popupShown;
		this.popup = popup;
		this.handler = handler;
		this.timedOut = timedOut;
		this.entry = entry;
	}

	// 关闭之前的弹窗；已加载则展示广告，否则显示加载弹窗并启动延迟任务
	@Override
	public void onClick(View view) {
		if (previousPopup != null)
			previousPopup.dismiss();
		// If the flag is set but the holder has no ad, the click only closes the previous popup.
		if (loaded[0]) {
			if (holder.rewardAd != null) {
				// The listener is attached right before showing, so reward callbacks go to
				// holder.mRewardLoadListener.
				holder.rewardAd.setRewardAdListener(holder.mRewardLoadListener);
				holder.rewardAd.showRewardAd(activity);
			}
		} else {
			// Marked before showing, so the dismiss task knows it must stop the animation and
			// close this popup.
			popupShown[0] = true;
			popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
			popup.animation.start();
			handler.postDelayed(new GmRewardDismissTask(GmRewardClickListener.this), 10000);
		}
	}
}
