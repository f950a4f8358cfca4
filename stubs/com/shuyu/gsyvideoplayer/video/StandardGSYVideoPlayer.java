/* Stand-in for the GSY video player (not served): it decodes no video; see GSYVideoPlayer. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }
}
