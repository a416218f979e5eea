/*
 * Turns the dp gap into pixels once, then gives each row a bottom offset of that size, except the
 * last adapter item.
 */
package com.telvovex.p2p.widgets.rv;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A gap of the given dp below every row but the last. */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public HorizontalItemDecoration(int dp, Context context) {
        // Rounded to whole pixels, for example 8 dp at density 2.75 gives 22 px.
        gap = Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get the gap and position 4 gets 0.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? gap : 0);
    }
}
