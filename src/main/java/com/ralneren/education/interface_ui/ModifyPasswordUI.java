/*
 * Callbacks ModifyPasswordPresenter uses to report a password change's success, or the backend's
 * error_info, to the screen.
 */
package com.ralneren.education.interface_ui;

import com.ralneren.education.base.BaseResponse;

public interface ModifyPasswordUI {

    void onModifySuccess();

    void onModifyFailed(BaseResponse.ErrorInfoBean error_info);
}
