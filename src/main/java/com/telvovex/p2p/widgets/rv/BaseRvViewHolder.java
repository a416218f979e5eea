/*
 * Adds nothing to RecyclerView.ViewHolder; it is the holder type that BaseRvAdapter's subclasses
 * bind.
 */
package com.telvovex.p2p.widgets.rv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRvViewHolder extends RecyclerView.ViewHolder {
    public BaseRvViewHolder(View itemView) {
        super(itemView);
    }
}
