/*
 * Sends a nickname update to the backend and passes either the answer's data or its error_info to
 * a ModifyNickNameUI, on the main thread through ApiService.request.
 */
package com.ralneren.education.presenter;

import com.ralneren.education.interface_ui.ModifyNickNameUI;
import com.ralneren.education.net.ApiService;

import java.util.HashMap;

public class UpdateUserInfoPresenter {

    private final ModifyNickNameUI ui;

    public UpdateUserInfoPresenter(ModifyNickNameUI ui) {
        this.ui = ui;
    }

    /** params: the session's UID, safeKey and timeStamp with nickName. */
    public void updateUserInfo(HashMap<String, String> params) {
        // The success callback gets response.getData(), which may be null if the backend sends no
        // data. The failure path always has error_info, since request builds one when no answer
        // came.
        ApiService.request(ApiService.API.updateUserInfo(params),
                response -> ui.modifyNickNameSuccess(response.getData()), response -> ui.modifyNickNameFailed(response.getError_info()));
    }
}
