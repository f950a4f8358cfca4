/*
 * Lets the user change their nickname. actionStart passes the current nickname as an extra, and
 * initView prefills the field with it. Tapping the field switches it from a grey, cursorless look
 * to an editable one. Save shows a loading dialog and sends the global request parameters plus the
 * new nickname through UpdateUserInfoPresenter. The presenter answers through
 * modifyNickNameSuccess or modifyNickNameFailed, and both dismiss the dialog. Lifecycle and key
 * overrides wrap their super calls with NBS instrumentation hooks.
 */
package com.ralneren.education.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralneren.basic.education.R;
import com.ralneren.education.base.BaseActivity;
import com.ralneren.education.base.BaseResponse;
import com.ralneren.education.global.GlobalParams;
import com.ralneren.education.interface_ui.ModifyNickNameUI;
import com.ralneren.education.presenter.UpdateUserInfoPresenter;
import com.ralneren.education.util.StatusBarCompat;

import java.util.HashMap;

public class ModifyNickNameActivity extends BaseActivity implements ModifyNickNameUI, View.OnClickListener {
    private static final String TAG_CLASS = ModifyNickNameActivity.class.getSimpleName();
    //用户名、密保手机号的key值
    private static final String NICKNAME = "nickName";
    private static final String TELEPHONE = "telephone";
    public NBSTraceUnit _nbs_trace;
    /**
     * Created on the first save and reused for later saves on this screen.
     */
    private UpdateUserInfoPresenter presenter;
    //输入框
    private EditText et_nickname;
    //保存、返回按钮
    private Button btn_save;
    private ImageView iv_back;


    /**
     * Puts nickName under the NICKNAME key, which initView reads back.
     */
    public static void actionStart(Context context, String nickName) {
        Intent intent = new Intent(context, ModifyNickNameActivity.class);
        intent.putExtra(NICKNAME, nickName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_modify_nick_name;
    }

    @Override
    protected void findView() {
        StatusBarCompat.compat(this, getResources().getColor(R.color.color_FF1093ED));
        et_nickname = findViewById(R.id.et_nickname);
        btn_save = findViewById(R.id.btn_save);
        iv_back = findViewById(R.id.iv_back);

        // The field starts looking inactive: hidden cursor, grey text and a grey stroke. The
        // et_nickname branch of onClick switches it to the active look.
        et_nickname.setCursorVisible(false);
        et_nickname.setTextColor(getResources().getColor(com.tttvideo.educationroom.R.color.color_FF999999));
        et_nickname.setBackground(getResources().getDrawable(R.drawable.shape_range_stroke_grey));

        btn_save.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        et_nickname.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String nickname = intent.getStringExtra(NICKNAME);
        // Without the extra, the field keeps whatever text the layout gives it.
        if (nickname != null) {
            et_nickname.setText(nickname);
        }
    }

    /**
     * The loading dialog is shown before the request and stays up until one of the two callbacks
     * dismisses it.
     */
    private void save() {
        showLoadingDialog();
        if (presenter == null) {
            presenter = new UpdateUserInfoPresenter(ModifyNickNameActivity.this);
        }
        // Adds the nickname to the map returned by GlobalParams, replacing any earlier nickName
        // entry, so the request carries the global parameters as well.
        HashMap<String, String> globalParams = GlobalParams.getInstance().getGlobalParams();
        globalParams.put(NICKNAME, et_nickname.getText().toString());
        presenter.updateUserInfo(globalParams);
    }


    @Override
    public void modifyNickNameSuccess(Object response) {
        Log.i(TAG_CLASS, " response : " + response);
        // The stored nickname changes only after the update succeeds, so a failed request leaves
        // it as it was. The screen then closes.
        GlobalParams.getInstance().setNickName(et_nickname.getText().toString());
        dismissLoadingDialog();
        finish();
    }

    @Override
    public void modifyNickNameFailed(BaseResponse.ErrorInfoBean errorInfo) {
        // On failure the screen stays open with the entered text, so the user can press save
        // again.
        toastShort(errorInfo.getError());
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket every branch, including clicks whose id matches none of
        // them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        //保存
        if (id == R.id.btn_save) {
            save();
        } else if (id == R.id.et_nickname) {
            // Switches the field to its active look on first tap; nothing on this screen switches
            // it back.
            et_nickname.setCursorVisible(true);
            et_nickname.setTextColor(getResources().getColor(com.tttvideo.educationroom.R.color.color_FF333333));
            et_nickname.setBackground(getResources().getDrawable(R.drawable.shape_range_stroke_background));
        //返回
        } else if (id == R.id.iv_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's layout and view setup fall
        // inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before super.onStop, while onStart reports before its super call as
        // well.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
