/*
 * Binds one list row: for variable id 12 it fills the title from the item's entry and sends taps
 * anywhere on the row to the item's view model.
 */
package com.telvovex.p2p.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bigsea.bsfilms.R;

import core.shared.app.ui.smallvideo.ShortVideoItemViewModel;

/** The binding of item_small_list_content: the row shows its entry's title; a click opens it. */
public class ItemSmallListContentBinding extends ViewDataBinding {
    public final TextView tvTitle;

    public ItemSmallListContentBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tv_title);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 12) {
            return false;
        }
        ShortVideoItemViewModel item = (ShortVideoItemViewModel) value;
        // The title and the click listener are set again on each bind, so a reused row drops the
        // previous item's values; a null title shows as empty text.
        tvTitle.setText(item.entry.getTitle());
        getRoot().setOnClickListener(v -> item.onItemClick());
        return true;
    }
}
