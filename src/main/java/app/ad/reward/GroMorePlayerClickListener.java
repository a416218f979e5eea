/*
 * On a tap, starts a GroMore reward request through the holder, shows the loading popup over the
 * tapped view and posts a timeout task on the handler for 8000 ms. The flags are one-element
 * arrays shared by reference with that task. The task also uses fromBonus, the entry, scene and
 * subScene to build its event and report.
 */
package app.ad.reward;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import app.ad.mediation.ui.GmRewardHolder;
import app.ui.popup.LoadingPopup;

import com.telvovex.p2p.entity.AdInfoDetailEntry;

/**
 * The player's reward click for GroMore, as MoqiRewardClickListener does for Moqi: it requests the
 * ad, shows the loading popup and arms an 8000 ms GroMorePlayerDismissTask.
 */
public final class GroMorePlayerClickListener implements View.OnClickListener {
	public final GmRewardHolder holder;
	public final boolean[] popupShown;
	public final LoadingPopup popup;
	public final Handler handler;
	public final boolean[] timedOut;
	public final boolean[] completed;
	public final boolean fromBonus;
	public final AdInfoDetailEntry entry;
	public final int scene;
	public final int subScene;

	public GroMorePlayerClickListener(GmRewardHolder holder,
									  boolean[] popupShown,
									  LoadingPopup popup,
									  Handler handler,
									  boolean[] timedOut,
									  boolean[] completed,
									  boolean fromBonus,
									  AdInfoDetailEntry entry,
									  int scene,
									  int subScene) {
		this.holder = holder;
		this.popupShown = popupShown;
		this.popup = popup;
		this.handler = handler;
		this.timedOut = timedOut;
		this.completed = completed;
		this.fromBonus = fromBonus;
		this.entry = entry;
		this.scene = scene;
		this.subScene = subScene;
	}

	@Override
	public void onClick(View view) {
		holder.requestAd();
		// popupShown tells the task it has a popup to close. timedOut is reset so that an expired
		// wait from a previous tap does not count against this one.
		popupShown[0] = true;
		timedOut[0] = false;
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		popup.animation.start();
		// The task keeps this listener, so it reads the flags as they stand when the 8000 ms run
		// out.
		handler.postDelayed(new GroMorePlayerDismissTask(GroMorePlayerClickListener.this), 8000);
	}
}
