package com.ralneren.education.ui.room;

import com.ralneren.education.net.ApiService;

import rx.Subscription;

/**
 * Asks the backend for a class's recordings and for recorded classes.
 */
public class DemandPresenter {

    private final DemandUIinterface ui;
    private Subscription recodeList;

    public DemandPresenter(DemandUIinterface ui) {
        this.ui = ui;
    }

    /** The class's recordings, sorted by the field that order names (start_time). */
    public void getDemandPlayList(String uid, String safeKey, long timeStamp, String classId, String order) {
        ApiService.request(ApiService.API.getDemandPlayList(uid, safeKey, timeStamp, classId, order),
                ui::getDemandPlayListSuccess, ui::getDemandPlayListFail);
    }

    /**
     * The recorded classes of a type whose title holds the keyword; empty page, pageSize and order
     * ask for all of them in the backend's order. listType is handed back with the answer. A list
     * request still in flight is cancelled, so an older answer can't replace a newer one.
     */
    public void getDemandRecodeList(String uid, String safeKey, long timeStamp, String type, String page,
                                    String pageSize, String keyword, String order, int listType) {
        if (recodeList != null) {
            recodeList.unsubscribe();
        }
        recodeList = ApiService.request(ApiService.API.getDemandRecodeList(uid, safeKey, timeStamp, type, page, pageSize, keyword, order),
                response -> {
                    ui.getDemandRecodeListSuccess(response, listType);
                    ui.getDemandRecodeCompleteed();
                },
                response -> {
                    ui.getDemandRecodeListFail(response);
                    ui.getDemandRecodeCompleteed();
                });
    }
}
