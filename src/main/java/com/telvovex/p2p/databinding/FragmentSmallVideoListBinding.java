package com.telvovex.p2p.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bigsea.bsfilms.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvovex.p2p.ui.smallvideo.SmallVideoListViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * The binding of fragment_small_video_list: the loading, error and empty views follow viewModel.isLoading, isError and isNoMoreData; the
 * error view's click runs viewModel.retryCommand. The list's rows are
 * viewModel.items with viewModel.itemBinding, in the adapter the RecyclerView has once laid out.
 */
public class FragmentSmallVideoListBinding extends ViewDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final ImageView ivLoading;
    public final View tvError;
    public final View tvEmpty;

    public FragmentSmallVideoListBinding(View root) {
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
        SmallVideoListViewModel viewModel = (SmallVideoListViewModel) value;
        showWhile(ivLoading, viewModel.isLoading);
        showWhile(tvError, viewModel.isError);
        showWhile(tvEmpty, viewModel.isNoMoreData);
        tvError.setOnClickListener(v -> viewModel.retryCommand.execute());
        recyclerView.post(() -> {
            BindingRecyclerViewAdapter adapter = recyclerView.getAdapter() instanceof BindingRecyclerViewAdapter
                    ? (BindingRecyclerViewAdapter) recyclerView.getAdapter() : new BindingRecyclerViewAdapter<>();
            adapter.setItemBinding(viewModel.itemBinding);
            adapter.setItems(viewModel.items);
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        });
        return true;
    }
}
