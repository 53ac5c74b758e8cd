/*
 * Application subclass that Android creates before any screen. Its onCreate records the instance,
 * builds every service URL from the server_url string resource and sets the banner slider's image
 * loader. The static fields are shared across screens. For example, Dmt2Activity writes
 * remittorMobile and Dmt2AddBeneficiaryRegistration reads it. The Volley queue is created on first
 * use and then reused by every request.
 */
package com.SolraLio.Controller;

import android.app.Application;
import android.text.TextUtils;

import com.SolraLio.R;
import com.SolraLio.Services.ConnectivityReceiver;
import com.SolraLio.dmt_2.Model.GetBeneficaryResponseBean;
import com.SolraLio.slider_new.PicassoImageLoadingService;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import maha.AepsConfig;
import ss.com.bannerslider.Slider;

/**
 * Holds the app-wide state: the provider's service URLs, the session's last activity, the money
 * transfer's remitter, and the one Volley queue every screen posts through.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    /**
     * These stay null until useServer runs from onCreate.
     */
    public static String domainMain, domainName, domainDmt2, billFetchUrl;
    public static boolean billFetchRequests = true;
    public static Date lstActiveDate;
    public static String remittorMobile;
    public static String surchargeAmt;
    public static List<GetBeneficaryResponseBean.DataBean> beneficiaryList = new ArrayList<>();
    public static GetBeneficaryResponseBean.RemitterBean remitterDetail;

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be set before anything calls getInstance, since
        // ConnectivityReceiver.isConnected and BaseActivity.post both go through it.
        mInstance = this;
        useServer(getString(R.string.server_url));
        Slider.init(new PicassoImageLoadingService(this));
    }

    /**
     * Points every service URL, the app's and the AEPS library's, at one server.
     */
    public static void useServer(String serverUrl) {
        domainMain = serverUrl;
        // The path is appended directly, so the base must end in a slash. A base ending in "/"
        // gives a URL ending in "/api/AndroidServices.aspx".
        domainName = serverUrl + "api/AndroidServices.aspx";
        domainDmt2 = serverUrl + "api/DMT2Services.aspx";
        billFetchUrl = serverUrl + "api/BillFetch.aspx";
        AepsConfig.getInstance().setLogoUrl(serverUrl + "images/aeps_logo.png");
        AepsConfig.getInstance().setReportUrl(serverUrl + "api/AepsRedeemReport.aspx");
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is built once, lazily, from the application context, so it is not tied to any
        // screen.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to the class name, so every queued request carries a tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // The receiver keeps one static listener, so each call replaces the previous one.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
