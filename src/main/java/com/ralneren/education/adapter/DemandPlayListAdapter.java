/*
 * Lists a class's recordings as numbered TextView rows, each labelled with its 1-based index and
 * start time. The row at currentPosition is blue and the others are dark grey. setCurrentPosition
 * only records the index, so the caller must rebind the rows, through setDate or a notify call,
 * for the highlight to move. A tap reports the bean and the row's current adapter position to an
 * optional listener.
 */
package com.ralneren.education.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralneren.basic.education.R;
import com.ralneren.education.bean.DemandPlayDate;

import java.util.ArrayList;
import java.util.List;

/**
 * The replay screen's recordings; the one playing (the current position) is highlighted.
 */
public class DemandPlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<DemandPlayDate.DemandPlayBean> smglist;
    /**
     * Starts at 0, so the first recording is highlighted until it is set otherwise.
     */
    private int currentPosition;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(DemandPlayDate.DemandPlayBean bean, int position);
    }

    public DemandPlayListAdapter(Context context, List<DemandPlayDate.DemandPlayBean> list) {
        this.context = context;
        this.smglist = list == null ? new ArrayList<>() : list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDate(List<DemandPlayDate.DemandPlayBean> list) {
        smglist = list;
        notifyDataSetChanged();
    }

    public List<DemandPlayDate.DemandPlayBean> getSmglist() {
        return smglist;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DemandPlayDate.DemandPlayBean bean = smglist.get(position);
        TextView row = (TextView) holder.itemView;
        // Position 0 shows as section 1: the label wraps position + 1 in the section wording, then
        // adds two spaces and the start time.
        row.setText("第" + (position + 1) + "节  " + bean.getStart_time());
        // The colour is chosen at bind time, so only rows rebound after setCurrentPosition change
        // colour.
        row.setTextColor(context.getResources().getColor(position == currentPosition ? R.color.color_FF1093ED : R.color.color_FF333333));
        row.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Reads getAdapterPosition at tap time instead of capturing position, so the index
                // stays right if rows have moved since binding. It is NO_POSITION (-1) while a
                // layout update is pending.
                onItemClickListener.onItemClick(bean, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return smglist.size();
    }
}
