/*
 * Sends the form-encoded data request through Retrofit and hands the outcome to a
 * GetAllDatalistner. Each Call_AllData on the eager singleton rebuilds the shared APIService, then
 * enqueues the call asynchronously. Any HTTP reply, including error status codes, goes to
 * onSuccess, while network or parsing failures go to onFailure.
 */
package com.SolraLio.WebService;

import android.content.Context;

import com.SolraLio.WebService.Listner.GetAllDatalistner;
import com.SolraLio.WebService.ResponseBean.GetAllDataResponseBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallApiService {
    private static final CallApiService ourInstance = new CallApiService();
    static APIService apiService;
    Context context;


    public static CallApiService getInstance() {
        return ourInstance;
    }

    private CallApiService() {
    }

    public void Call_AllData(Context object_context, HashMap<String, String> params, final GetAllDatalistner getAllDatalistner) {
        // Keeps the application context so this long-lived singleton holds no caller activity.
        context = object_context.getApplicationContext();
        callService();
        Call<GetAllDataResponseBean> call = apiService.getAllData(params);
        call.enqueue(new Callback<GetAllDataResponseBean>() {
            @Override
            public void onResponse(Call<GetAllDataResponseBean> call, Response<GetAllDataResponseBean> response) {
                getAllDatalistner.onSuccess(response);
            }

            @Override
            public void onFailure(Call<GetAllDataResponseBean> call, Throwable t) {
                getAllDatalistner.onFailure(call, t);
            }
        });
    }

    private void callService() {

        apiService = RetrofitBuilderShopping.getClientCyrus().create(APIService.class);
    }
}
