/*
 * Plays the recorded videos of one class. It reads the class id from the launching intent and asks
 * the presenter for that class's play list, then loads the first entry into a
 * StandardGSYVideoPlayer built in code and shows the rest in a list. Tapping a row points the same
 * player at that row's source and starts it. The isPlay and isPause flags are set by the player
 * callback and the lifecycle methods, and they decide whether rotation is handled and whether the
 * player is released. Lifecycle events go to whichever player is on screen, the fullscreen window
 * or the inline one, through getCurPlay.
 */
package com.ralneren.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ralneren.basic.education.R;
import com.ralneren.education.adapter.DemandPlayListAdapter;
import com.ralneren.education.base.BaseActivity;
import com.ralneren.education.base.BaseResponse;
import com.ralneren.education.bean.DemandListDate;
import com.ralneren.education.bean.DemandPlayDate;
import com.ralneren.education.global.GlobalParams;
import com.ralneren.education.ui.room.DemandPresenter;
import com.ralneren.education.ui.room.DemandUIinterface;
import com.ralneren.education.ui.widget.PlayerManager;
import com.ralneren.education.ui.widget.TopBarRelativeLayout;
import com.ralneren.education.util.StatusBarCompat;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * Only the play-list callbacks of DemandUIinterface do work here; the record-list callbacks are
 * left empty.
 */
public class DemandPlayActivity extends BaseActivity implements DemandUIinterface {

    public NBSTraceUnit _nbs_trace;
    private RecyclerView demandPlayList;
    private ImageView noStartclassBg;
    private TextView noStartclassTv;
    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    /**
     * Set true by the first onPrepared and never reset here; it gates rotation handling and the
     * release in onDestroy.
     */
    private boolean isPlay;
    /**
     * Starts true, so a configuration change before the first onResume does not switch the player
     * to fullscreen.
     */
    private boolean isPause = true;
    private OrientationUtils orientationUtils;
    private boolean isInitParams = false;
    private String classId;
    private DemandPresenter presenter;
    private DemandPlayListAdapter demandListAdapter;
    private RelativeLayout notDemandRoot;
    private FrameLayout videoViewRoot;
    private RelativeLayout demandStateRoot;
    private RelativeLayout videoRoot;
    /**
     * Screen width in pixels, read once in findView and used to size the video boxes.
     */
    private int mapWidth;
    private int mapHeight;
    private TopBarRelativeLayout top_bar_layout;
    private TextView tvDemandVideo;
    private RelativeLayout listRoot;
    private LinearLayout llActivityDemandRoot;
    private PlayerManager playerManager;
    /**
     * Both subscriptions are unsubscribed in onDestroy if they are still active.
     */
    private Subscription sendClassEndDelay;
    private Subscription hideDelay;

    /**
     * The "classId" extra key must match the one findView reads; if the extra is absent, classId
     * is null.
     */
    public static void actionStart(Context context, String classId) {
        Intent it = new Intent(context, DemandPlayActivity.class);
        it.putExtra("classId", classId);
        context.startActivity(it);
    }

    @Override
    protected void findView() {
        StatusBarCompat.compat(this,
                getResources().getColor(R.color.color_FF1093ED));
        top_bar_layout = findViewById(R.id.top_bar_layout);
        videoRoot = findViewById(R.id.video_root);
        demandPlayList = findViewById(R.id.demand_play_list);
        notDemandRoot = findViewById(R.id.not_demand_root);
        videoViewRoot = findViewById(R.id.video_view_root);
        tvDemandVideo = findViewById(R.id.tv_demand_video);
        listRoot = findViewById(R.id.list_root);
        llActivityDemandRoot = findViewById(R.id.ll_activity_demand_root);
        demandStateRoot = findViewById(R.id.demand_state_root);
        noStartclassBg = findViewById(R.id.no_startclass_bg);
        noStartclassTv = findViewById(R.id.no_startclass_tv);
        // The presenter reports back through this activity's DemandUIinterface methods; initView
        // relies on it and on the views found here, so findView must run first.
        presenter = new DemandPresenter(this);
        classId = getIntent().getStringExtra("classId");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //宽
        mapWidth = dm.widthPixels;
        //高
        mapHeight = dm.heightPixels;
        // videoRoot is sized to a 4:3 box from the screen width; on a 1080 px wide screen that is
        // 1080 x 810.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoRoot.getLayoutParams();
        params.width = mapWidth;
        params.height = mapWidth * 3 / 4;
        // The state area is 16:9 with integer division, so 1080 px wide gives 1080 * 9 / 16 = 607.
        RelativeLayout.LayoutParams rootVideoParams = (RelativeLayout.LayoutParams) demandStateRoot.getLayoutParams();
        rootVideoParams.width = mapWidth;
        rootVideoParams.height = (mapWidth * 9) / 16;
        demandStateRoot.setLayoutParams(rootVideoParams);
        top_bar_layout.setTitle("回放");
        //点击返回按钮--关闭页面
        top_bar_layout.getIvTopbarCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Resumes the fullscreen player if one is open, otherwise the inline one, and then allows
        // rotation handling again.
        getCurPlay().onVideoResume();
        isPause = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_demand_play;
    }

    @Override
    protected void initView() {
        // Registered on the library-wide factory before initVideo creates the player, so that
        // player uses the ExoPlayer backend.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        initVideo();

        //设置左侧列表
        demandListAdapter = new DemandPlayListAdapter(this, null);
        demandPlayList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.demand_play_list_decoration));
        demandPlayList.addItemDecoration(decoration);
        demandPlayList.setAdapter(demandListAdapter);

        initListener();

        // The play list is requested only when the global params exist and hold a timeStamp; a
        // non-numeric timeStamp makes Long.parseLong throw NumberFormatException.
        HashMap<String, String> globalParams = GlobalParams.getInstance().getGlobalParams();
        if (globalParams != null) {
            String UID = globalParams.get("UID");
            String safeKey = globalParams.get("safeKey");
            if (!TextUtils.isEmpty("timeStamp")) {
                String timeStampStr = globalParams.get("timeStamp");
                if (timeStampStr != null) {
                    long timeStamp = Long.parseLong(timeStampStr);
                    presenter.getDemandPlayList(UID, safeKey, timeStamp, classId, "start_time");
                }
            }
        }
    }

    private void initListener() {
        demandListAdapter.setOnItemClickListener(new DemandPlayListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DemandPlayDate.DemandPlayBean bean, int position) {
                // The clicked row's position decides which video plays next.
                startNextVideo(position);
            }
        });
    }

    @Override
    public void getDemandRecodeListSuccess(BaseResponse<DemandListDate> response, int getListType) {

    }

    @Override
    public void getDemandRecodeListFail(BaseResponse<DemandListDate> response) {

    }

    @Override
    public void getDemandRecodeCompleteed() {

    }

    @Override
    public void getDemandPlayListSuccess(BaseResponse<DemandPlayDate> response) {

        // For a non-empty list, the first video's URL is only set up here, unlike startNextVideo,
        // which also calls startPlayLogic.
        if (response.getData().getList() != null && response.getData().getList().size() > 0) {
            notDemandRoot.setVisibility(View.GONE);
            String videoUrl = response.getData().getList().get(0).getVideo_src();
            isPause = false;
            standardGSYVideoPlayer.setUp(videoUrl, false, "");
            List<DemandPlayDate.DemandPlayBean> list = response.getData().getList();
            demandListAdapter.setDate(list);
        } else {
            // An empty or missing list shows the placeholder and hides the list.
            notDemandRoot.setVisibility(View.VISIBLE);
            demandPlayList.setVisibility(View.GONE);
        }
    }

    /**
     * The player view is made in code and added to videoViewRoot, which findView must already have
     * looked up.
     */
    private void initVideo() {
        //标准版
        standardGSYVideoPlayer = new StandardGSYVideoPlayer(this);
        videoViewRoot.addView(standardGSYVideoPlayer);

        orientationUtils = new OrientationUtils(this, standardGSYVideoPlayer);
        // Sensor rotation stays off, so fullscreen comes only from the fullscreen button.
        orientationUtils.setEnable(false);
        // The player's own back button is hidden because the top bar's cancel button closes the
        // page.
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);

        if (standardGSYVideoPlayer.getFullscreenButton() != null) {
            // resolveByClick turns the screen to landscape first, then startWindowFullscreen opens
            // the fullscreen copy that getCurPlay returns from then on.
            standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    orientationUtils.resolveByClick();
                    standardGSYVideoPlayer.startWindowFullscreen(DemandPlayActivity.this, true, true);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        standardGSYVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Rotation is switched off again once a source is prepared, and isPlay records
                // that there is now a player to release.
                orientationUtils.setEnable(false);
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);


            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                // Leaving fullscreen turns the screen back to portrait.
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });
    }

    @Override
    public void getDemandPlayListFail(BaseResponse<DemandPlayDate> response) {
        // The error text from the response is shown as a short toast.
        toastShort(response.getError_info().getError());
    }

    /**
     * Only the upper bound is checked: with 3 items, position 3 fails 3 <= 2 and nothing happens.
     */
    private void startNextVideo(int position) {
        if (position <= demandListAdapter.getSmglist().size() - 1) {

            demandPlayList.scrollToPosition(position);
            demandListAdapter.setCurrentPosition(position);
            // The whole list is redrawn so the highlight moves to the new current row.
            demandListAdapter.notifyDataSetChanged();
            // The URL is read back through getCurrentPosition, which was just set to position.
            standardGSYVideoPlayer.setUp(demandListAdapter.getSmglist().get(demandListAdapter.getCurrentPosition()).getVideo_src(), false, "");
            standardGSYVideoPlayer.startPlayLogic();
        }

    }

    @Override
    protected void onDestroy() {
        // The player is released only when a source was prepared (isPlay), and the release goes to
        // the player currently on screen.
        super.onDestroy();
        if (sendClassEndDelay != null && !sendClassEndDelay.isUnsubscribed()) {
            sendClassEndDelay.unsubscribe();
        }
        if (hideDelay != null && !hideDelay.isUnsubscribed()) {
            hideDelay.unsubscribe();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (isPlay){
            getCurPlay().release();
        }
    }

    /**
     * Returns the fullscreen window player while it exists, otherwise the inline player, so that
     * pause, resume and release reach the one being shown.
     */
    private GSYVideoPlayer getCurPlay() {
        if (standardGSYVideoPlayer.getFullWindowPlayer() != null) {
            return standardGSYVideoPlayer.getFullWindowPlayer();
        } else {
            return standardGSYVideoPlayer;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player on screen and blocks rotation handling until the next onResume.
        getCurPlay().onVideoPause();
        isPause = true;
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        // backFromWindowFull returns true when it closed a fullscreen window; that consumes the
        // back press, and otherwise the activity handles it as usual.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        //如果旋转了就设置成全屏
        if (isPlay && !isPause) {
            // Only while a source is prepared and not paused; sensor rotation is then switched off
            // again whatever happened.
            standardGSYVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
        orientationUtils.setEnable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides below wrap the super calls with NBS tracing hooks, where begin
        // markers come before super and end markers after it.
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
