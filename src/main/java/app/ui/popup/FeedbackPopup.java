/*
 * Collects a problem report for a video. The user picks one tag from a two-column grid and may
 * edit a prefilled text field, and submit hands both to FeedbackSubmitListener. Tags come from the
 * comma-separated AppSettings.getFeedbackTags() string and live in feedbackTags, which the adapter
 * and the submit handler share: the adapter marks entries through selectItem, and submit reads
 * their check flags back. Submitting does not close the popup; the close icon, an outside touch or
 * the back key does.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.reward.AppSettings;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.entity.RecommandVideosEntity;
import com.telvovex.p2p.entity.VodFeedbackEntry;
import com.telvovex.p2p.widgets.dialog.FeedbackTagVertalAdapter;

import base.utils.ToastUtils;
import base.utils.ValueUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackPopup extends PopupWindow{
    public ImageView closeButton;

    public TextView submitButton;

    public EditText inputEditText;

    public RecyclerView recyclerView;

    public FeedbackTagVertalAdapter tagAdapter;

    /**
     * Backs the tag grid. It is filled once in the constructor and scanned again on every submit
     * to find the checked entry.
     */
    public List<VodFeedbackEntry> feedbackTags = new ArrayList<>();

    /**
     * Stays empty until a submit finds a checked entry. While it is empty, submit stops with a
     * toast and the listener is not called.
     */
    public String selectedTag = "";
    public String feedbackContent = "";

    public FeedbackSubmitListener feedbackListener;
    /**
     * The text is prefilled as the name, or as the name plus the episode when type_pid is not 1. It
     * ends with a space and the cursor is placed at the end so typing continues after it.
     */
    public FeedbackPopup(Context mContext, RecommandVideosEntity entity, String episode) {
        super(mContext);

        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_layout_feedback_video, null);
        closeButton = view.findViewById(R.id.iv_feedback_close);
        submitButton = view.findViewById(R.id.tv_feedback_submit);
        inputEditText = view.findViewById(R.id.et_input);
        recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackPopup.this.dismiss();
            }
        });

        if (entity != null){
            if (entity.getType_pid() == 1){
                inputEditText.setText(entity.getVod_name() + " ");
            }else {
                inputEditText.setText(entity.getVod_name() + " " + episode + " ");
            }

            inputEditText.setSelection(inputEditText.length());
        }

        // For example, "A,B,C" becomes three entries titled A, B and C. An empty setting leaves
        // the list empty, so the grid shows nothing and submit can never pass the tag check.
        if (!ValueUtils.isEmpty(AppSettings.getFeedbackTags())){
            List<String> reasonList = Arrays.asList(AppSettings.getFeedbackTags().split(","));
            for (int i=0; i<reasonList.size(); i++){
                VodFeedbackEntry entry = new VodFeedbackEntry();
                entry.setTitle(reasonList.get(i));
                feedbackTags.add(entry);
            }
        }
        tagAdapter = new FeedbackTagVertalAdapter(mContext, feedbackTags);
        recyclerView.setAdapter(tagAdapter);

        tagAdapter.setOnItemClickListener(new FeedbackTagVertalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Selection is kept on the entries through the adapter. The submit button is
                // restyled as active, and nothing in this class restyles it back.
                tagAdapter.selectItem(feedbackTags, position);

                submitButton.setTextColor(mContext.getResources().getColor(R.color.white));
                submitButton.setBackground(mContext.getResources().getDrawable(R.drawable.bg_video_detail_land_feedback_submit_selector));
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否在反馈里选中了标签
                if (feedbackTags.size() > 0){
                    // Every entry is checked, and the last checked one in list order becomes the
                    // tag.
                    for (VodFeedbackEntry bean : feedbackTags){
                        if (bean.isCheck()) selectedTag = bean.getTitle();
                    }
                }


                if (ValueUtils.isEmpty(selectedTag)){
                    ToastUtils.showShort("请选择标签");
                    return;
                }

                // Content is trimmed and may be empty; only the tag is required before the
                // listener is called.
                feedbackContent = inputEditText.getText().toString().trim();

                if (feedbackListener != null){
                    feedbackListener.onSubmit(selectedTag, feedbackContent);
                }
            }
        });


        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        //设置点击popupWindow外屏幕其它地方消失
        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.popupwindow_background1));
    }

    public void setFeedbackListener(FeedbackSubmitListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    public interface FeedbackSubmitListener{
        void onSubmit(String tag, String content);
    }


    /**
     * Same height rule as the avatar popup: on API 24 and newer, the screen height minus the
     * anchor's visible bottom, plus 100 px. Older versions keep MATCH_PARENT.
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
