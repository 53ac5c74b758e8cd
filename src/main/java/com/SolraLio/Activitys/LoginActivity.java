/*
 * Signs the user in. It checks the two fields, then posts a Login request with the credentials,
 * the Wi-Fi IP address and the device's ANDROID_ID. On a Status of "0" it stores the session in
 * PrefManager and opens HomeActivity. The progress HUD is shown just before the request and
 * dismissed in both reply handlers. UserID and Password are kept in fields because
 * onResponseHandler needs them after the reply arrives to create the session.
 */
package com.SolraLio.Activitys;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.SolraLio.Controller.AppController;
import com.SolraLio.R;
import com.SolraLio.Utils.BaseActivity;
import com.SolraLio.Utils.PrefManager;
import com.SolraLio.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the retailer in and stores the details every other screen reads from PrefManager.
 */
public class LoginActivity extends BaseActivity {

    EditText editUserId, editPassword;
    String UserID, Password, ipAddress, imeiNo;
    KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        editUserId = findViewById(R.id.input_user_id);
        editPassword = findViewById(R.id.input_password);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...");

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // formatIpAddress turns the int that WifiInfo gives into dotted form, so an int of 0
        // becomes 0.0.0.0.
        ipAddress = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        // This ANDROID_ID value is sent as IMEINumber and stored as imeiNo.
        imeiNo = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserID = editUserId.getText().toString().trim();
                Password = editPassword.getText().toString().trim();
                // The checks run in order, so only the first empty field gets an error.
                if (UserID.isEmpty()) {
                    editUserId.setError("Enter User ID");
                } else if (Password.isEmpty()) {
                    editPassword.setError("Enter Password");
                } else {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("MethodName", "Login");
                        object.put("UserID", UserID);
                        object.put("Password", Password);
                        object.put("IPAddress", ipAddress);
                        object.put("IMEINumber", imeiNo);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("Request", object.toString());
                        // The HUD is shown only once the request is built; a JSONException skips
                        // both the HUD and the request.
                        hud.show();
                        execute(Request.Method.POST, AppController.domainName, params, "login");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        hud.dismiss();
        try {
            // The reply must be a JSON array whose first element holds the result. A non-array or
            // an empty array throws JSONException, which is only logged, with the HUD already
            // dismissed.
            JSONObject object = new JSONArray(response).getJSONObject(0);
            // Only "0" counts as success; any other Status shows the server's Error Description.
            if (object.getString("Status").equals("0")) {
                // The values are matched to keys by position, so reordering these arguments stores
                // them under the wrong keys. TPass is the value kept as tpass.
                new PrefManager(this).createLoginSession(UserID, Password, object.getString("TPass"),
                        object.getString("FirstName"), object.getString("Mobile"), ipAddress, imeiNo);
                // This is the same call BaseActivity makes on each user interaction, made here
                // once the session is stored.
                Utility.getInstance().checkLastActive();
                startActivity(new Intent(this, HomeActivity.class));
                // Finishing removes the sign-in screen, so Back from the home screen does not
                // return here.
                finish();
            } else {
                Toast.makeText(this, object.getString("Error Description"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        // The HUD is dismissed for any error, so it never stays on screen after a failed request.
        hud.dismiss();
        Toast.makeText(this, "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
    }
}
