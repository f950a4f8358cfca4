package com.ralneren.education.net;

import com.ralneren.education.base.BaseResponse;
import com.ralneren.education.bean.DemandListDate;
import com.ralneren.education.bean.DemandPlayDate;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The school's backend, shared by every presenter. Requests run on Schedulers.io().
 */
public interface ApiService {

    /** Where the backend answers: the stand-in in stubs/backend listens here. */
    String BASE_URL = "http://127.0.0.1:18090/";

    ApiService API = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(ApiService.class);

    @FormUrlEncoded
    @POST("demand/playList")
    Observable<BaseResponse<DemandPlayDate>> getDemandPlayList(@Field("UID") String uid, @Field("safeKey") String safeKey,
            @Field("timeStamp") long timeStamp, @Field("classId") String classId, @Field("order") String order);

    @FormUrlEncoded
    @POST("demand/recodeList")
    Observable<BaseResponse<DemandListDate>> getDemandRecodeList(@Field("UID") String uid, @Field("safeKey") String safeKey,
            @Field("timeStamp") long timeStamp, @Field("type") String type, @Field("page") String page,
            @Field("pageSize") String pageSize, @Field("keyword") String keyword, @Field("order") String order);

    @FormUrlEncoded
    @POST("user/modifyPassword")
    Observable<BaseResponse<Object>> modifyPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/updateUserInfo")
    Observable<BaseResponse<Object>> updateUserInfo(@FieldMap Map<String, String> params);

    /**
     * Hands the answer to success on the main thread, or to fail when the backend refused it
     * (error_info set) or no answer came (the reason becomes the error text).
     */
    static <T> Subscription request(Observable<BaseResponse<T>> call, Action1<BaseResponse<T>> success, Action1<BaseResponse<T>> fail) {
        return call.observeOn(AndroidSchedulers.mainThread()).subscribe(
                response -> (response.getError_info() == null ? success : fail).call(response),
                error -> fail.call(BaseResponse.failure(String.valueOf(error.getMessage()))));
    }
}
