/*
 * Retrofit interface for the four backend calls that LoginManager makes. Each returns the raw
 * ResponseBody, which the matching callback class reads and parses as JSON itself. Every call
 * except the config lookup sends the tid and channelId headers.
 */
package com.jalrivik.commuterbus.ezboarding.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Sends no tid or channelId headers, because ConfigCallback takes both values from this call's
     * result.
     */
    @GET("/platform/app/config/find")
    Call<ResponseBody> fetchConfig(@Query("tenantHost") String tenantHost);

    @POST("/platform/app/user/authCodeLogin")
    Call<ResponseBody> authCodeLogin(@Body RequestBody req, @Header("tid") String tid, @Header("channelId") String channelId);

    @GET("/platform/app/user/generateauthcode")
    Call<ResponseBody> generateAuthCode(@Header("tid") String tid, @Header("channelId") String channelId);

    @GET("/platform/app/version/check")
    Call<ResponseBody> checkVersion(@Query("appName") String appName, @Query("verNo") String verNo, @Header("tid") String tid, @Header("channelId") String channelId);
}
