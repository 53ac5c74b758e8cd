/*
 * Callback pair for the GetAllData call. onSuccess gets the Retrofit response, whose body is null
 * when it is unsuccessful, and onFailure gets the call and the error.
 */
package com.SolraLio.WebService.Listner;

import com.SolraLio.WebService.ResponseBean.GetAllDataResponseBean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Reply of CallApiService.Call_AllData.
 */
public interface GetAllDatalistner {
    void onSuccess(Response<GetAllDataResponseBean> response);

    void onFailure(Call<GetAllDataResponseBean> call, Throwable t);
}
