/*
 * Full-screen popup listing users in a vertical RecyclerView, closed by tapping its back icon or
 * background area. The constructor inflates the layout, looks up the views, wires the clicks and
 * then attaches the adapter. The public list methods only forward to that adapter.
 */
package com.ralneren.education.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralneren.education.adapter.UserListWindowAdapter;
import com.tttvideo.educationroom.R;
import com.tttvideo.educationroom.room.messagebean.UserInfo;

import java.util.List;

public class UserListWindow extends PopupWindow implements View.OnClickListener {

    private ImageView iv_pop_personnel_back;
    private RecyclerView rv_personnel_lm_lang;
    private UserListWindowAdapter adapter;
    private LinearLayout ll_background;


    public UserListWindow(Context context) {
        super(context);
        initWindow(context);
    }


    private void initWindow(Context context) {
        // Inflated with no parent, so the popup's size comes from the width and height set next
        // rather than the layout file.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_personnel_detail_list_land, null);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //初始化View
        findView(view);
        setAnimationStyle(com.ralneren.basic.education.R.style.AnimBottomIn);
        // A non-null background, with focusable and outside-touchable set, lets the popup be
        // dismissed by the back key and outside taps.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        // Must run after findView, since it registers listeners on the fields findView fills.
        initEvent();
        adapter = new UserListWindowAdapter(context);
        rv_personnel_lm_lang.setLayoutManager(new LinearLayoutManager(context));
        rv_personnel_lm_lang.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler for instrumentation and should stay paired
        // around any new logic.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicks from any other view are ignored.
        if (v == iv_pop_personnel_back || v == ll_background) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initEvent() {
        iv_pop_personnel_back.setOnClickListener(this);
        ll_background.setOnClickListener(this);
    }

    private void findView(View view) {
        iv_pop_personnel_back = view.findViewById(R.id.iv_pop_personnel_back);
        rv_personnel_lm_lang = view.findViewById(com.ralneren.basic.education.R.id.rv_personnel_lm_lang);
        ll_background = view.findViewById(R.id.ll_background);
    }

    /**
     * How the list changes is decided by the adapter.
     */
    public void refresh(List<UserInfo> userInfos){
        adapter.refresh(userInfos);
    }

    public void addUser(UserInfo user){
        adapter.addUser(user);
    }

    public void removeUser(UserInfo user){
        adapter.removeUser(user);
    }

    public void removeAllUsers() {
        adapter.removeAllUsers();
    }

}
