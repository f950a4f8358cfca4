/*
 * Sends a password change to the backend and reports the result to a ModifyPasswordUI.
 * ApiService.request delivers both outcomes on the main thread.
 */
package com.ralneren.education.presenter;

import com.ralneren.education.interface_ui.ModifyPasswordUI;
import com.ralneren.education.net.ApiService;

import java.util.HashMap;

public class ModifyPasswordPresenter {

    private final ModifyPasswordUI ui;

    public ModifyPasswordPresenter(ModifyPasswordUI ui) {
        this.ui = ui;
    }

    /** params: the session's UID, safeKey and timeStamp with oldPass and password. */
    public void modifyPassword(HashMap<String, String> params) {
        // The returned Subscription is not kept. On failure error_info is always set, because a
        // failed connection gets one built from the exception message.
        ApiService.request(ApiService.API.modifyPassword(params),
                response -> ui.onModifySuccess(), response -> ui.onModifyFailed(response.getError_info()));
    }
}
