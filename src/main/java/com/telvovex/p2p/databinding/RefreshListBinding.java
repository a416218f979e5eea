/*
 * Finds the refresh layout, the list and the three state views once from the root, and subclasses
 * call bindStates from their setVariable to connect their own flags and retry action.
 */
package com.telvovex.p2p.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bigsea.bsfilms.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The views the two short-video layouts share: a refreshable list with loading, error and empty
 * states, each shown while its flag is true.
 */
public abstract class RefreshListBinding extends ViewDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final ImageView ivLoading;
    public final View tvError;
    public final View tvEmpty;

    protected RefreshListBinding(View root) {
        super(root);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        ivLoading = root.findViewById(R.id.iv_loading);
        tvError = root.findViewById(R.id.tv_error);
        tvEmpty = root.findViewById(R.id.tv_empty);
    }

    /**
     * Each flag drives only its own view, so two states can show together when both flags are
     * true; the error view calls retry on every tap.
     */
    protected void bindStates(ObservableField<Boolean> loading, ObservableField<Boolean> error,
                              ObservableField<Boolean> empty, Runnable retry) {
        showWhile(ivLoading, loading);
        showWhile(tvError, error);
        showWhile(tvEmpty, empty);
        tvError.setOnClickListener(v -> retry.run());
    }

    /**
     * Only Boolean.TRUE makes the view VISIBLE; false or null sets it GONE.
     */
    private static void showWhile(View view, ObservableField<Boolean> flag) {
        observe(flag, () -> view.setVisibility(Boolean.TRUE.equals(flag.get()) ? View.VISIBLE : View.GONE));
    }
}
