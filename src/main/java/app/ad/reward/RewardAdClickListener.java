/*
 * Click handler for a reward button backed by a GDT reward loader. After closing the previous
 * popup, it shows the already-loaded video on the activity. Otherwise it shows the loading popup,
 * clears timedOut and schedules a RewardAdDismissTask eight seconds later. popupShown, timedOut
 * and loaded are one-element arrays shared by reference with the creator and that task.
 */
package app.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import app.core.main.ad.gdt.GdtRewardLoader;
import app.ui.popup.LoadingPopup;

import com.telvovex.p2p.entity.AdInfoDetailEntry;

public final class RewardAdClickListener implements View.OnClickListener {
	public final PopupWindow previousPopup;
	public final boolean[] loaded;
	public final GdtRewardLoader loader;
	public final Activity activity;
	public final boolean[] popupShown;
	public final boolean[] timedOut;
	public final LoadingPopup popup;
	public final Handler handler;
	public final AdInfoDetailEntry entry;
	public final int scene;
	public final int subScene;

	public RewardAdClickListener(PopupWindow previousPopup,
								 boolean[] loaded, GdtRewardLoader loader, Activity activity,
								 boolean[] popupShown, boolean[] timedOut, LoadingPopup popup, Handler handler, AdInfoDetailEntry entry, int scene, int subScene) {
		this.previousPopup = previousPopup;
		this.loaded = loaded;
		this.loader = loader;
		this.activity = activity;
		this.popupShown = popupShown;
		this.timedOut = timedOut;
		this.popup = popup;
		this.handler = handler;
		this.entry = entry;
		this.scene = scene;
		this.subScene = subScene;
	}

	@Override
	public void onClick(View view) {
		if (previousPopup != null)
			previousPopup.dismiss();
		// A null loader takes the waiting path even when the flag is set, so the popup appears and
		// the dismiss task decides the outcome.
		if (loaded[0] && loader != null) {
			loader.rewardVideoAd.showAD(activity);
		} else {
			popupShown[0] = true;
			timedOut[0] = false;
			popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
			popup.animation.start();
			handler.postDelayed(new RewardAdDismissTask(RewardAdClickListener.this), 8000);
		}
	}
}
