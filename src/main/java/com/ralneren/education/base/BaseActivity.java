/*
 * Gives screens a fixed start-up order: the layout from getLayoutId, then findView to look up
 * views, then initView to wire them. It also offers shared helpers for short toasts, one reusable
 * non-cancelable loading dialog and hiding the soft keyboard.
 */
package com.ralneren.education.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Sets the layout that getLayoutId names, then calls findView and initView in that order.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Created on the first show and reused after that, so repeated shows reuse one dialog instead
     * of making new ones.
     */
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId(Bundle savedInstanceState);

    protected abstract void findView();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(savedInstanceState));
        // findView must run after setContentView so the views exist, and before initView, which
        // uses what findView found.
        findView();
        initView();
    }

    public void toastShort(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // The back key can't dismiss it. Only dismissLoadingDialog, or showLoadingComplete
            // which calls it, closes it.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void showLoadingComplete() {
        dismissLoadingDialog();
    }

    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideKeyboard(IBinder token) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // token is a view's window token. Flag 0 puts no condition on how the keyboard was shown.
        imm.hideSoftInputFromWindow(token, 0);
    }
}
