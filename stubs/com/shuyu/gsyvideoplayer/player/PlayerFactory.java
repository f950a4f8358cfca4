/* Stand-in for the GSY video player (not served): it decodes no video; see GSYVideoPlayer. */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<?> playManager;

    public static void setPlayManager(Class<?> manager) {
        playManager = manager;
    }
}
