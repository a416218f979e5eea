/*
 * Binds each entry's title to a TextView and shows its check flag as the selected state. A tap
 * only reports the holder's current adapter position to the listener. Selection changes only
 * through selectItem, which rewrites every check flag and redraws the list.
 */
package com.telvovex.p2p.widgets.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.entity.VodFeedbackEntry;

import java.util.List;

/** The feedback reasons as tags; one is picked at a time. */
public class FeedbackTagVertalAdapter extends RecyclerView.Adapter<FeedbackTagVertalAdapter.TagHolder> {
    private final Context context;
    private final List<VodFeedbackEntry> tags;
    private OnItemClickListener listener;

    public FeedbackTagVertalAdapter(Context context, List<VodFeedbackEntry> tags) {
        this.context = context;
        this.tags = tags;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Picks the tag at position and unpicks the others. */
    public void selectItem(List<VodFeedbackEntry> list, int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(i == position);
        }
        // Two rows change at once (the old pick and the new one), so the whole list is redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout's root must be a TextView, or the cast fails.
        return new TagHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_feedback_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        holder.tag.setText(tags.get(position).getTitle());
        holder.tag.setSelected(tags.get(position).isCheck());
        holder.tag.setOnClickListener(v -> {
            if (listener != null) {
                // Read at click time, not at bind time, so the position stays right after rows
                // move. A removed row gives NO_POSITION.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView tag;

        TagHolder(TextView tag) {
            super(tag);
            this.tag = tag;
        }
    }
}
