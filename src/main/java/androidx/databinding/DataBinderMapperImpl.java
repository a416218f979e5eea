/*
 * Maps a layout resource id to the binding object for its inflated root view: getDataBinder looks
 * the id up in one switch and wraps root in the matching binding class. Some layouts share one
 * class, and an id with no case gives null, so callers must check the result before using it.
 */
package androidx.databinding;

import android.view.View;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.databinding.ActivitySecondAdSplashBinding;
import com.telvovex.p2p.databinding.ActivitySplashCSJBinding;
import com.telvovex.p2p.databinding.ActivitySplashGDTBinding;
import com.telvovex.p2p.databinding.FragmentSmallVideoBinding;
import com.telvovex.p2p.databinding.FragmentSmallVideoListBinding;
import com.telvovex.p2p.databinding.ItemSmallListContentBinding;
import com.telvovex.p2p.databinding.PlainBinding;

/**
 * What the data-binding compiler would generate: the binding class of each layout that has one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(View root, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_splash_g_d_t:
                return new ActivitySplashGDTBinding(root);
            case R.layout.activity_second_ad_splash:
                return new ActivitySecondAdSplashBinding(root);
            case R.layout.activity_splash_c_s_j:
            // Falls through, so the common splash layout gets the same binding class as the layout
            // above it.
            case R.layout.activity_splash_common_c_s_j:
                return new ActivitySplashCSJBinding(root);
            case R.layout.fragment_small_video_list:
                return new FragmentSmallVideoListBinding(root);
            case R.layout.fragment_small_video:
                return new FragmentSmallVideoBinding(root);
            case R.layout.item_small_list_content:
                return new ItemSmallListContentBinding(root);
            // The plain splash layout and the main layout both fall through to PlainBinding.
            case R.layout.activity_splash:
            case R.layout.activity_main:
                return new PlainBinding(root);
            // Any layout not listed yields null rather than an exception.
            default:
                return null;
        }
    }
}
