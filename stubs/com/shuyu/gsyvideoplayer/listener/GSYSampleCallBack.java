/* Stand-in for the GSY video player (not served): it decodes no video; see GSYVideoPlayer. */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onClickStartError(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
