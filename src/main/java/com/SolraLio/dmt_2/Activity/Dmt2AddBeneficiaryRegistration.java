/*
 * Collects a beneficiary's name, account, IFSC and mobile, then posts an addbeneficiary request
 * with the stored credentials and AppController.remittorMobile to the money transfer service. It
 * relies on Dmt2Activity having set that remitter mobile earlier. The reply's status is always
 * shown, and the screen closes only when statuscode is TXN, so a rejected entry stays on screen to
 * be corrected and sent again.
 */
package com.SolraLio.dmt_2.Activity;

import android.os.Bundle;
import android.text.TextUtils;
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
 * Adds a beneficiary to the current remitter (AppController.remittorMobile).
 */
public class Dmt2AddBeneficiaryRegistration extends BaseActivity {

    EditText editName, editAccount, editIfsc, editMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt2_add_beneficiary);
        editName = findViewById(R.id.input_bene_name);
        editAccount = findViewById(R.id.input_bene_account);
        editIfsc = findViewById(R.id.input_bene_ifsc);
        editMobile = findViewById(R.id.input_bene_mobile);

        findViewById(R.id.btn_add_beneficiary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in the order name, account, IFSC, mobile. The first empty one
                // gets the error and stops the send.
                for (EditText field : new EditText[]{editName, editAccount, editIfsc, editMobile}) {
                    if (TextUtils.isEmpty(field.getText().toString().trim())) {
                        field.setError("Required");
                        return;
                    }
                }
                HashMap<String, String> user = new PrefManager(Dmt2AddBeneficiaryRegistration.this).getUserDetails();
                try {
                    JSONObject object = new JSONObject();
                    object.put("MethodName", "addbeneficiary");
                    object.put("UserID", user.get("userId"));
                    object.put("Password", user.get("password"));
                    // If remittorMobile is null, JSONObject.put drops the Mobile key from the
                    // request.
                    object.put("Mobile", AppController.remittorMobile);
                    object.put("BeneName", editName.getText().toString().trim());
                    object.put("beneficiaryAccount", editAccount.getText().toString().trim());
                    object.put("beneficiaryIFSC", editIfsc.getText().toString().trim());
                    object.put("BeneMobile", editMobile.getText().toString().trim());
                    HashMap<String, String> params = new HashMap<>();
                    params.put("Request", object.toString());
                    execute(Request.Method.POST, AppController.domainDmt2, params, "addBeneficiary");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        try {
            JSONObject object = new JSONObject(response);
            Toast.makeText(this, object.getString("status"), Toast.LENGTH_SHORT).show();
            // Only "TXN" closes the screen; any other code keeps the form filled for another try.
            if (object.getString("statuscode").equals("TXN")) {
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        // The same text appears for every Volley error, and the entered fields are kept.
        Toast.makeText(this, "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
    }
}
