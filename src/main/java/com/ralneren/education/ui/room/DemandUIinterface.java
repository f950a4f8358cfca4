package com.ralneren.education.ui.room;

import com.ralneren.education.base.BaseResponse;
import com.ralneren.education.bean.DemandListDate;
import com.ralneren.education.bean.DemandPlayDate;

/**
 * What DemandPresenter reports to the class screens.
 */
public interface DemandUIinterface {

    void getDemandPlayListSuccess(BaseResponse<DemandPlayDate> response);

    void getDemandPlayListFail(BaseResponse<DemandPlayDate> response);

    void getDemandRecodeListSuccess(BaseResponse<DemandListDate> response, int listType);

    void getDemandRecodeListFail(BaseResponse<DemandListDate> response);

    /** After either of the two callbacks above. */
    void getDemandRecodeCompleteed();
}
