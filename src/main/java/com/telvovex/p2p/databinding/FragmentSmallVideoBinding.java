package com.telvovex.p2p.databinding;

import android.view.View;

import com.telvovex.p2p.ui.smallvideo.SmallVideoViewModel;

/**
 * The binding of fragment_small_video: the loading, error and empty views follow
 * viewModel.showLoading, loadFailed and noMoreData; the error view's click runs viewModel.retryLoader.
 */
public class FragmentSmallVideoBinding extends RefreshListBinding {
    public FragmentSmallVideoBinding(View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 12 is bound; the cast fails unless the value is a SmallVideoViewModel.
        if (variableId != 12) {
            return false;
        }
        SmallVideoViewModel viewModel = (SmallVideoViewModel) value;
        // retryLoader runs on every click of the error view.
        bindStates(viewModel.showLoading, viewModel.loadFailed, viewModel.noMoreData, viewModel.retryLoader::execute);
        return true;
    }
}
