/*
 * Declares one form-encoded POST whose fields come from the given map and whose reply Gson turns
 * into GetAllDataResponseBean.
 */
package com.SolraLio.WebService;

import com.SolraLio.WebService.ResponseBean.GetAllDataResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetAllDataResponseBean> getAllData(@FieldMap Map<String, String> param);

}
