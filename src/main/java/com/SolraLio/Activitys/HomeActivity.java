/*
 * Builds the home screen. It titles the toolbar with the stored first name, wires each service
 * button to start a prebuilt Intent, and loads banner images into the slider. The stored user ID
 * and password are read once in onCreate and reused by the redeem report Intents and the
 * GetAllData request. Banners arrive through CallApiService's callback and are applied on the UI
 * thread.
 */
package com.SolraLio.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.SolraLio.R;
import com.SolraLio.Utils.PrefManager;
import com.SolraLio.WebService.CallApiService;
import com.SolraLio.WebService.Listner.GetAllDatalistner;
import com.SolraLio.WebService.ResponseBean.GetAllDataResponseBean;
import com.SolraLio.dmt_2.Activity.Dmt2Activity;
import com.SolraLio.dmt_2.Activity.Dmt2SummaryActivity;
import com.SolraLio.slider_new.MainSliderAdapter;

import java.util.HashMap;

import org.briradex.aepslib.aeps.ReportRedeemActivity;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import ss.com.bannerslider.Slider;

/**
 * The home screen: the provider's banners, and one button for each service.
 */
public class HomeActivity extends AppCompatActivity {

    Slider slider;
    String UserID, Password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        slider = findViewById(R.id.banner_slider);

        // UserID and Password must be assigned here, before redeemReport and loadBanners run
        // below, because both read them.
        HashMap<String, String> user = new PrefManager(this).getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        // getSupportActionBar is non-null here only because setSupportActionBar was called above.
        getSupportActionBar().setTitle(user.get("firstName"));

        openOnClick(R.id.btn_water, new Intent(this, WaterActivity.class));
        openOnClick(R.id.btn_money_transfer, new Intent(this, Dmt2Activity.class));
        openOnClick(R.id.btn_transfer_report, new Intent(this, Dmt2SummaryActivity.class));
        // The three redeem buttons open the same report screen and differ only in the
        // RedeemReportType string each passes.
        openOnClick(R.id.btn_redeem_micro_atm, redeemReport("1"));
        openOnClick(R.id.btn_redeem_icici, redeemReport("2"));
        openOnClick(R.id.btn_redeem_kotak, redeemReport("3"));

        loadBanners();
    }

    /**
     * Builds an Intent for the AEPS library's ReportRedeemActivity that carries the report type
     * and the stored user ID as BcId.
     */
    private Intent redeemReport(String type) {
        Intent intent = new Intent(this, ReportRedeemActivity.class);
        intent.putExtra("RedeemReportType", type);
        intent.putExtra("BcId", UserID);
        return intent;
    }

    /**
     * The Intent is built once and reused, so every tap starts a new activity from the same
     * extras.
     */
    private void openOnClick(int buttonId, final Intent intent) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the credentials as one JSON string under the Request field. If a JSONException occurs,
     * params holds no Request entry, but the call is still made.
     */
    private void loadBanners() {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject object = new JSONObject();
            object.put("MethodName", "GetAllData");
            object.put("UserID", UserID);
            object.put("Password", Password);
            params.put("Request", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CallApiService.getInstance().Call_AllData(this, params, new GetAllDatalistner() {
            @Override
            public void onSuccess(final Response<GetAllDataResponseBean> response) {
                // Retrofit answers on the main thread only where it detects Android itself.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Retrofit gives a null body for unsuccessful responses. That, or a reply
                        // with no Data, leaves the slider without an adapter.
                        if (response.body() != null && response.body().getData() != null) {
                            slider.setAdapter(new MainSliderAdapter(response.body().getData().getBanners()));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<GetAllDataResponseBean> call, Throwable t) {
                // A failure is only logged, and the slider stays empty.
                Log.e("Banners", t.toString());
            }
        });
    }
}
