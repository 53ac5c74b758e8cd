/*
 * Shared UI helpers for Android screens: toasts, a bill-details dialog, alert dialogs, a font
 * loader, and an inactivity check against a timestamp held in AppController. Dialog outcomes reach
 * the caller through DialoInterfaceClickListner callbacks. Some callbacks are passed per call; the
 * one for dialog_bill_fetchDetail is stored with setDialogInterfaceClickListner beforehand. The
 * PIN prompt in setPin depends on the two-argument constructor, which reads the user id and stored
 * PIN from PrefManager and keeps the listener to fire on a matching PIN. checkLastActive records
 * activity, and checkValidSesscion measures the current time against that record.
 */
package com.SolraLio.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SolraLio.Controller.AppController;
import com.SolraLio.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utility {
    /**
     * Eagerly created no-argument instance returned by getInstance; it has no context,
     * preferences, user data or PIN listener, so setPin cannot work through it.
     */
    static Utility utility = new Utility();

    /**
     * Views of the latest PIN dialog; setPin reassigns them on every run, so they only ever refer
     * to the most recent dialog.
     */
    MaterialButton btnok, btncancel;
    TextInputEditText et_pin;
    /**
     * PIN dialog created by setPin; dialog_bill_fetchDetail uses its own local dialog of the same
     * name instead.
     */
    AlertDialog alertDialog;
    TextView forgot;
    private PrefManager prefManager;
    /**
     * Form parameters for the forgot-PIN request, rebuilt on every tap of the forgot link.
     */
    private HashMap<String, String> params;
    Context context;
    PinClickListnerMethod pinClickListnerMethod;

    /**
     * Set only by the two-argument constructor from the saved "userId" and "tpass" entries; the
     * entered PIN must equal tpass, and UserID is sent with the forgot-PIN request.
     */
    private String UserID, tpass;


    public Utility() {
    }

    /**
     * User details are read once here, so a PIN changed in preferences afterwards is not seen by
     * this instance.
     */
    public Utility(Context object_context, PinClickListnerMethod pinClickListner) {
        context = object_context;
        prefManager = new PrefManager(context);
        HashMap<String, String> user = prefManager.getUserDetails();

        UserID = user.get("userId");
        tpass = user.get("tpass");

        pinClickListnerMethod = pinClickListner;
    }

    /**
     * Keeps only the context; user data and the PIN listener stay null, so setPin needs the
     * two-argument constructor.
     */
    public Utility(Context context) {
        this.context = context;
    }

    /**
     * Receives the bill-details dialog's outcome; it must be set before either of that dialog's
     * buttons is tapped, because both click handlers call it directly.
     */
    private DialoInterfaceClickListner dialogInterfaceClickListner;


    public void setDialogInterfaceClickListner(DialoInterfaceClickListner dialogInterfaceClickListner) {
        this.dialogInterfaceClickListner = dialogInterfaceClickListner;
    }

    public static Utility getInstance() {
        // The static field is already initialised, so a new instance is made here only if
        // something has set it back to null.
        if (utility == null) {
            utility = new Utility();
        }
        return utility;
    }


    public void showToast(Context object_context, String Message) {
        Toast.makeText(object_context, Message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the dialog only when statuscode is "TXN" or "ERR"; any other code shows nothing. If
     * status, data or any of the six data keys is missing, getString throws, the exception is
     * printed and no dialog appears.
     */
    public void dialog_bill_fetchDetail(JSONObject jsonObject_result, Activity object_context) {
        try {
            if (jsonObject_result.getString("statuscode").equals("TXN") || jsonObject_result.getString("statuscode").equals("ERR")) {
                JSONObject jsonObject_Data = jsonObject_result.getJSONObject("data");
                final String dueamount = jsonObject_Data.getString("DueAmount");
                final String duedate = jsonObject_Data.getString("DueDate");
                final String customername = jsonObject_Data.getString("CustomerName");
                final String billnumber = jsonObject_Data.getString("BillNumber");
                final String billdata = jsonObject_Data.getString("BillDate");
                final String billperiod = jsonObject_Data.getString("BillPeriod");

                AlertDialog.Builder alertdailog_bill_fetch = new AlertDialog.Builder(object_context);
                View dialogView = object_context.getLayoutInflater().inflate(R.layout.layout_alert_bill_fetch, null);
                Button btm_Bill_fetch = dialogView.findViewById(R.id.btm_Bill_fetch);
                Button buttonCancel = dialogView.findViewById(R.id.btm_Bill_cancel);

                // For example, a DueAmount of "450.00" labels the button "Select Rs.450.00".
                btm_Bill_fetch.setText("Select Rs." + dueamount);

                LinearLayout linearDueAmt = dialogView.findViewById(R.id.linearDueAmt);
                TextView txt_due_amount = dialogView.findViewById(R.id.txt_due_amount);
                txt_due_amount.setText(dueamount);
                linearDueAmt.setVisibility(View.VISIBLE);

                TextView txt_billFetchTitle = dialogView.findViewById(R.id.billFetchTitle);
                final String statusMessage = jsonObject_result.getString("status");
                txt_billFetchTitle.setText("" + statusMessage);

                LinearLayout linearDueDate = dialogView.findViewById(R.id.linearDueDate);
                TextView txt_due_date = dialogView.findViewById(R.id.txt_due_date);
                txt_due_date.setText(duedate);
                linearDueDate.setVisibility(View.VISIBLE);

                LinearLayout linearCustomerName = dialogView.findViewById(R.id.linearCustomerName);
                TextView txt_customer_name = dialogView.findViewById(R.id.txt_customer_name);
                txt_customer_name.setText(customername);
                linearCustomerName.setVisibility(View.VISIBLE);

                LinearLayout linearBillNumber = dialogView.findViewById(R.id.linearBillNumber);
                TextView txt_Bill_number = dialogView.findViewById(R.id.txt_Bill_number);
                txt_Bill_number.setText(billnumber);
                linearBillNumber.setVisibility(View.VISIBLE);

                LinearLayout linearBillDate = dialogView.findViewById(R.id.linearBillDate);
                TextView txt_BillDate = dialogView.findViewById(R.id.txt_BillDate);
                txt_BillDate.setText(billdata);
                linearBillDate.setVisibility(View.VISIBLE);

                LinearLayout linearBillPrioed = dialogView.findViewById(R.id.linearBillPrioed);
                TextView txt_BillPeroid = dialogView.findViewById(R.id.txt_BillPeroid);
                txt_BillPeroid.setText(billperiod);
                linearBillPrioed.setVisibility(View.VISIBLE);

                // An empty DueAmount hides the select button, leaving cancel as the only way to
                // close the dialog.
                if (dueamount.length() > 0) {
                    btm_Bill_fetch.setVisibility(View.VISIBLE);
                } else {
                    btm_Bill_fetch.setVisibility(View.GONE);
                }
                alertdailog_bill_fetch.setView(dialogView);

                final AlertDialog alertDialog = alertdailog_bill_fetch.create();
                alertDialog.show();

                // Attaching listeners after show() still works, because taps are delivered later
                // on the UI thread.
                btm_Bill_fetch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // Reports true with the due amount so the caller can use it; cancel below
                        // reports false with the same amount.
                        dialogInterfaceClickListner.onclick(true, dueamount);
                    }
                });

                buttonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        dialogInterfaceClickListner.onclick(false, dueamount);
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable single-button alert: back and outside taps are ignored, so only the button
     * closes it, and it always reports true with empty data.
     */
    public void showDialogAlert(Context object_context, String object_title, String object_message, String object_negativeBtnmsg, final DialoInterfaceClickListner dialoInterfaceClickListner) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(object_context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(object_title);
        builder.setMessage(object_message);

        builder.setCancelable(false);
        builder.setNegativeButton(object_negativeBtnmsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                dialoInterfaceClickListner.onclick(true,"");
            }
        });
        builder.show();
    }
    /**
     * Two-button variant: negative reports false and positive reports true, both with empty data,
     * and neither back nor an outside tap closes it.
     */
    public void showDialogAlert(Context object_context, String object_title, String object_message, String object_negativeBtnmsg, String object_positiveBtnmsg, final DialoInterfaceClickListner dialoInterfaceClickListner) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(object_context,R.style.AppCompatAlertDialogStyle);
        builder.setTitle(object_title);
        builder.setMessage(object_message);

        builder.setCancelable(false);
        builder.setNegativeButton(object_negativeBtnmsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                dialoInterfaceClickListner.onclick(false,"");

            }
        });
        builder.setPositiveButton(object_positiveBtnmsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                dialoInterfaceClickListner.onclick(true,"");

            }
        });


        builder.show();
    }



    /**
     * Loads the font from the app's assets on every call; callers needing it repeatedly can keep
     * the returned Typeface.
     */
    public Typeface getTypeFace(Context object_context) {
        return Typeface.createFromAsset(object_context.getAssets(), "OpenSans-Regular.ttf");
    }
    /**
     * Only strips leading and trailing whitespace; the URL is otherwise returned unchanged.
     */
    public String getURL(String object_url) {
        return object_url.trim();
    }

    /**
     * Stores the current time as the last activity that checkValidSesscion measures from; screens
     * must call this on activity or the session will lapse.
     */
    public void checkLastActive(){
        AppController.lstActiveDate = Calendar.getInstance().getTime();
    }

    /**
     * Returns true when no activity has been recorded yet. Otherwise, last active at 08:00 means
     * valid until just before 01:00 the next day. At exactly 01:00, before() is false, so the
     * timeout dialog is shown and false is returned.
     */
    public boolean checkValidSesscion(final Activity object_context){
        boolean object_flag = true;
        Date current_date = Calendar.getInstance().getTime();
        Date last_active_time = AppController.lstActiveDate;
        Calendar cal = Calendar.getInstance();
        if(last_active_time!=null){
            cal.setTime(last_active_time);
            // session lasts 17 hours after the last recorded activity
            cal.add(Calendar.MINUTE,17*60);
            Date object_dateLongAbsence = cal.getTime();
            if(current_date.before(object_dateLongAbsence)){
                object_flag = true;
            }else {
                object_flag = false;
                CallLoginIntent(object_context);
            }
        }

        return object_flag;
    }

    /**
     * The alert's only button finishes the given activity; no other screen is started here.
     */
    public void CallLoginIntent(final Activity context){
        showDialogAlert(context, "Session Time out", "Your sesion is time out, Please open again. Thanks", "Ok", new DialoInterfaceClickListner() {
            @Override
            public void onclick(boolean isPositiveClick, String data) {
                context.finish();
            }
        });

    }

    /**
     * Requires context to be an Activity, since it is cast to reach the content view used as the
     * inflation parent.
     */
    public void setPin() {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);


        ViewGroup viewGroup = ((Activity) context).findViewById(android.R.id.content);
        // Inflating against the content view with attachToRoot false gives the layout proper
        // parameters without adding it to the screen; the dialog then hosts it.
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trans_customview, viewGroup, false);
        mBuilder.setView(mView);


        alertDialog = mBuilder.create();
        alertDialog.show();


        et_pin = mView.findViewById(R.id.et_pin);

        btnok = mView.findViewById(R.id.btnok);

        forgot = mView.findViewById(R.id.forgot);
        btncancel = mView.findViewById(R.id.btncancel);


        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });

        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                JSONObject jsonObject = new JSONObject();
                try {
                    // Builds {"MethodName":"GetForgotPassword","UserID":...} and sends it as the
                    // single form field "Request".
                    jsonObject.put("MethodName", "GetForgotPassword");
                    jsonObject.put("UserID", UserID);

                    params = new HashMap<String, String>();
                    params.put("Request", jsonObject.toString());


                    // The anonymous BaseActivity only runs the POST to AppController.domainName;
                    // its handlers receive the reply tagged "getForgot".
                    new BaseActivity() {

                        @Override
                        public void onResponseHandler(String response, String requestName) {
                            switch (requestName) {
                                case "getForgot":
                                    try {
                                        // The reply must be a JSON array, and only its first
                                        // object is read. Status 0 shows its Message, and any
                                        // other status shows its "Error Description". A parse
                                        // failure is only printed.
                                        JSONArray jsonArray = new JSONArray(response);
                                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                                        int status = jsonObject.getInt("Status");
                                        if (status == 0) {

                                            Toast.makeText(context, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();

                                        } else {
                                            Toast.makeText(context, "" + jsonObject.getString("Error Description"), Toast.LENGTH_SHORT).show();
                                        }


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    break;

                            }
                        }

                        @Override
                        public void onErrorHandler(VolleyError ex, String requestName) {
                            // Network errors show the request name, "getForgot", not the error
                            // detail.
                            Toast.makeText(context, "" + requestName, Toast.LENGTH_SHORT).show();

                        }
                    }.execute(Request.Method.POST, AppController.domainName, params, "getForgot");


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });


        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming lets "1234 " match a stored "1234".
                String pin = et_pin.getText().toString().trim();

                if (pin.isEmpty() || pin.equals("")) {

                    Toast.makeText(context, "Enter 4 digit PIN", Toast.LENGTH_SHORT).show();
                }

                else if (pin.equals(tpass)) {
                    // A match closes the dialog and then calls interfaceMethod; a mismatch keeps
                    // the dialog open for another try.
                    alertDialog.dismiss();
                    pinClickListnerMethod.interfaceMethod();
                } else {
                    Toast.makeText(context, "Invalid PIN", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

}
