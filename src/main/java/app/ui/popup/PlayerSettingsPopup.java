/*
 * A full-height settings panel for a local video player that changes picture scale, media volume
 * and window brightness. The constructor reads the current music-stream volume and window
 * brightness, maps them onto the two seek bars, and highlights the scale button matching the
 * player's resize mode. After that, each slider writes straight through to AudioManager or the
 * activity window, and onClick changes the player's resize mode and the button colours together.
 * mContext has to be an Activity, because setWindowBrightness casts it to one.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.ui.mine.DownloadVideoPlayActivity;

/**
 * 播放器设置面板
 */
public class PlayerSettingsPopup extends PopupWindow implements android.view.View.OnClickListener{

    /**
     * Used for resources and as the Activity whose window brightness is changed. The first
     * constructor parameter is used only to read the starting brightness.
     */
    public Context mContext;
    public TextView normalButton, fillButton, size16Button, size4Button;//四种画面比例按钮
    public AudioManager audioManager;//声音调节
    /**
     * Both count volume steps of the music stream. The -1 initial value is always replaced in the
     * constructor.
     */
    public int maxVolume, initialVolume = -1;
    public VideoPlayerView playerView;

    /**
     * A window brightness fraction from 0 to 1. It is replaced in the constructor before the
     * slider is set.
     */
    public float initialBrightness = -1;   //初始亮度
    public SeekBar volumeSeekBar, brightnessSeekBar;


    public PlayerSettingsPopup(DownloadVideoPlayActivity context, Context mContext, VideoPlayerView playerView) {
        super(mContext);

        this.mContext = mContext;
        this.playerView = playerView;

        //音量
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // The stream maximum is the denominator for every percentage conversion below.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // A window that follows the system setting reports a negative value
        // (BRIGHTNESS_OVERRIDE_NONE). So anything at or below 0 starts the brightness slider at
        // 0.5.
        initialBrightness = context.getWindow().getAttributes().screenBrightness;
        if (initialBrightness <= 0){
            initialBrightness = 0.5f;
        }else if (initialBrightness < 0.01f){
            initialBrightness = 0.01f;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_layout_video_download_set_more, null);
        normalButton = view.findViewById(R.id.tv_normal);
        fillButton = view.findViewById(R.id.tv_fill);
        size16Button = view.findViewById(R.id.tv_size_16);
        size4Button = view.findViewById(R.id.tv_size_4);
        volumeSeekBar = view.findViewById(R.id.seekBarVolume);
        brightnessSeekBar = view.findViewById(R.id.seekBarBright);

        // The four scale buttons share this class's onClick, which tells them apart by view id.
        normalButton.setOnClickListener(this);
        fillButton.setOnClickListener(this);
        size16Button.setOnClickListener(this);
        size4Button.setOnClickListener(this);

        //高亮当前的画面比例
        if (playerView.getResizeMode() == 4){
            normalButton.setTextColor(mContext.getResources().getColor(R.color.color_42BD56));
        }else if (playerView.getResizeMode() == 3){
            fillButton.setTextColor(mContext.getResources().getColor(R.color.color_42BD56));
        }else if (playerView.getResizeMode() == 0){
            size16Button.setTextColor(mContext.getResources().getColor(R.color.color_42BD56));
        }else if (playerView.getResizeMode() == 1){
            size4Button.setTextColor(mContext.getResources().getColor(R.color.color_42BD56));

        }


        // Volume is shown as a percentage of the stream maximum using integer division: 9 of 15
        // steps gives 100*9/15 = 60. Brightness is scaled to 0..255, so 0.5 gives 127. Both are
        // set before the listeners are attached, so these starting values are not written back.
        volumeSeekBar.setProgress(100*initialVolume/maxVolume);
        brightnessSeekBar.setProgress((int) (initialBrightness*255));
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Converts the percentage back to steps, rounded down: with 15 steps, 50 gives
                // 15*50/100 = 7. The fromUser flag is ignored, so any progress change sets the
                // volume. FLAG_PLAY_SOUND plays the volume feedback sound on each change.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,maxVolume * i /100,AudioManager.FLAG_PLAY_SOUND);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each progress step writes the brightness at once, so the window changes while
                // the thumb is dragged.
                setWindowBrightness(mContext,i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The width follows the content while the height fills the screen.
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // The popup does not take focus, so key events keep going to the activity window
        // underneath.
        this.setFocusable(false);
        //设置点击popupWindow外屏幕其它地方消失
        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.translucent));
        // Requests full-screen layout with the bars hidden for the popup's content.
        // IMMERSIVE_STICKY lets the bars appear only briefly after a swipe.
        this.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏
                                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // UNSPECIFIED measure specs give the content its natural size. update() then applies the
        // settings above.
        view.measure(0, 0);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.update();
    }

    /**
     * 设置屏幕亮度，brightness 取值 0~255，-1 表示跟随系统设置
     */
    public void setWindowBrightness(Context context, int brightness) {
        // The cast needs an Activity context; any other Context throws ClassCastException here.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // screenBrightness 取值 0~1，最小取 1/255
            if (brightness <= 0)   brightness = 1;
            // For example, progress 127 gives 127/255 ≈ 0.498 and 255 gives 1.0. A progress of 0
            // has already been raised to 1, so the lowest value is 1/255.
            lp.screenBrightness = brightness / 255f;
        }
        // Changes to the LayoutParams take effect only once they are passed back with
        // setAttributes.
        window.setAttributes(lp);
    }


    /**
     * Each scale button toggles. If its mode is already active, all four buttons turn white and
     * the player goes to mode 4; otherwise that button alone turns green and its mode is applied.
     * For example, in mode 3 a tap on tv_fill clears the highlight and sets 4, and a second tap
     * highlights it and sets 3. tv_normal sets mode 4 in both branches, so tapping it while active
     * only clears the colours.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_normal:
                if (playerView.getResizeMode() == 4){
                    normalButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    fillButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    size16Button.setTextColor(mContext.getResources().getColor(R.color.white));
                    size4Button.setTextColor(mContext.getResources().getColor(R.color.white));
                    playerView.setResizeMode(4);
                }else {
                    normalButton.setTextColor(mContext.getResources().getColor(R.color.color_42BD56));
                    fillButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    size16Button.setTextColor(mContext.getResources().getColor(R.color.white));
                    size4Button.setTextColor(mContext.getResources().getColor(R.color.white));
                    playerView.setResizeMode(4);
                }

                break;
            case R.id.tv_fill:
                if (playerView.getResizeMode() == 3){
                    normalButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    fillButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    size16Button.setTextColor(mContext.getResources().getColor(R.color.white));
                    size4Button.setTextColor(mContext.getResources().getColor(R.color.white));
                    playerView.setResizeMode(4);
                }else {
                    normalButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    fillButton.setTextColor(mContext.getResources().getColor(R.color.color_42BD56));
                    size16Button.setTextColor(mContext.getResources().getColor(R.color.white));
                    size4Button.setTextColor(mContext.getResources().getColor(R.color.white));
                    playerView.setResizeMode(3);
                }

                break;
            case R.id.tv_size_16:
                if (playerView.getResizeMode() == 0){
                    normalButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    fillButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    size16Button.setTextColor(mContext.getResources().getColor(R.color.white));
                    size4Button.setTextColor(mContext.getResources().getColor(R.color.white));
                    playerView.setResizeMode(4);
                }else {
                    normalButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    fillButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    size16Button.setTextColor(mContext.getResources().getColor(R.color.color_42BD56));
                    size4Button.setTextColor(mContext.getResources().getColor(R.color.white));
                    playerView.setResizeMode(0);
                }

                break;
            case R.id.tv_size_4:
                if (playerView.getResizeMode() == 1){
                    normalButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    fillButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    size16Button.setTextColor(mContext.getResources().getColor(R.color.white));
                    size4Button.setTextColor(mContext.getResources().getColor(R.color.white));
                    playerView.setResizeMode(4);
                }else {
                    normalButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    fillButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    size16Button.setTextColor(mContext.getResources().getColor(R.color.white));
                    size4Button.setTextColor(mContext.getResources().getColor(R.color.color_42BD56));
                    playerView.setResizeMode(1);
                }

                break;
        }
    }

    /**
     * Same height rule as the avatar popup: on API 24 and newer, the screen height minus the
     * anchor's visible bottom, plus 100 px. For example, 1920 − 400 + 100 = 1620.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h+100);
        }
        super.showAsDropDown(anchor);
    }



}
