/*
 * Callbacks through which UpdateUserInfoPresenter hands a nickname update's data, or the backend's
 * error, back to the screen.
 */
package com.ralneren.education.interface_ui;

import com.ralneren.education.base.BaseResponse;

public interface ModifyNickNameUI {

    void modifyNickNameSuccess(Object response);

    void modifyNickNameFailed(BaseResponse.ErrorInfoBean errorInfo);
}
