/*
 * Shows recorded classes in a RecyclerView, one TextView row per class with its title and start
 * time, and passes the tapped row's bean to an optional listener. The list is held by reference.
 * The constructor turns a null list into an empty one, and reSetDate swaps in a whole new list and
 * redraws every row.
 */
package com.ralneren.education.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralneren.basic.education.R;
import com.ralneren.education.bean.DemandListDate;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's recorded classes.
 */
public class DemandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder and not copied, so a caller that changes
     * this list must call reSetDate or notify the adapter itself.
     */
    private List<DemandListDate.DemandListBean> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(DemandListDate.DemandListBean bean);
    }

    public DemandListAdapter(Context context, List<DemandListDate.DemandListBean> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<>() : list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void reSetDate(List<DemandListDate.DemandListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding casts the inflated root to TextView, so item_list_text's root must stay a
        // TextView. The empty anonymous subclass is there because RecyclerView.ViewHolder is
        // abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DemandListDate.DemandListBean bean = list.get(position);
        ((TextView) holder.itemView).setText(bean.getTitle() + "  " + bean.getStart_time());
        // The listener field is read when the row is tapped, not when it is bound. A listener set
        // after binding therefore still gets clicks, and with none set a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
