/*
 * A process-wide singleton that shrinks a splash ad's view into a small floating window near a
 * screen corner and keeps the geometry for that move. attach records the ad, the anchor's screen
 * position and size, and recomputes the window size from the ad when the ad supplies one.
 * startAnimation then moves the view into a destination container and animates its scale and
 * position to the target corner. When the animation ends it places the view, unscaled, inside an
 * eye-sized frame in the anchor container. The showing flag is kept here for callers; nothing in
 * the class changes it.
 */
package app.ad.mediation.ui;

import android.animation.Animator;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import me.goldze.mvvmhabit.base.BaseApplication;

public class SplashClickEyeManager {

    /**
     * getInstance reads this outside the lock; volatile makes a fully built instance visible to
     * other threads.
     */
    public volatile static SplashClickEyeManager instance;
    /**
     * Null until attach is called; while it is null, computeEyeSize falls back to the screen-based
     * default size.
     */
    public TTSplashAd splashAd;


    /**
     * 悬浮view大小
     */
    public int eyeWidth, eyeHeight;
    /**
     * 锚点视图的左上角坐标
     */
    public int[] anchorLocation = new int[2];
    /**
     * 锚点视图大小
     */
    public int anchorWidth, anchorHeight;
    /**
     * 是否正在展示
     */
    public boolean showing = false;

    /**
     * 0,1 代表靠左，靠右
     */
    public int alignment;
    /**
     * Pixel gaps between the eye and the destination container: marginX from the left or right
     * edge, marginY from the bottom edge.
     */
    public int marginX, marginY;
    /**
     * Animation length in milliseconds, also handed to ClickEyeCallback.onStart.
     */
    public int animDuration;


    public SplashClickEyeManager() {
        Application app = BaseApplication.getInstance();

        // splashAd is still null at this point, so the constructor always gets the default size
        // from the screen.
        computeEyeSize(app);


        marginX = DensityUtils.dip2px(app, 16);
        marginY = DensityUtils.dip2px(app, 100);
        // Any value other than 0 places the eye on the right; see destX in startAnimation.
        alignment = 1;
        animDuration = 300;
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each building an instance.
     */
    public static SplashClickEyeManager getInstance() {
        if (instance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (instance == null) {
                    instance = new SplashClickEyeManager();
                }
            }
        }

        return instance;
    }

    public void clearSplashAd() {
        splashAd = null;
    }

    /**
     * Without an ad size, the eye width is 30% of the shorter screen side and the height is 16/9
     * of that width. For example, on a 1080x2340 screen, eyeWidth = round(324.0) = 324 and
     * eyeHeight = round(5184 / 9f) = 576. eyeWidth * 16 is integer math done before the float
     * division.
     */
    public final void computeEyeSize(Context context) {
        int size = Math.min(DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context));
        // The ad-supplied size is in dp, with index 0 as the width and index 1 as the height.
        if (splashAd != null && splashAd.getSplashClickEyeSizeToDp() != null) {
            eyeWidth = DensityUtils.dip2px(context, splashAd.getSplashClickEyeSizeToDp()[0]);
            eyeHeight = DensityUtils.dip2px(context, splashAd.getSplashClickEyeSizeToDp()[1]);
        } else {
            eyeWidth = Math.round(size * 0.3f);
            eyeHeight = Math.round(eyeWidth * 16 / 9f);
        }
    }


    public boolean isShowing() {
        return showing;
    }

    /**
     * The anchor's screen position comes from contentView but its size comes from touchView.
     * anchorWidth and anchorHeight later stand in for a destination container that has not been
     * laid out yet.
     */
    public void attach(TTSplashAd ad, View contentView, View touchView) {
        splashAd = ad;

        contentView.getLocationOnScreen(anchorLocation);
        anchorWidth = touchView.getWidth();
        anchorHeight = touchView.getHeight();

        computeEyeSize(BaseApplication.getInstance());
    }

    public void setShowing(boolean shoing) {
        showing = shoing;

    }

    /**
     * Returns null and does nothing when content or anchorContainer is null. destContainer is used
     * without a check and must be non-null.
     */
    public ViewGroup startAnimation(View content, ViewGroup destContainer, ViewGroup anchorContainer,
                                    ClickEyeCallback callback) {
        if (content == null || anchorContainer == null) {
            return null;
        }

        // 视图在窗口中的位置(展示动画使用)
        int[] contentLoc = new int[2];
        // Captured before content leaves its parent; at the end it turns the animated position
        // into screen coordinates.
        content.getLocationOnScreen(contentLoc);

        Context context = anchorContainer.getContext();
        int cWidth = content.getWidth();
        int cHeight = content.getHeight();

        int dWidth = destContainer.getWidth();
        int dHeight = destContainer.getHeight();
        if (dWidth == 0) {
            // FrameLayout视图布局未完成时的兜底自适应的处理，使用记录的大小
            dWidth = anchorWidth;
        }
        if (dHeight == 0) {
            dHeight = anchorHeight;
        }

        // The scales map content's current size onto the eye size. For example, content of
        // 1080x2340 with an eye of 324x576 gives 0.3 and about 0.246.
        float scaleX = (float) eyeWidth / (float) cWidth;
        float scaleY = (float) eyeHeight / (float) cHeight;

        // Target top-left inside destContainer. With dWidth 1080, marginX 48 and eyeWidth 324,
        // right alignment gives destX 708. With dHeight 2340, marginY 300 and eyeHeight 576, destY
        // is 1464.
        float destX = alignment == 0 ? marginX : (dWidth - marginX - eyeWidth);
        float destY = dHeight - marginY - eyeHeight;

        // 从当前容器中移除
        DensityUtils.removeFromParent(content);


        // 将视图添加到目标容器中
        destContainer.addView(content, new FrameLayout.LayoutParams(cWidth, cHeight));

        // 动画结束时，将伸缩之后的视图添加到静态容器
        final FrameLayout temp = new FrameLayout(context);


        // The pivot sits at the top-left, so scaling shrinks toward that corner and x/y still mark
        // the scaled view's top-left. With a centered pivot the visible box would drift away from
        // destX/destY.
        content.setPivotX(0);
        content.setPivotY(0);


        // OvershootInterpolator with tension 0 slows into the target without passing it.
        content.animate()
                .scaleX(scaleX)
                .scaleY(scaleY)
                .x(destX)
                .y(destY)
                .setInterpolator(new OvershootInterpolator(0f))
                .setDuration(animDuration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (callback != null) {
                            // The duration lets the caller run its own transition in step with
                            // this one.
                            callback.onStart(animDuration);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Scale and position are reset so that, inside the eye-sized frame,
                        // content fills the frame at full scale with no leftover offset.
                        DensityUtils.removeFromParent(content);

                        content.setScaleX(1f);
                        content.setScaleY(1f);
                        content.setX(0);
                        content.setY(0);
                        // 获取动画结束后的视图位置，然后还原调整视图位置到原始位置

                        // locations是静态容器相对屏幕的位置
                        int[] locations = new int[2];
                        anchorContainer.getLocationOnScreen(locations);
                        // 动画结束时的视图位置，相对屏幕左上角位置
                        float endX = destX + contentLoc[0];
                        float endY = destY + contentLoc[1];
                        // 动画结束时的视图位置，相对静态容器左上角位置
                        endX = endX - locations[0];
                        endY = endY - locations[1];

                        temp.addView(content, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        // The frame, not content, is given the eye size and moved by translation
                        // to the computed end point.
                        anchorContainer.addView(temp, new FrameLayout.LayoutParams(eyeWidth, eyeHeight));
                        temp.setTranslationX(endX);
                        temp.setTranslationY(endY);

                        if (callback != null) {
                            callback.onEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        // Returned at once, before the animation runs; the frame stays empty until onAnimationEnd
        // moves content into it.
        return temp;

    }

    /**
     * onStart receives the animation duration; onEnd fires after content has been placed in the
     * anchor container.
     */
    public interface ClickEyeCallback {

        void onStart(int animDuration);

        void onEnd();

    }

}
