/*
 * Decides what happens when the loading popup expands. If the rewarded ad is ready, the popup
 * closes and the ad plays at once. Otherwise the bottom loading layout replaces the top one, the
 * popup's animation runs, and a task ends the wait after 10000 ms. The one-element boolean arrays
 * act as flags shared by reference with the code that built this callback and with the task that
 * receives it, so a write in one place is seen in the others.
 */
package app.ad.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ui.popup.AdLoadingPopup;

import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.telvovex.p2p.entity.AdInfoDetailEntry;

/**
 * Expand callback for the Moqi loading popup. It shows a ready ad right away, or switches to the
 * loading layout and arms a 10000 ms ExpandableRevealTask.
 */
public final class ExpandableRevealCallback implements AdLoadingPopup.ExpandListener {
	/**
	 * Read here to choose between showing the ad now and waiting for it.
	 */
	public final boolean[] adReady;
	public final MQRewardVideoLoader loader;
	public final Activity activity;
	public final AdLoadingPopup popup;
	/**
	 * Marked true once the loading layout is shown instead of the ad.
	 */
	public final boolean[] expanded;
	/**
	 * finished and timedOut are both set by ExpandableRevealTask when the wait ends.
	 */
	public final boolean[] finished;
	public final Handler handler;
	public final boolean[] timedOut;
	public final AdInfoDetailEntry entry;
	public final int scene;
	public final int subScene;

	public ExpandableRevealCallback(boolean[] adReady,
									MQRewardVideoLoader loader,
									Activity activity,
									AdLoadingPopup popup,
									boolean[] expanded,
									boolean[] finished,
									Handler handler,
									boolean[] timedOut,
									AdInfoDetailEntry entry,
									int scene,
									int subScene) {
		this.adReady = adReady;
		this.loader = loader;
		this.activity = activity;
		this.popup = popup;
		this.expanded = expanded;
		this.finished = finished;
		this.handler = handler;
		this.timedOut = timedOut;
		this.entry = entry;
		this.scene = scene;
		this.subScene = subScene;
	}

	@Override
	public void showAnimatedLayout(boolean isExpandAnimEnabled,
								   RelativeLayout topLayout,
								   LinearLayout bottomLayout,
								   Context context) {
		if (adReady[0]) {
			popup.dismiss();
			loader.showAD(activity);
		} else {
			expanded[0] = true;
			bottomLayout.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.GONE);
			// The popup may have no animation, so it is started only when one exists.
			if (popup.animation != null)
				popup.animation.start();
			// After 10000 ms the task receives this callback, and through it every shared flag, to
			// end the wait.
			handler.postDelayed(new ExpandableRevealTask(ExpandableRevealCallback.this), 10000);
		}
	}
}
