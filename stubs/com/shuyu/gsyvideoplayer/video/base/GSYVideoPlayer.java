/*
 * Stand-in for the GSY video player (not served): a view that keeps the URL it was set up with and
 * shows it as plain text, with whether it plays or is paused, beside back and fullscreen buttons.
 * It decodes no video.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class GSYVideoPlayer extends LinearLayout {
    private final TextView stateView;
    private final Button backButton;
    private final Button fullscreenButton;
    private String url;
    private boolean playing;
    private boolean playingBeforePause;
    private GSYSampleCallBack callBack;
    // the player that startWindowFullscreen put over the content, and on that one, the player it came from
    private GSYVideoPlayer fullWindowPlayer;
    private GSYVideoPlayer smallPlayer;

    public GSYVideoPlayer(Context context) {
        super(context);
        setBackgroundColor(0xFF000000);
        stateView = new TextView(context);
        stateView.setTextColor(0xFFFFFFFF);
        addView(stateView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        backButton = new Button(context);
        backButton.setText("返回");
        addView(backButton);
        fullscreenButton = new Button(context);
        fullscreenButton.setText("全屏");
        addView(fullscreenButton);
        showState();
    }

    private void showState() {
        stateView.setText(url == null ? "" : (playing ? "播放中 " : "已暂停 ") + url);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        playing = false;
        showState();
        return true;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public void startPlayLogic() {
        playing = true;
        showState();
        if (callBack != null) callBack.onPrepared(url);
    }

    public void onVideoPause() {
        playingBeforePause = playing;
        playing = false;
        showState();
    }

    public void onVideoResume() {
        playing = playingBeforePause;
        showState();
    }

    public void release() {
        url = null;
        playing = false;
        showState();
    }

    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return fullWindowPlayer;
    }

    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYVideoPlayer full = new GSYVideoPlayer(context);
        full.url = url;
        full.playing = playing;
        full.callBack = callBack;
        full.smallPlayer = this;
        full.showState();
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullWindowPlayer = full;
        return full;
    }

    /** On a fullscreen player: removes it and hands its state back. False on any other player. */
    public boolean quitWindowFullscreen() {
        if (smallPlayer == null) return false;
        ((ViewGroup) getParent()).removeView(this);
        smallPlayer.fullWindowPlayer = null;
        smallPlayer.playing = playing;
        smallPlayer.showState();
        if (callBack != null) callBack.onQuitFullscreen(url);
        return true;
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils, boolean actionBar, boolean statusBar) {
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            GSYVideoManager.backFromWindowFull(activity);
        } else if (fullWindowPlayer == null) {
            startWindowFullscreen(activity, actionBar, statusBar);
        }
    }
}
