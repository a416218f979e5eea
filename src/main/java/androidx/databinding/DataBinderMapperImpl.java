package androidx.databinding;

import android.view.View;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.databinding.ActivitySecondAdSplashBinding;
import com.telvovex.p2p.databinding.ActivitySplashCSJBinding;
import com.telvovex.p2p.databinding.ActivitySplashGDTBinding;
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
            case R.layout.activity_splash_common_c_s_j:
                return new ActivitySplashCSJBinding(root);
            case R.layout.activity_splash:
            case R.layout.activity_main:
                return new PlainBinding(root);
            default:
                return null;
        }
    }
}
