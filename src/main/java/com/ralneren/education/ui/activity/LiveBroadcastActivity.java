/*
 * Shows a course playback page in a Tencent X5 WebView. findView binds the views, creates a
 * DemandPresenter and reads the class id from the launching intent. initView then uses that
 * presenter and class id, so it depends on findView having run first. It reads UID, safeKey and
 * timeStamp from the global params and asks the presenter for the play list. The presenter answers
 * through getDemandPlayListSuccess, which loads the first entry's playback URL, or through
 * getDemandPlayListFail, which shows the error. Lifecycle overrides pass pause, resume and destroy
 * on to the WebView and report each stage to the NBS agent.
 */
package com.ralneren.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.ralneren.basic.education.R;
import com.ralneren.education.base.BaseActivity;
import com.ralneren.education.base.BaseResponse;
import com.ralneren.education.bean.DemandListDate;
import com.ralneren.education.bean.DemandPlayDate;
import com.ralneren.education.global.GlobalParams;
import com.ralneren.education.ui.room.DemandPresenter;
import com.ralneren.education.ui.room.DemandUIinterface;
import com.ralneren.education.ui.widget.TopBarRelativeLayout;
import com.ralneren.education.util.StatusBarCompat;

import java.util.HashMap;

/**
 * 课程回放界面
 */
public class LiveBroadcastActivity extends BaseActivity implements DemandUIinterface {

    /**
     * Nothing in this class reads or writes this trace unit.
     */
    public NBSTraceUnit _nbs_trace;

    private TopBarRelativeLayout top_bar_layout;
    private WebView webView;
    private DemandPresenter presenter;

    /**
     * Filled from the "classId" extra in findView; it is null if the activity was started without
     * that extra.
     */
    private String classId;

    /**
     * Puts the "classId" extra that findView reads back.
     */
    public static void actionStart(Context context, String classId) {
        Intent intent = new Intent(context, LiveBroadcastActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    protected void findView() {
        //沉浸式
        StatusBarCompat.compat(this, this.getResources().getColor(R.color.color_FF1093ED));

        top_bar_layout = findViewById(R.id.top_bar_layout);
        webView = findViewById(R.id.webView);
        // The presenter gets this activity as its DemandUIinterface, so its results come back
        // through the getDemand callbacks below.
        presenter = new DemandPresenter(this);
        classId = getIntent().getStringExtra("classId");
        top_bar_layout.setTitle("回放");
        // The close icon finishes the activity, with the click wrapped in NBS enter/exit calls.
        top_bar_layout.getIvTopbarCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LiveBroadcastActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        initViewSettings();
    }

    /**
     * Enables JavaScript and DOM storage, turns off caching so each load goes to the network, and
     * fits the page to the view width.
     */
    private void initViewSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        //将图片调整到适合webView的大小
        webSettings.setUseWideViewPort(true);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //设置不用系统缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_live_broadcast;
    }

    @Override
    protected void initView() {
        // No request is sent if the params map or its timeStamp is null, and the WebView then
        // stays empty.
        HashMap<String, String> globalParams = GlobalParams.getInstance().getGlobalParams();
        if (globalParams != null) {
            String uid = globalParams.get("UID");
            String safeKey = globalParams.get("safeKey");
            if (!TextUtils.isEmpty("timeStamp")) {
                String timeStamp = globalParams.get("timeStamp");
                if (timeStamp != null) {
                    // A timeStamp that is not a decimal number, such as "abc", makes parseLong
                    // throw NumberFormatException.
                    long time = Long.parseLong(timeStamp);
                    presenter.getDemandPlayList(uid, safeKey, time, classId, "start_time");
                }
            }
        }
    }

    @Override
    public void getDemandPlayListSuccess(BaseResponse<DemandPlayDate> playDemandListBaseResponse) {
        // Only the first entry's playback URL is used; an empty or null list leaves the WebView
        // unloaded.
        if (playDemandListBaseResponse.getData().getList() != null && playDemandListBaseResponse.getData().getList().size() > 0) {
            String playback = playDemandListBaseResponse.getData().getList().get(0).getPlayback();
            webView.loadUrl(playback);
        }
    }

    @Override
    public void getDemandPlayListFail(BaseResponse<DemandPlayDate> playDemandListBaseResponse) {
        // The message comes from the response's error_info.
        toastShort(playDemandListBaseResponse.getError_info().getError());
    }

    /**
     * The recording-list callbacks are part of DemandUIinterface and do nothing on this screen.
     */
    @Override
    public void getDemandRecodeListSuccess(BaseResponse<DemandListDate> demandListDateBaseResponse, int demandSize) {

    }

    @Override
    public void getDemandRecodeListFail(BaseResponse<DemandListDate> demandListDateBaseResponse) {

    }

    @Override
    public void getDemandRecodeCompleteed() {

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class tears the activity down.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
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
        // Pairs with webView.onPause in onPause, so the page resumes along with the activity.
        webView.onResume();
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
}
