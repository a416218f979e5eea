package com.telvovex.p2p.databinding;

import android.view.View;

import com.telvovex.p2p.ui.smallvideo.SmallVideoListViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * The binding of fragment_small_video_list: the loading, error and empty views follow
 * viewModel.isLoading, isError and isNoMoreData; the error view's click runs viewModel.retryCommand.
 * The list's rows are viewModel.items with viewModel.itemBinding, in the adapter the RecyclerView
 * has once laid out.
 */
public class FragmentSmallVideoListBinding extends RefreshListBinding {
    public FragmentSmallVideoListBinding(View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 12) {
            return false;
        }
        SmallVideoListViewModel viewModel = (SmallVideoListViewModel) value;
        bindStates(viewModel.isLoading, viewModel.isError, viewModel.isNoMoreData, viewModel.retryCommand::execute);
        // This is posted so that the adapter is set after the current layout pass. An adapter
        // already of this type is reused, and only a new one is installed.
        recyclerView.post(() -> {
            BindingRecyclerViewAdapter adapter = recyclerView.getAdapter() instanceof BindingRecyclerViewAdapter
                    ? (BindingRecyclerViewAdapter) recyclerView.getAdapter() : new BindingRecyclerViewAdapter<>();
            adapter.setItemBinding(viewModel.itemBinding);
            adapter.setItems(viewModel.items);
            // Setting the same adapter again would reset the list, so this is skipped when the
            // adapter is already in place.
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        });
        return true;
    }
}
