package com.telvovex.p2p.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bigsea.bsfilms.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvovex.p2p.ui.smallvideo.SmallVideoViewModel;

/**
 * The binding of fragment_small_video: the loading, error and empty views follow
 * viewModel.showLoading, loadFailed and noMoreData; the error view's click runs viewModel.retryLoader.
 */
public class FragmentSmallVideoBinding extends ViewDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final ImageView ivLoading;
    public final View tvError;
    public final View tvEmpty;

    public FragmentSmallVideoBinding(View root) {
        super(root);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        ivLoading = root.findViewById(R.id.iv_loading);
        tvError = root.findViewById(R.id.tv_error);
        tvEmpty = root.findViewById(R.id.tv_empty);
    }

    private static void showWhile(View view, ObservableField<Boolean> flag) {
        observe(flag, () -> view.setVisibility(Boolean.TRUE.equals(flag.get()) ? View.VISIBLE : View.GONE));
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 12) {
            return false;
        }
        SmallVideoViewModel viewModel = (SmallVideoViewModel) value;
        showWhile(ivLoading, viewModel.showLoading);
        showWhile(tvError, viewModel.loadFailed);
        showWhile(tvEmpty, viewModel.noMoreData);
        tvError.setOnClickListener(v -> viewModel.retryLoader.execute());
        return true;
    }
}
