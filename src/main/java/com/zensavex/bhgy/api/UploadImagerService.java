/*
 * Declares one Retrofit upload: the caller builds the whole MultipartBody, which is posted as the
 * raw request body.
 */
package com.zensavex.bhgy.api;

import com.zensavex.bhgy.api.response.ApiResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadImagerService {

    @POST("imageInfo/upload")
    Observable<ApiResponse> uploadImage(@Body MultipartBody body);
}
