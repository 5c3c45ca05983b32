/*
 * Builds the two service interfaces through RetrofitClient.getInstance(), pairing ApiService with
 * the port-8102 base and UploadImagerService with the port-8100 base.
 */
package com.zensavex.bhgy.api;

import com.zensavex.bhgy.network.RetrofitClient;

public class ApiFactory {

    public static final ApiService getApiService() {
        return RetrofitClient.getInstance().create(ApiConstants.BASE_RELEASE_URL, ApiService.class);
    }

    public static final UploadImagerService GetImageUploadService() {
        return RetrofitClient.getInstance().create(ApiConstants.IMAGER_RELEASE_URL, UploadImagerService.class);
    }
}
