package com.ralneren.education.base;

/**
 * The backend's answer: data on success, error_info with its text on a refusal.
 */
public class BaseResponse<T> {

    private T data;
    private ErrorInfoBean error_info;

    /** An answer for a request that got no reply, carrying the reason as its error text. */
    public static <T> BaseResponse<T> failure(String error) {
        BaseResponse<T> response = new BaseResponse<>();
        response.error_info = new ErrorInfoBean();
        response.error_info.error = error;
        return response;
    }

    public T getData() {
        return data;
    }

    public ErrorInfoBean getError_info() {
        return error_info;
    }

    public static class ErrorInfoBean {
        private String error;

        public String getError() {
            return error;
        }
    }
}
