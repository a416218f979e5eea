/*
 * Click handler for a reward button backed by a Moqi reward video loader. It closes the previous
 * popup and shows the video when the shared loaded flag is set. Otherwise it shows the loading
 * popup and schedules a MoqiDismissTask six seconds later.
 */
package app.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import app.ui.popup.LoadingPopup;

import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.telvovex.p2p.entity.AdInfoDetailEntry;

public final class MoqiClickListener implements View.OnClickListener {

	public final PopupWindow previousPopup;
	public final boolean[] loaded;
	public final MQRewardVideoLoader loader;
	public final Activity activity;
	public final boolean[] popupShown;
	public final boolean[] timedOut;
	public final LoadingPopup popup;
	public final Handler handler;
	public final AdInfoDetailEntry entry;
	public final int scene;
	public final int subScene;

	public MoqiClickListener(PopupWindow previousPopup, boolean[] loaded,
							 MQRewardVideoLoader loader, Activity activity, boolean[] popupShown, boolean[] timedOut,
							 LoadingPopup popup, Handler handler, AdInfoDetailEntry entry, int scene, int subScene) {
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
		if (loaded[0]) {
			loader.showAD(activity);
		} else {
			popupShown[0] = true;
			// Cleared on each waiting click, so a timeout from an earlier attempt does not carry
			// over to this one. The dismiss task sets it back to true.
			timedOut[0] = false;
			popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
			popup.animation.start();
			// Six seconds here, shorter than the eight or ten seconds used by the other click
			// handlers.
			handler.postDelayed(new MoqiDismissTask(MoqiClickListener.this), 6000);
		}
	}
}
