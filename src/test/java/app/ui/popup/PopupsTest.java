/*
 * Drives three popups through Robolectric activities and checks what each one shows, changes or
 * sends. The feedback test talks to the ApiRule server. Between two submits it points AppSettings'
 * base URL at a server that was started and then stopped, so the first submit fails and the second
 * one succeeds. The settings test reopens its popup through the open helper to check that a choice
 * survives. It compares button colors with the green read by the green helper.
 */
package app.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.TextView;

import api.ApiServer;
import app.ad.reward.AppSettings;
import app.ad.reward.JsonUtil;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.entity.RecommandVideosEntity;
import com.telvovex.p2p.ui.home.videodetail.VideoPlayDetailActivity;
import com.telvovex.p2p.ui.mine.DownloadVideoPlayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import testing.ApiRule;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void feedbackPrefillsTheNameNeedsATagAndSendsTagAndTextToTheApi() throws Exception {
        // The video extra is parsed from JSON holding only a type and a name, and the episode is a
        // separate extra. The popup prefills name, space, episode and a trailing space from these
        // two extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayDetailActivity.class)
                .putExtra("video", JsonUtil.fromJson("{\"type_pid\":2,\"vod_name\":\"山海\"}", RecommandVideosEntity.class))
                .putExtra("episode", "第3集");
        VideoPlayDetailActivity activity = Robolectric.buildActivity(VideoPlayDetailActivity.class, intent).setup().get();
        activity.findViewById(R.id.iv_feedback).performClick();
        FeedbackPopup popup = activity.feedbackPopup;
        assertEquals("山海 第3集 ", popup.inputEditText.getText().toString());

        // Submitting before any tag is picked is refused with a toast.
        popup.submitButton.performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());

        // Idling the main looper lets the tag list lay out, so its rows exist before they are
        // counted and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, popup.recyclerView.getChildCount());
        popup.recyclerView.getChildAt(1).performClick();
        // Clicking the second row checks that tag and leaves the first one unchecked.
        assertTrue(popup.feedbackTags.get(1).isCheck() && !popup.feedbackTags.get(0).isCheck());
        // Port 0 lets the server take any free port. Stopping it right after reading its URL
        // leaves an address that refuses connections, so the next submit fails.
        ApiServer down = ApiServer.start(0);
        AppSettings.setApiBaseUrl(down.baseUrl());
        down.stop();
        popup.submitButton.performClick();
        Await.until(() -> "反馈提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the popup stays open and keeps its text, so the user can submit again.
        assertTrue(popup.isShowing());
        assertEquals("山海 第3集 ", popup.inputEditText.getText().toString());

        // Switching back to the rule's live server makes the same popup succeed and close, with
        // the same tag still checked.
        AppSettings.setApiBaseUrl(api.server.baseUrl());
        popup.submitButton.performClick();
        Await.until(() -> !popup.isShowing());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The content arrives without the prefill's trailing space. The list holds one entry
        // because the failed submit never reached this server.
        assertEquals(List.of(Map.of("tag", "没有声音", "content", "山海 第3集", "vod_name", "山海")), api.server.feedback);
    }

    /**
     * Reads the selection color from resources, so the checks follow whatever the color resource
     * holds.
     */
    private static int green() {
        return RuntimeEnvironment.getApplication().getColor(R.color.color_42BD56);
    }

    /**
     * Clicking the settings icon shows the popup, and the helper returns the activity's field for
     * it. Calling it again shows whether a reopened popup restores the stored choice.
     */
    private static PlayerSettingsPopup open(DownloadVideoPlayActivity activity) {
        activity.findViewById(R.id.iv_settings).performClick();
        return activity.settingsPopup;
    }

    @Test
    public void playerSettingsSwitchAndResetTheRatioAndWriteVolumeAndBrightness() {
        DownloadVideoPlayActivity activity = Robolectric.buildActivity(DownloadVideoPlayActivity.class).setup().get();
        PlayerSettingsPopup popup = open(activity);
        // Before any choice, the 16 size button is the highlighted one.
        assertEquals(green(), popup.size16Button.getCurrentTextColor());

        popup.fillButton.performClick();
        assertEquals(3, activity.videoPlayerView.getResizeMode());
        assertEquals(green(), popup.fillButton.getCurrentTextColor());
        // Reopening still highlights fill, so the popup restores the choice each time it opens.
        assertEquals(green(), open(activity).fillButton.getCurrentTextColor());
        // A second click on the chosen fill button resets it: the mode becomes 4 and no button
        // stays green.
        popup.fillButton.performClick();
        assertEquals(4, activity.videoPlayerView.getResizeMode());
        for (TextView b : new TextView[]{popup.normalButton, popup.fillButton, popup.size16Button, popup.size4Button}) {
            assertFalse(b.getCurrentTextColor() == green());
        }
        popup.size4Button.performClick();
        assertEquals(1, activity.videoPlayerView.getResizeMode());
        // Normal also gives mode 4, the same mode the reset gives. The difference is that normal
        // is highlighted, while after a reset nothing is.
        popup.normalButton.performClick();
        assertEquals(4, activity.videoPlayerView.getResizeMode());
        assertEquals(green(), popup.normalButton.getCurrentTextColor());

        popup.volumeSeekBar.setProgress(50);
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // Progress is treated as a percentage of the music stream's maximum, with integer
        // division. For example, a maximum of 15 at progress 50 gives 15*50/100 = 7.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 50 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        popup.brightnessSeekBar.setProgress(0);
        // Progress 0 gives 1/255, not 0, so the window is never set fully dark. Progress 204 gives
        // 204/255 = 0.8, so the bar's range maps onto 0..255.
        assertEquals(1 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
        popup.brightnessSeekBar.setProgress(204);
        assertEquals(0.8f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
    }

    @Test
    public void avatarSourceIsPhoto1OrCamera2AndTheTopAreaOnlyCloses() {
        VideoPlayDetailActivity activity = Robolectric.buildActivity(VideoPlayDetailActivity.class).setup().get();
        List<Integer> sources = new ArrayList<>();
        // Photo reports 1 and camera reports 2. The top area only dismisses, so the listener ends
        // with exactly [1, 2], and each of the three clicks closes the popup.
        AvatarSourcePopup popup = new AvatarSourcePopup(activity);
        popup.setListener(sources::add);
        int[] buttons = {R.id.tv_photo, R.id.tv_camera, R.id.ll_top};
        for (int id : buttons) {
            // The popup is shown again before each click because every click dismisses it.
            popup.showAtLocation((android.view.View) activity.findViewById(android.R.id.content), 0, 0, 0);
            popup.getContentView().findViewById(id).performClick();
            assertFalse(popup.isShowing());
        }
        assertEquals(List.of(1, 2), sources);
    }
}
