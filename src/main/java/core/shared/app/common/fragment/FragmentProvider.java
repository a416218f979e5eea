package core.shared.app.common.fragment;

import me.goldze.mvvmhabit.base.BaseFragment;

/** A page of the main screen. */
public interface FragmentProvider {
    /**
     * The fragment the main screen shows for this page.
     */
    BaseFragment getFragment();

    void onMenuItemClick();
}
