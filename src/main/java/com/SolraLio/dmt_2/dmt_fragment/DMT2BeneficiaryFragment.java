/*
 * Lists the beneficiaries of the current remitter and lets the user send money to one of them or
 * delete one, using the inherited execute to post JSON requests to AppController.domainDmt2 with a
 * tag for each request. onCreateView calls bindViews, which reads the stored credentials and
 * builds the progress HUD; every onResume then reloads the list with getbeneficiarydetails. All
 * replies arrive in onResponseHandler, which switches on the tag to rebuild the adapter, report a
 * transfer result, fill in a surcharge, or reload after a deletion. Row clicks go through the
 * adapter's listener either to the transfer dialog or to the delete confirmation. The dialog's
 * views are kept in fields so the surcharge reply can update them.
 */
package com.SolraLio.dmt_2.dmt_fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SolraLio.Controller.AppController;
import com.SolraLio.R;
import com.SolraLio.Utils.BaseFragment;
import com.SolraLio.Utils.DialoInterfaceClickListner;
import com.SolraLio.Utils.PrefManager;
import com.SolraLio.Utils.Utility;
import com.SolraLio.dmt_2.Activity.Dmt2AddBeneficiaryRegistration;
import com.SolraLio.dmt_2.Beneficiry2ClickListner;
import com.SolraLio.dmt_2.Model.BeneficiaryDeleteResponseBean;
import com.SolraLio.dmt_2.Model.GetBeneficaryResponseBean;
import com.SolraLio.dmt_2.adapter.DMT2ListRecyclerAdapter;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DMT2BeneficiaryFragment extends BaseFragment {

    private LinearLayout layoutverified;
    private LinearLayout layoutverify;
    private FloatingActionButton fb_add_benif;
    /**
     * A single progress HUD shared by all requests. It is shown before the surcharge, transfer and
     * delete calls, and dismissed at the start of both the response handler and the error handler.
     */
    KProgressHUD hud;
    Map<String, List<String>> parentListItems;
    private LinearLayout surchargeLayout;
    List<String> parentList = new ArrayList<String>();
    int previousGroup=-1;
    private Context context;
    List<String> childList;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    /**
     * Holds the built sendmoney request between a Transfer tap and the confirmation's Yes. A
     * second Transfer tap before confirming overwrites it.
     */
    private HashMap<String, String> params;
    /**
     * Builder for the transfer confirmation dialog. It is separate from the local builder in
     * CallDialogFundTransfer that builds the transfer dialog itself.
     */
    private AlertDialog.Builder builder;
    private DMT2ListRecyclerAdapter beneficiaryAdapter;
    /**
     * Set from PrefManager in bindViews and sent in every request body. onCreateView runs before
     * onResume, so they are set before the first list load.
     */
    String UserID,Password;
    /**
     * The transfer dialog currently shown. Both confirmation buttons dismiss it, and each call to
     * CallDialogFundTransfer replaces it.
     */
    private AlertDialog alertDialog;
    private List<String> fundTypeList = new ArrayList<>();
    /**
     * These point into the most recently opened transfer dialog. The GetSurchargeAmount reply
     * writes there, and that request is only sent from such a dialog.
     */
    private TextView getSurcharge,surchargeValue;
    private String remittorMobie;
    /**
     * Last surcharge received, also copied into the static AppController.surchargeAmt.
     */
    private String surchargeAmt;
    private String benifAc;
    /**
     * Amount parsed on the last Transfer tap. It is 0 when the text is not a valid int.
     */
    private int amt;
    private String benifMobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmt3_beneficiary, container, false);
        bindViews(view);
        fb_add_benif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), Dmt2AddBeneficiaryRegistration.class);
                // The add screen is started from here. When the user comes back, onResume runs
                // again and reloads the list.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        return view;
    }
    private void bindViews(View view) {

        // getArguments() must not be null, or this line throws. The list request itself sends
        // AppController.remittorMobile rather than this value.
        remittorMobie = getArguments().getString("RemittorMobile");
        recyclerView = view.findViewById(R.id.expandableListView1);
        fb_add_benif = view.findViewById(R.id.fb_add_benif);

        parentListItems = new LinkedHashMap<>();
        context=getActivity();
        HashMap<String, String> userDetails = new PrefManager(getActivity())
                .getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");
        // The HUD is created here, during onCreateView, so it exists before onResume sends the
        // first request.
        hud= KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
    }

    private void loadChild(String[] strings) {
        childList = new ArrayList<>();
        for (String string : strings)
            childList.add(string);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the list follows the server after any return to this screen.
        CallAPIBeneficiry();
    }
    private void CallAPIBeneficiry() {
        JSONObject object = new JSONObject();
        try {
            object.put("MethodName", "getbeneficiarydetails");
            // The mobile comes from the static AppController.remittorMobile, which is shared
            // across screens.
            object.put("Mobile", AppController.remittorMobile);
            object.put("UserID", UserID);
            object.put("Password", Password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("Request", object.toString());
        // The body is one form field, "Request", holding the JSON text. The tag must match the
        // case label "getbeneficiarydetailss" character for character, or the reply is ignored.
        execute(Request.Method.POST, AppController.domainDmt2, map, "getbeneficiarydetailss");
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        // Dismissed first so that every tagged reply hides the HUD, including replies that later
        // fail to parse.
        hud.dismiss();
       Log.d("Response String", response);
        switch (tag) {
            case "getbeneficiarydetailss":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "statuscode" throws JSONException, which is caught below. Any code
                    // other than "TXN" leaves the current list and adapter untouched.
                    if (jsonObject.getString("statuscode").equals("TXN")) {


                        Gson gson = new Gson();
                        GetBeneficaryResponseBean getBenefObj = gson.fromJson(response, GetBeneficaryResponseBean.class);
                        parentList.clear();
                        parentListItems.clear();
                        linearLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(linearLayoutManager);

                        // The adapter is replaced only when data is non-empty and the first
                        // entry's STS_CODE is "001". Only the first entry is checked. Otherwise the
                        // previous adapter is removed, so no beneficiary is shown.
                        if (getBenefObj.getData() != null && getBenefObj.getData().size() > 0 && getBenefObj.getData().get(0).getSTS_CODE().equalsIgnoreCase("001")) {
                            beneficiaryAdapter = new DMT2ListRecyclerAdapter(getActivity(), new Beneficiry2ClickListner() {
                            @Override
                            public void onBenifClick(int action, GetBeneficaryResponseBean.DataBean data) {
                                // 2 opens the transfer dialog and 1 starts deletion. Other values
                                // are ignored.
                                if (action==2) {
                                    CallDialogFundTransfer(data);
                                }else if (action==1){
                                    benifAc = data.getBeneaccno();
                                    benifMobile = data.getBenemobile();
                                    DeleteBeneficiry(data);
                                }
                            }
                        }, getBenefObj.getData());
                            recyclerView.setAdapter(beneficiaryAdapter);
                          } else {
                            recyclerView.setAdapter(null);
                          }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Both "ERR" and "DE_002" show a toast plus a dialog whose OK closes the activity. Any
            // other code only shows a toast. A reply without "status" throws inside the branch, so
            // nothing is shown.
            case "FundTransfer":
                 try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("statuscode").equals("ERR")) {

                        Toast.makeText(context,object.getString("status"),Toast.LENGTH_SHORT).show();
                        showDialogM(object.getString("status"));
                    } else if (object.getString("statuscode").equals("DE_002")) {
                        Toast.makeText(context,object.getString("status"),Toast.LENGTH_SHORT).show();
                        showDialogM(object.getString("status"));
                    } else {
                        Toast.makeText(context,object.getString("status"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case "GetSurchargeAmount":
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("statuscode").equals("TXN")) {
                        // Here "data" must be a JSON object. In the delete reply's error path it
                        // is read as an array instead.
                        surchargeAmt= object.getJSONObject("data").getString("surcharge");
                        AppController.surchargeAmt=surchargeAmt;
                       Log.d("Surcharge Amount",surchargeAmt);
                        // Reveals the surcharge row inside the transfer dialog that is currently
                        // open.
                        surchargeLayout.setVisibility(View.VISIBLE);
                        surchargeValue.setText(surchargeAmt);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "deleteBeneficiry":
                try {
                    JSONObject object = new JSONObject(response);
                    // On "TXN" the reply is parsed with Gson, and only the first data entry is
                    // checked. With STS_CODE "001" the list is reloaded; otherwise that entry's
                    // MESSAGE is shown as a toast.
                    if (object.getString("statuscode").equals("TXN")) {
                        Gson gson = new Gson();
                        BeneficiaryDeleteResponseBean deleteResponse = gson.fromJson(response, BeneficiaryDeleteResponseBean.class);
                        if (deleteResponse.getData().get(0).getSTS_CODE().equalsIgnoreCase("001")){
                            CallAPIBeneficiry();
                        }else {
                            Toast.makeText(context,""+ deleteResponse.getData().get(0).getMESSAGE(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                      // Replies other than "TXN" are expected to carry a "data" array whose first
                      // object has a "Message" key.
                      JSONObject data =  object.getJSONArray("data").getJSONObject(0);
                       Toast.makeText(context,data.getString("Message"),Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * Only the button's listener calls finish. Cancelling the dialog with the back key closes just
     * the dialog and leaves the activity open.
     */
    private void showDialogM(String message) {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getActivity().finish();
            }
        });
        builder.show();
    }

    /**
     * Builds the transfer dialog for one beneficiary, with an amount field, a surcharge lookup, a
     * transaction password field and a Transfer button. alertDialog is assigned at the end, which
     * still works because the button handlers read that field only when clicked.
     */
    private void CallDialogFundTransfer(final GetBeneficaryResponseBean.DataBean dataBeanBenif) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        final View view = layoutInflater.inflate(R.layout.dmt3_fund_transfer, null);

        builder.setView(view);

        getSurcharge = view.findViewById(R.id.btn_getsurcharge);
        surchargeLayout = view.findViewById(R.id.surchargeLayout);
        surchargeValue = view.findViewById(R.id.surchargeValue);
        final TextInputEditText edtTransferAmt = view.findViewById(R.id.inputAmt);
        // The request object is always built, but it is sent only when the amount text is
        // non-empty. The amount goes out exactly as typed, without the range check used for
        // transfers.
        getSurcharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject object = new JSONObject();
                try {
                    object.put("MethodName", "getsurchargeamount");
                    object.put("UserID", UserID);
                    object.put("Password", Password);
                    object.put("Amount", edtTransferAmt.getText().toString());

                    HashMap<String, String> map = new HashMap<>();
                    map.put("Request", object.toString());
                    if (edtTransferAmt.getText().toString().length() > 0) {
                        hud.show();
                         execute(Request.Method.POST, AppController.domainDmt2, map, "GetSurchargeAmount");
                    } else {
                        Toast.makeText(context, "Please Enter Amount", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        final TextInputEditText edtTransactionPassword = view.findViewById(R.id.input_transPass);

        // Number input type with a password mask: a digits-only keyboard, with the entered digits
        // shown as dots.
        edtTransactionPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtTransactionPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        final Button btnTransfer = view.findViewById(R.id.btnTransfer);
        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: amount not empty, then password not empty, then the
                // range check. An empty amount sets an error on the amount field and stops before
                // the password is looked at.
                if (!TextUtils.isEmpty(edtTransferAmt.getText().toString())) {
                    // Text that is not an int, such as "10.5" or a number past Integer.MAX_VALUE,
                    // counts as 0 and so falls outside the accepted range below.
                    try {
                        amt = Integer.parseInt(edtTransferAmt.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        amt = 0;
                    }
                    if (!TextUtils.isEmpty(edtTransactionPassword.getText().toString())) {
                        String transactionPass = edtTransactionPassword.getText().toString().trim();
                        // Both bounds are inclusive. For example, "10" and "25000" pass, while
                        // "9", "25001" and an unparsable "10.5" (which became 0) show the range
                        // toast.
                        if (amt >= 10 && amt <= 25000) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("MethodName", "sendmoney");
                                object.put("UserID", UserID);
                                object.put("Password", Password);

                                // Sends the parsed value rather than the raw text. For example, "
                                // 0100 " is trimmed to "0100", parsed to 100, and sent as "100".
                                object.put("amount", String.valueOf(amt));
                                object.put("beneficiaryIFSC", dataBeanBenif.getIFSC());
                                object.put("BeneName", dataBeanBenif.getBenename());
                                object.put("beneficiaryAccount", dataBeanBenif.getBeneaccno());
                                object.put("CustomerMobile", dataBeanBenif.getBenemobile());

                                object.put("TransactionPassword", transactionPass);

                                // Kept in the field because the confirmation's Yes listener sends
                                // it later.
                                params = new HashMap<>();
                                params.put("Request", object.toString());

                                // Ask for confirmation before sending the transfer
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    DMT2BeneficiaryFragment.this.builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                                } else {
                                    DMT2BeneficiaryFragment.this.builder = new AlertDialog.Builder(context);
                                }
                                DMT2BeneficiaryFragment.this.builder.setTitle("Fund Transfer")
                                        .setMessage("Are you sure you want to fund transfer?")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            // Yes closes the transfer dialog, shows the HUD and
                                            // sends the transfer. The reply is handled under the
                                            // "FundTransfer" tag.
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                                hud.show();
                                                execute(Request.Method.POST, AppController.domainDmt2, params, "FundTransfer");
                                            }
                                        })
                                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                            // No closes both the transfer dialog and this
                                            // confirmation. The next transfer inflates a fresh
                                            // layout, so the typed values are not kept.
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                                dialog.dismiss();

                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(context, "Enter Amount Range between Rs 10 to Rs 5000", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        edtTransactionPassword.setError("Enter Valid Transaction Password");
                    }
                } else {
                    edtTransferAmt.setError("Enter Amount Range between Rs 10 to Rs 5000");
                }
            }
        });
        fundTypeList.clear();

        new MaterialSpinnerAdapter<String>(context, fundTypeList);
        // The dialog is built from the local builder, not from the confirmation builder field.
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        // Every Volley failure, whatever its cause, gets the same timeout toast after the HUD is
        // dismissed and the error is logged.
        hud.dismiss();
        Log.e("Volley Error", error.toString());
        Toast.makeText(getActivity(), "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for confirmation through Utility. Only a positive answer sends removebeneficiaryaccount
     * with this beneficiary's id. The reply is handled under "deleteBeneficiry", which reloads the
     * list on success.
     */
    private void DeleteBeneficiry(final GetBeneficaryResponseBean.DataBean dataBeanBenif) {
        Utility.getInstance().showDialogAlert(context, "Are you sure?", "Do you want to delete Beneficiary !", "No", "Yes", new DialoInterfaceClickListner() {
            @Override
            public void onclick(boolean isPositiveClick, String message) {
                if (isPositiveClick) {
                    hud.show();
                    try {
                        JSONObject object = new JSONObject();
                        object.put("MethodName","removebeneficiaryaccount");
                        object.put("BENEFICIARYID", dataBeanBenif.getBENEFICIARYID());
                        object.put("UserID", UserID);
                        object.put("Password", Password);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Request", object.toString());
                        hud.show();
                        execute(Request.Method.POST, AppController.domainDmt2, map, "deleteBeneficiry");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

}
