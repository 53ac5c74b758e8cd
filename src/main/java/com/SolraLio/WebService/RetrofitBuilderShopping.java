/*
 * Builds a Retrofit client for AppController.domainMain with 60-second connect and read timeouts
 * and Gson parsing. Every call creates a new OkHttpClient and Retrofit, overwrites the static
 * field with it and returns it, so each caller gets a fresh client.
 */
package com.SolraLio.WebService;

import com.SolraLio.Controller.AppController;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilderShopping {
    private static final String CurysRechargeURL = "https://api-provider.example";
    private static Retrofit retrofit;

    public static Retrofit getClientCyrus() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(AppController.domainMain)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

}
