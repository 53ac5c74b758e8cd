/*
 * Sends the entered OTP to the money transfer service to confirm a beneficiary delete, then shows
 * the reply's status and closes. The request carries the stored user ID and password, the remitter
 * and beneficiary IDs from the Intent that opened this screen, and the OTP, all as one JSON string
 * under the form field Request. It is posted through BaseActivity.execute under the tag
 * deleteVerify. The reply comes back to onResponseHandler, or to onErrorHandler if the request
 * fails.
 */
package com.SolraLio.Activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.SolraLio.Controller.AppController;
import com.SolraLio.R;
import com.SolraLio.Utils.BaseActivity;
import com.SolraLio.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms a beneficiary delete with the OTP the provider sent for it.
 */
public class BeneficiaryDeleteVerify extends BaseActivity {

    EditText editOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_delete_verify);
        editOtp = findViewById(R.id.input_otp);

        findViewById(R.id.btn_verify_otp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = editOtp.getText().toString().trim();
                // An OTP that is empty after trimming gets a field error here, and no request is
                // sent.
                if (otp.isEmpty()) {
                    editOtp.setError("Enter OTP");
                    return;
                }
                HashMap<String, String> user = new PrefManager(BeneficiaryDeleteVerify.this).getUserDetails();
                try {
                    JSONObject object = new JSONObject();
                    object.put("MethodName", "BeneficiaryDeleteValidate");
                    object.put("UserID", user.get("userId"));
                    object.put("Password", user.get("password"));
                    // getStringExtra returns null when the launching Intent lacks the extra, and
                    // JSONObject.put drops a key whose value is null.
                    object.put("RemitterID", getIntent().getStringExtra("RemitterId"));
                    object.put("BeneficiaryID", getIntent().getStringExtra("BeneficiaryId"));
                    object.put("OTP", otp);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("Request", object.toString());
                    execute(Request.Method.POST, AppController.domainDmt2, params, "deleteVerify");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        try {
            // The reply must be a JSON object with a status string; otherwise the JSONException is
            // only logged and no toast appears.
            Toast.makeText(this, new JSONObject(response).getString("status"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs whether or not the reply parsed, so any reply reaching this handler closes the
        // screen.
        finish();
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        // Every Volley error shows this same text, and the screen stays open so the OTP can be
        // sent again.
        Toast.makeText(this, "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
    }
}
