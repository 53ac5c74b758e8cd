/*
 * Runs the water-bill payment screen: it loads the water operators into a spinner, can fetch a
 * bill for a consumer account number, and sends a payment request once the user confirms with a
 * PIN. Each server call goes through execute with a string tag, and onResponseHandler or
 * onErrorHandler later receive that tag and dismiss the shared progress HUD. The operator spinner
 * and the operatorList field must stay aligned, because the bill-fetch and payment paths look up
 * the chosen operator by spinner index minus one. Form values are copied into fields at click
 * time, and the validators and request builders read those fields.
 */
package com.SolraLio.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.SolraLio.Controller.AppController;
import com.SolraLio.Models.OperatorList;
import com.SolraLio.R;
import com.SolraLio.Services.ConnectivityReceiver;
import com.SolraLio.Utils.BaseActivity;
import com.SolraLio.Utils.DialoInterfaceClickListner;
import com.SolraLio.Utils.PinClickListnerMethod;
import com.SolraLio.Utils.PrefManager;
import com.SolraLio.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaterActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Filled from two sources: the login details loaded in bindViews (UserID, Password, ipAddress,
     * imeiNo, customerName, mobile) and the form inputs, which are re-read on each button click.
     */
    String UserID, Password, operatorCode, billAmount, CANo, cusEmail, cusMobile, ipAddress,imeiNo,customerName,mobile,uniqueID;
    MaterialSpinner waterProvider;
    EditText editCANo, editBillAmount, editEmail;
    TextView surchargeCommission;
    Button btnProceed,btn_billFet;
    LinearLayout surchargeLayout,btnBillFetch;
    /**
     * operatorNames keeps a "Select Operator" entry at index 0 ahead of the names, while
     * operatorList holds only operators, so spinner index i matches operatorList index i - 1.
     */
    public ArrayList<String> operatorNames = new ArrayList<>();
    public ArrayList<OperatorList> operatorList = new ArrayList<>();
    KProgressHUD hud;
    EditText editMobile;
    int operatorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water);
        // Must run before the operator request below, because it loads UserID, Password and the
        // hud that the request uses.
        bindViews();
        btnCancel();

//        GET Operators
        try {
            JSONObject object = new JSONObject();
            object.put("UserID", UserID);
            object.put("Password", Password);
            object.put("ServiceTypeID", 12);
            object.put("MethodName", "GetOperators");

            HashMap<String, String> params = new HashMap<>();
            params.put("Request", object.toString());
            hud.show();
            // The "getOperators" tag routes the reply to the matching case in onResponseHandler,
            // which fills the spinner.
            execute(Request.Method.POST, AppController.domainName, params, "getOperators");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshed on every click so that validateCANo and validateAmount, which read
                // these fields rather than the views, check the current input.
                billAmount = editBillAmount.getText().toString().trim();
                CANo = editCANo.getText().toString().trim();
                cusEmail = editEmail.getText().toString().trim();
                cusMobile = editMobile.getText().toString().trim();
                final int operatorPos = waterProvider.getSelectedIndex();

                // Index 0 is the "Select Operator" entry, so no real operator has been chosen.
                if (operatorPos!=0) {
                    if (validateCANo() && validateAmount()) {
                        // The payment request is built only inside this callback, which is handed
                        // to Utility.setPin below, so nothing is sent from the click itself.
                        PinClickListnerMethod pinListener = new PinClickListnerMethod() {
                            @Override
                            public void interfaceMethod() {
                                // Subtracts one for the spinner's entry at index 0; for example,
                                // spinner index 3 reads operatorList.get(2).
                                operatorId = operatorList.get(operatorPos - 1).getOperatorID();
                                operatorCode = operatorList.get(operatorPos - 1).getOperatorCode();
                                // A new UUID is made each time the callback runs and is sent as
                                // GUID, so two confirmed attempts never share an identifier.
                                uniqueID = UUID.randomUUID().toString();

//                        Bill Payments api
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("MethodName", "RechargeRequest");
                                    object.put("UserID", UserID);
                                    object.put("Password", Password);
                                    object.put("Number", CANo);
                                    object.put("Amount", billAmount);
                                    object.put("Operator", operatorId);
                                    object.put("Circle", "1");
                                    object.put("CANumber", "");
                                    // The form's email and mobile inputs go out under the Cycle
                                    // and Account keys, and the logged-in user's name and mobile
                                    // go under CustomerName and CustomerMobile.
                                    object.put("Cycle", cusEmail);
                                    object.put("DueDate", "");
                                    object.put("Account", cusMobile);
                                    object.put("IPAddress", ipAddress);
                                    object.put("IMEINumber", imeiNo);
                                    object.put("CustomerName", customerName);
                                    object.put("CustomerMobile", mobile);
                                    object.put("CoupanCodeStr", "");
                                    object.put("CoupanAmount", "0");
                                    object.put("PromoCode", "");
                                    object.put("GUID", uniqueID);

                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("Request", object.toString());
                                    hud.show();
                                    execute(Request.Method.POST, AppController.domainName, params, "rechargeReq");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                        new Utility(WaterActivity.this, pinListener).setPin();
                    }
                }
                else
                {
                    Snackbar.make(findViewById(R.id.toolbar),"Select Water Operator",Snackbar.LENGTH_LONG).show();
                }
            }
        });

        btnBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               callBillFetch();
            }
        });
        btn_billFet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBillFetch();
            }
        });
    }

    /**
     * Needs a selected operator and a non-blank CA number but no amount. Unlike the other calls,
     * it posts plain form parameters rather than a wrapped JSON "Request" string, and it goes to
     * billFetchUrl.
     */
    private void callBillFetch() {
        billAmount = editBillAmount.getText().toString().trim();
        CANo = editCANo.getText().toString().trim();
        cusEmail = editEmail.getText().toString().trim();
        cusMobile = editMobile.getText().toString().trim();
        int operatorPos = waterProvider.getSelectedIndex();
        if (operatorPos != 0) {
            if (validateCANo()) {
                operatorCode = operatorList.get(operatorPos - 1).getOperatorCode();

                HashMap<String, String> params = new HashMap<>();
                params.put("memberid", "YOUR_MEMBER_ID");
                params.put("pin", "YOUR_PIN");
                params.put("number", CANo);
                params.put("operator", operatorCode);
                // A fixed amount of "10" is sent whatever the amount field holds.
                params.put("amount","10");
                params.put("account", cusMobile);
                params.put("format", "json");
                params.put("othervalue", cusEmail);

                hud.show();
                // The reply comes back as "billFetchReq", where a dialog shows the bill and can
                // write an amount into the amount field.
                execute(Request.Method.POST, AppController.billFetchUrl, params, "billFetchReq");
            }
        }
        else
        {
            Snackbar.make(findViewById(R.id.toolbar),"Select Water Operator",Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Accepts any non-blank text, with no numeric check; when the field is blank it sets an error
     * on the amount view and returns false.
     */
    private boolean validateAmount()
    {
        if(!TextUtils.isEmpty(billAmount))
        {
            return true;
        }
        else
        {
            editBillAmount.setError("Amount can't be blank");
            return false;
        }
    }

    /**
     * Checks the CANo field as it was last copied from the input, and marks the CA number view
     * with an error when it is blank.
     */
    private boolean validateCANo()
    {
        if(!TextUtils.isEmpty(CANo))
        {
            return true;
        }
        else
        {
            editCANo.setError("Enter Consumer Account (CA) Number");
            return false;
        }
    }

    private void btnCancel() {
        Button btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Besides wiring the toolbar and views, this loads the saved user details and builds the HUD
     * shared by all requests.
     */
    private void bindViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        waterProvider = findViewById(R.id.water_provider);
        editCANo = findViewById(R.id.input_consumer_number);
        editBillAmount = findViewById(R.id.input_bill_amount);
        editEmail = findViewById(R.id.input_email_add);
        editMobile = findViewById(R.id.input_mobile_no);
        surchargeCommission = findViewById(R.id.surcharge_commision);
        surchargeLayout = findViewById(R.id.surcharge_layout);
        btnProceed = findViewById(R.id.waterrecharge);
        btnBillFetch = findViewById(R.id.bill_fetch);
        PrefManager prefManager = new PrefManager(getApplicationContext());
        // The map keys read below ("userId", "password", "ipAddress", "imeiNo", "firstName",
        // "mobile") must match those written into PrefManager.
        HashMap<String, String> data = prefManager.getUserDetails();
        UserID = data.get("userId");
        Password = data.get("password");
        ipAddress = data.get("ipAddress");
        imeiNo=data.get("imeiNo");
        customerName=data.get("firstName");
        mobile=data.get("mobile");
        btn_billFet = findViewById(R.id.browse_fetchBill);

        // Only the bill_fetch layout depends on this flag; btn_billFet keeps its layout visibility
        // in both cases.
        if (AppController.billFetchRequests) {
            btnBillFetch.setVisibility(View.VISIBLE);
        } else {
            btnBillFetch.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen for connectivity changes each time it comes to the front.
        AppController.getInstance().setConnectivityListener(this);
        // The handler is called directly only when offline, so the warning appears at once instead
        // of waiting for a change event.
        if (!ConnectivityReceiver.isConnected())
        {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }

        // The session is checked again on every resume, not only at creation.
        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it shows nothing.
        if(!isConnected)
        {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResponseHandler(String response, String methodName) {
        // Dismissed before parsing, so a JSON error in any case still clears the HUD.
        hud.dismiss();
        Log.e("Response String",response);
        switch (methodName) {
            case "getOperators":
                try {
                    JSONArray mainArray = new JSONArray(response);
                    {
                        // Added inside the try after the array parses; if parsing throws first,
                        // operatorNames stays empty and the spinner is left unset by the check
                        // below.
                        operatorNames.add("Select Operator");
                        for (int i = 0; i < mainArray.length(); i++)
                        {
                            JSONObject object = mainArray.getJSONObject(i);
                            // Entries whose status is not "0" add nothing to either list, so the
                            // placeholder-plus-operators alignment between operatorNames and
                            // operatorList is kept.
                            if(object.getString("Status").equals("0")) {
                                OperatorList operator = new OperatorList();
                                operator.setOperatorID(object.getInt("OperatorID"));
                                operator.setOeratorCode(object.getString("OperatorCode"));
                                operator.setOperatorName(object.getString("OperatorName"));
                                operator.setOperatorDesc(object.getString("Description"));
                                operatorList.add(operator);
                                operatorNames.add(object.getString("OperatorName"));
                            }
                            else
                            {
                                Snackbar.make(findViewById(R.id.toolbar), object.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!operatorNames.isEmpty()) {
                    waterProvider.setItems(operatorNames);

                }
                break;
            case "rechargeReq":
                try {

                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        // The first entry with status "0" shows its description and closes the
                        // screen; other entries show their error text in a snackbar.
                        if (jsonObject.getString("Status").equals("0")) {

                            Toast.makeText(WaterActivity.this,jsonObject.getString("Description"),Toast.LENGTH_SHORT).show();
                            finish();
                        } else {

                            Snackbar.make(findViewById(R.id.toolbar),jsonObject.getString("Error Description"),Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                break;

            case "billFetchReq":
                try {
                    JSONObject object = new JSONObject(response);
                    Utility utils = new Utility(WaterActivity.this);
                    utils.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                        @Override
                        public void onclick(boolean status, String data) {
                            // The dialog's result string is written straight into the amount
                            // field, which the payment request later reads.
                            editBillAmount.setText(data);

                        }
                    });
                    utils.dialog_bill_fetchDetail(object, WaterActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String methodName) {
        // Failures are only logged; the HUD is cleared and the user sees no message.
        hud.dismiss();
        Log.e("Volley Error",error.toString());

    }
}
