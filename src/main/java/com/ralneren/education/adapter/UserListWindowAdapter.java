/*
 * Keeps its own list of the room's users and shows each name in a TextView row. refresh replaces
 * the contents with the elements of the given list. addUser appends with no duplicate check, and
 * removeUser drops the first entry with a matching id. Each change redraws all rows.
 */
package com.ralneren.education.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralneren.basic.education.R;
import com.tttvideo.educationroom.room.messagebean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's users in the user list popup, one name a row.
 */
public class UserListWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Owned by the adapter. refresh copies elements in, so later changes to the caller's list do
     * not show until refresh is called again.
     */
    private final List<UserInfo> users = new ArrayList<>();

    public UserListWindowAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<UserInfo> userInfos) {
        users.clear();
        users.addAll(userInfos);
        notifyDataSetChanged();
    }

    public void addUser(UserInfo user) {
        users.add(user);
        notifyDataSetChanged();
    }

    /** Removes the user with the same id. */
    public void removeUser(UserInfo user) {
        for (int i = 0; i < users.size(); i++) {
            // Compares primitive long ids, so a different UserInfo object with the same id
            // matches. If the same id was added twice, only the first entry goes.
            if (users.get(i).getId() == user.getId()) {
                users.remove(i);
                notifyDataSetChanged();
                // Returning right after the removal keeps the loop from stepping past the element
                // that shifted into slot i. With no match, nothing is removed or redrawn.
                return;
            }
        }
    }

    public void removeAllUsers() {
        users.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(users.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
