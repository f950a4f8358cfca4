/*
 * Searches recorded classes as the user types. Each text change sends the current query, together
 * with the type from the launching intent, to the presenter. A successful result replaces the list
 * contents or shows the empty placeholder. Tapping a result opens LiveBroadcastActivity for that
 * class id. UID, safeKey and timeStamp are read once in initView and captured by the text
 * listener.
 */
package com.ralneren.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralneren.basic.education.R;
import com.ralneren.education.adapter.DemandListAdapter;
import com.ralneren.education.base.BaseActivity;
import com.ralneren.education.base.BaseResponse;
import com.ralneren.education.bean.DemandListDate;
import com.ralneren.education.bean.DemandPlayDate;
import com.ralneren.education.global.GlobalParams;
import com.ralneren.education.ui.room.DemandPresenter;
import com.ralneren.education.ui.room.DemandUIinterface;
import com.ralneren.education.util.StatusBarCompat;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class DemandSearchActivity extends BaseActivity implements DemandUIinterface {

    public NBSTraceUnit _nbs_trace;
    private DemandPresenter presenter;
    private TextView tvCancel;
    private EditText etSearch;
    private RecyclerView demandList;
    private DemandListAdapter demandListAdapter;
    /**
     * Defaults to 0 when the launching intent has no "type" extra; it is sent as a string in the
     * request and as an int list type.
     */
    private int type;
    private RelativeLayout notDemandRoot;

    /**
     * The "type" extra key must match the one findView reads with getIntExtra.
     */
    public static void actionStart(Context context, int type) {
        Intent it = new Intent(context, DemandSearchActivity.class);
        it.putExtra("type", type);
        context.startActivity(it);
    }

    @Override
    protected void findView() {
        tvCancel = findViewById(R.id.tv_cancel);
        etSearch = findViewById(R.id.et_search);
        demandList = findViewById(R.id.demand_list);
        notDemandRoot = findViewById(R.id.not_demand_root);
        presenter = new DemandPresenter(this);
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The status bar color is applied again on every resume.
        StatusBarCompat.compat(this, getResources().getColor(R.color.color_FF1093ED));
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_demand_search;
    }

    @Override
    protected void initView() {

        // The adapter starts empty; getDemandRecodeListSuccess fills it.
        demandListAdapter = new DemandListAdapter(this, null);
        demandList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.demand_list_decoration));
        demandList.addItemDecoration(decoration);
        demandList.setAdapter(demandListAdapter);
        demandListAdapter.setOnItemClickListener(new DemandListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DemandListDate.DemandListBean bean) {
                // Each result opens the live broadcast screen by its class id.
                LiveBroadcastActivity.actionStart(DemandSearchActivity.this, bean.getClass_id());
            }
        });

        // This expects the global params to hold UID, safeKey and a numeric timeStamp;
        // Long.parseLong throws NumberFormatException otherwise, before any listener below is
        // attached.
        HashMap<String, String> globalParams = GlobalParams.getInstance().getGlobalParams();
        final String UID = globalParams.get("UID");
        final String safeKey = globalParams.get("safeKey");
        final long timeStamp = Long.parseLong(globalParams.get("timeStamp"));

        // throttleFirst lets the first tap in each 200 ms window through and drops the rest, so a
        // double tap calls finish once.
        RxView.clicks(tvCancel)
                .throttleFirst(200, TimeUnit.MILLISECONDS)//设置防抖间隔时间
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs once per keystroke, including deletions down to empty text. Each request
                // cancels the one still in flight, so the list shows the answer to the latest text.
                presenter.getDemandRecodeList(UID, safeKey, timeStamp, type + "", "", "", etSearch.getText().toString(), "", type);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Only the DONE action is handled: it hides the keyboard using the focused view's window
        // token and returns true to consume the event. Other actions return false and keep their
        // default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean b = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        b = true;
                        View view = getCurrentFocus();
                        hideKeyboard(view.getWindowToken());
                        break;
                }
                return b;
            }
        });
    }

    /**
     * getListType is ignored here; each result set replaces the whole list through reSetDate, not
     * appends to it.
     */
    @Override
    public void getDemandRecodeListSuccess(BaseResponse<DemandListDate> response, int getListType) {

        if (response.getData().getList() != null && response.getData().getList().size() > 0) {
            notDemandRoot.setVisibility(View.GONE);
            demandList.setVisibility(View.VISIBLE);
            demandListAdapter.reSetDate(response.getData().getList());
        } else {
            notDemandRoot.setVisibility(View.VISIBLE);
            demandList.setVisibility(View.GONE);
        }
    }

    /**
     * A failed search leaves the current list and placeholder as they are.
     */
    @Override
    public void getDemandRecodeListFail(BaseResponse<DemandListDate> response) {

    }

    @Override
    public void getDemandRecodeCompleteed() {

    }

    @Override
    public void getDemandPlayListSuccess(BaseResponse<DemandPlayDate> response) {

    }

    @Override
    public void getDemandPlayListFail(BaseResponse<DemandPlayDate> response) {

    }

    /**
     * The lifecycle overrides below wrap the super calls with NBS tracing hooks, where begin
     * markers come before super and end markers after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
}
