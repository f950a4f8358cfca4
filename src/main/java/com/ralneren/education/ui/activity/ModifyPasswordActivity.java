/*
 * Lets the user change the login password using three fields: old, new and confirm. Each field
 * reports edits to this activity's TextWatcher, and checkInput enables the submit button only when
 * TextCheckUtils accepts the length of all three against 6 and 20. On submit, the new and confirm
 * texts must match. The activity then shows a loading dialog, adds oldPass and password to the
 * global params map and passes the map to a ModifyPasswordPresenter, which is created on first
 * use. The presenter calls onModifySuccess, which shows a toast and finishes after a 3-second
 * timer, or onModifyFailed, which shows the error. The focus listeners style each field blue when
 * it is focused and grey when it is not.
 */
package com.ralneren.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.ralneren.education.interface_ui.ModifyPasswordUI;
import com.ralneren.education.presenter.ModifyPasswordPresenter;
import com.ralneren.education.util.StatusBarCompat;
import com.ralneren.education.util.TextCheckUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * 修改登录密码
 *
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener, ModifyPasswordUI, TextWatcher {

    /**
     * These are the length bounds passed to TextCheckUtils.checkTextLength for every field.
     */
    private static final int MIN_LENGTH = 6;
    private static final int MAX_LENGTH = 20;

    private static final String TAG_CLASS = ModifyPasswordActivity.class.getSimpleName();

    public NBSTraceUnit _nbs_trace;

    private Button btModifyPassword;
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etFinalPassword;
    /**
     * Each field gets its own focus listener, created along with the activity.
     */
    private OldOnFocusChangeListener oldOnFocusChangeListener = new OldOnFocusChangeListener();
    private NewOnFocusChangeListener newOnFocusChangeListener = new NewOnFocusChangeListener();
    private FinalOnFocusChangeListener finalOnFocusChangeListener = new FinalOnFocusChangeListener();

    /**
     * This is false until the old-password field first gains focus. That first focus gets the grey
     * style with a hidden cursor, and later focuses get the blue style.
     */
    private boolean isfirstjoin = false;

    /**
     * Holds the close timer started in onModifySuccess. It is unsubscribed in onDestroy so that
     * finish is not called on an activity that is already gone.
     */
    private Subscription mFinishSubscribe;

    /**
     * Created lazily in submit, then reused for later attempts.
     */
    private ModifyPasswordPresenter presenter;

    private ImageView ivPasswordBack;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void findView() {
        ivPasswordBack = findViewById(R.id.iv_password_back);

        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etFinalPassword = findViewById(R.id.et_final_password);
        btModifyPassword = findViewById(R.id.bt_modify_password);

        //沉浸式
        StatusBarCompat.compat(this, this.getResources().getColor(R.color.color_FF1093ED));
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initView() {

        btModifyPassword.setOnClickListener(this);
        etOldPassword.addTextChangedListener(this);
        etNewPassword.addTextChangedListener(this);
        etFinalPassword.addTextChangedListener(this);

        // setOnClickListener above made the button clickable, so it is reset here. It stays off
        // until checkInput finds all three lengths valid.
        btModifyPassword.setClickable(false);

        // Tapping the old-password field restores the blue style and the cursor, which its first
        // focus had hidden.
        etOldPassword.setOnClickListener(this);
        ivPasswordBack.setOnClickListener(this);

        etOldPassword.setOnFocusChangeListener(oldOnFocusChangeListener);
        etNewPassword.setOnFocusChangeListener(newOnFocusChangeListener);
        etFinalPassword.setOnFocusChangeListener(finalOnFocusChangeListener);

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        int id = v.getId();
        if (id == R.id.bt_modify_password) {

            // Mismatched entries, such as "abc123" and "abc124", only show a toast; no request is
            // sent and no dialog appears.
            if (etFinalPassword.getText().toString().equals(etNewPassword.getText().toString())) {

                // The dialog opens before the request and is closed by showLoadingComplete in both
                // presenter callbacks.
                showLoadingDialog();
                submit();

            } else {
                toastShort(getString(R.string.old_difference_of_new));
            }

        } else if (id == R.id.et_old_password) {

            Log.i(TAG_CLASS, " old  click : ");

            etOldPassword.setBackground(getResources().getDrawable(R.drawable.shape_range_stroke_background));

            etOldPassword.setTextColor(getResources().getColor(R.color.color_FF1093ED));

            etOldPassword.setCursorVisible(true);

        } else if (id == R.id.iv_password_back) {

            finish();

        }

        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void afterTextChanged(Editable s) {
        // Every edit in any of the three fields re-runs the length check.
        checkInput();
    }

    private void checkInput() {

        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String finalPassword = etFinalPassword.getText().toString();

        // A field that TextCheckUtils rejects, such as an old password of 5 characters, fails the
        // check and disables the button.
        boolean oldPasswordRs = TextCheckUtils.checkTextLength(oldPassword, MIN_LENGTH, MAX_LENGTH);
        boolean newPasswordRs = TextCheckUtils.checkTextLength(newPassword, MIN_LENGTH, MAX_LENGTH);
        boolean finalPasswordRs = TextCheckUtils.checkTextLength(finalPassword, MIN_LENGTH, MAX_LENGTH);

        if (oldPasswordRs && newPasswordRs && finalPasswordRs) {

            btModifyPassword.setClickable(true);
            // The blue background marks the enabled button and the countdown background marks the
            // disabled one.
            btModifyPassword.setBackground(this.getResources().getDrawable(com.tttvideo.educationroom.R.drawable.shape_button_blue));
        } else {

            btModifyPassword.setClickable(false);
            btModifyPassword.setBackground(this.getResources().getDrawable(R.drawable.shape_login_countdown_bg));
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private void submit() {

        // The new keys are added to what the map already holds, and the whole map is sent as the
        // request parameters.
        HashMap<String, String> globalParams = GlobalParams.getInstance().getGlobalParams();
        globalParams.put("oldPass", etOldPassword.getText().toString());
        globalParams.put("password", etNewPassword.getText().toString());

        if (presenter == null) {

            presenter = new ModifyPasswordPresenter(this);
        }

        // The presenter answers through onModifySuccess or onModifyFailed.
        presenter.modifyPassword(globalParams);
    }

    @Override
    public void onModifyFailed(BaseResponse.ErrorInfoBean error_info) {

        toastShort(error_info.getError());

        // Closing the dialog lets the user correct the fields and submit again.
        showLoadingComplete();
    }

    @Override
    public void onModifySuccess() {

        showLoadingComplete();

        toastShort(getString(R.string.modify_password_successful));

        //通知关闭界面
        mFinishSubscribe = Observable.timer(3, TimeUnit.SECONDS).subscribe(tick -> {

            finish();
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the pending timer if the user leaves before it fires.
        if (null != mFinishSubscribe) mFinishSubscribe.unsubscribe();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class setup is inside the trace.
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


    /**
     * 原密码监听
     */
    private class OldOnFocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // On gaining focus, the first time is treated differently from later times through
            // isfirstjoin.
            if (hasFocus) {

                Log.i(TAG_CLASS, "  old hasfocus  : " + hasFocus);

                if (!isfirstjoin) {

                    etOldPassword.setBackground(getResources().getDrawable(R.drawable.shape_range_stroke_grey));
                    etOldPassword.setTextColor(getResources().getColor(com.tttvideo.educationroom.R.color.color_FF333333));
                    etOldPassword.setCursorVisible(false);

                    isfirstjoin = true;

                } else {

                    etOldPassword.setBackground(getResources().getDrawable(R.drawable.shape_range_stroke_background));
                    etOldPassword.setTextColor(getResources().getColor(R.color.color_FF1093ED));
                    etOldPassword.setCursorVisible(true);

                }

            } else {

                // On losing focus, the grey style is applied and the cursor visibility is left as
                // it was.
                Log.i(TAG_CLASS, "  old hasfocus  : " + hasFocus);

                    etOldPassword.setBackground(getResources().getDrawable(R.drawable.shape_range_stroke_grey));
                    etOldPassword.setTextColor(getResources().getColor(com.tttvideo.educationroom.R.color.color_FF333333));

            }


        }
    }

    /**
     * 新密码监听
     */
    private class NewOnFocusChangeListener implements View.OnFocusChangeListener {

        /**
         * Same blue-when-focused, grey-otherwise styling as the old-password field, but with no
         * first-focus case.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {

                etNewPassword.setBackground(getResources().getDrawable(R.drawable.shape_range_stroke_background));

                etNewPassword.setTextColor(getResources().getColor(R.color.color_FF1093ED));

            } else {

                etNewPassword.setBackground(getResources().getDrawable(R.drawable.shape_range_stroke_grey));
                etNewPassword.setTextColor(getResources().getColor(com.tttvideo.educationroom.R.color.color_FF333333));

            }


        }
    }

    /**
     * 最终密码监听
     */
    private class FinalOnFocusChangeListener implements View.OnFocusChangeListener {

        /**
         * The confirm field follows the same focus styling as the new-password field.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {

                etFinalPassword.setBackground(getResources().getDrawable(R.drawable.shape_range_stroke_background));

                etFinalPassword.setTextColor(getResources().getColor(R.color.color_FF1093ED));
            } else {

                etFinalPassword.setBackground(getResources().getDrawable(R.drawable.shape_range_stroke_grey));

                etFinalPassword.setTextColor(getResources().getColor(com.tttvideo.educationroom.R.color.color_FF333333));
            }

        }
    }
}
