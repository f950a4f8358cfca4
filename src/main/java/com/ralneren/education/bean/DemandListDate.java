/*
 * Holds the class search answer's data: a list of recorded classes, each with a class id, title
 * and start time, filled by Gson through fields of the same names.
 */
package com.ralneren.education.bean;

import java.util.List;

/**
 * Recorded classes, as the backend's search lists them.
 */
public class DemandListDate {

    /**
     * Gson leaves this null when the answer's data has no list key.
     */
    private List<DemandListBean> list;

    public List<DemandListBean> getList() {
        return list;
    }

    public static class DemandListBean {
        private String class_id;
        private String title;
        private String start_time;

        public String getClass_id() {
            return class_id;
        }

        public String getTitle() {
            return title;
        }

        public String getStart_time() {
            return start_time;
        }
    }
}
