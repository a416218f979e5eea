/*
 * Bottom sheet dialog fragment that opens fully expanded at a set height. onCreate applies the
 * MyDialog style and makes it cancelable. onStart runs once the dialog exists: it finds the sheet
 * container, sets both its layout height and peek height to getPeekHeight, and expands it.
 * Subclasses override getPeekHeight to choose the height; the default is the full screen height in
 * pixels.
 */
package com.telvovex.p2p.ui.smallvideo.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bigsea.bsfilms.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomSheetDialog extends BottomSheetDialogFragment {

    public FrameLayout bottomSheet;
    public BottomSheetBehavior<FrameLayout> bottomSheetBehavior;

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 200dp at density 2.75 gives
     * 550.5, which becomes 550.
     */
    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    public int getPeekHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.MyDialog);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // BottomSheetDialogFragment builds a BottomSheetDialog, which makes this cast hold.
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.setCanceledOnTouchOutside(true);
        // The sheet's container is looked up through the dialog delegate; if it is not found,
        // sizing and expansion are skipped and the fields stay null.
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Setting the layout height as well as the peek height makes the sheet exactly that
            // tall rather than wrapping its content.
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);

            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setPeekHeight(getPeekHeight());
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
