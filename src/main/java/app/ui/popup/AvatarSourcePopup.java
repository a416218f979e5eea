/*
 * Shows a full-screen popup that asks where a new avatar should come from and reports the choice
 * through SourceSelectListener. Each option row dismisses the popup first and then passes a tag to
 * the listener: 1 for the photo row, 2 for the camera row. Tapping ll_top only closes the popup.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigsea.bsfilms.R;

public class AvatarSourcePopup extends PopupWindow {

    public SourceSelectListener listener;

    public TextView photoButton, cameraButton;
    public LinearLayout topLayout;
    public AvatarSourcePopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_edit_mine, null);
        topLayout = view.findViewById(R.id.ll_top);
        photoButton = view.findViewById(R.id.tv_photo);
        cameraButton = view.findViewById(R.id.tv_camera);
        TextView cancelButton = view.findViewById(R.id.tv_cancel);

        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvatarSourcePopup.this.dismiss();
                // Dismissing before the callback means any screen the listener opens appears with
                // the popup already closed. With no listener set, the tap only closes the popup.
                if (listener != null) listener.onSourceSelected(1);
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvatarSourcePopup.this.dismiss();
                if (listener != null) listener.onSourceSelected(2);

            }
        });

        // Closes the popup without calling the listener, so no tag is reported.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvatarSourcePopup.this.dismiss();
            }
        });


        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // A focusable PopupWindow receives the back key, which dismisses it.
        this.setFocusable(true);
        //设置点击popupWindow外屏幕其它地方消失
        this.setBackgroundDrawable(context.getResources().getDrawable(R.color.popupwindow_background));
    }

    public void setListener(SourceSelectListener listener) {
        this.listener = listener;
    }

    /**
     * tag is 1 for the photo row and 2 for the camera row; no other value is sent from this class.
     */
    public interface SourceSelectListener{
         void onSourceSelected(int tag);

    }


    /**
     * On API 24 and newer, the height is reset before showing to the space below the anchor's
     * visible bottom plus 100 px. For example, a 1920 px tall display with the anchor ending at
     * 400 gives 1620. Older versions keep the MATCH_PARENT height set in the constructor.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h+100);
        }
        super.showAsDropDown(anchor);
    }
}
