/*
 * Holds a class's recordings from the play-list answer, each with a start time, a video source and
 * a playback address, filled by Gson through fields of the same names.
 */
package com.ralneren.education.bean;

import java.util.List;

/**
 * A class's recordings, as the backend lists them.
 */
public class DemandPlayDate {

    private List<DemandPlayBean> list;

    public List<DemandPlayBean> getList() {
        return list;
    }

    public static class DemandPlayBean {
        private String start_time;
        /**
         * In the tests, video_src is the file the replay player loads and playback is the URL the
         * playback page opens.
         */
        private String video_src;
        private String playback;

        public String getStart_time() {
            return start_time;
        }

        public String getVideo_src() {
            return video_src;
        }

        public String getPlayback() {
            return playback;
        }
    }
}
