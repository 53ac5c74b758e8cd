/*
 * Feeds an ExpandableListView of beneficiaries and sends delete requests for them. Group titles
 * come from Items and each group's child strings from ParentListItems under that title, while
 * getChildView also indexes AppController.beneficiaryList by the same group position to find the
 * beneficiary ID. The first child of a group carries a delete button; confirming the dialog builds
 * a BeneficiaryDelete request, shows a spinner in hud and calls execute, whose Volley callbacks
 * dismiss hud, toast the reply's status and open BeneficiaryDeleteVerify. The click handlers and
 * callbacks share beneficiaryId, remitterId and hud through instance fields.
 */
package com.SolraLio.dmt_2.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SolraLio.Activitys.BeneficiaryDeleteVerify;
import com.SolraLio.Controller.AppController;
import com.SolraLio.R;
import com.SolraLio.Utils.PrefManager;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DMT2ListAdapter extends BaseExpandableListAdapter
{
    private List<String> fundTypeList = new ArrayList<>();

    /**
     * Initial socket timeout in milliseconds, 15 seconds, passed to the retry policy in execute.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 15000;
    private AlertDialog.Builder builder;
    /**
     * Read by the response callback when the reply arrives, not when the request was sent;
     * remitterId is refreshed on every child render and beneficiaryId on every confirmed delete.
     */
    private String beneficiaryId, remitterId;
    private int amt;
    private Activity context;
    private Map<String, List<String>> ParentListItems;
    private List<String> Items;
    /**
     * Group position of the last child rendered; it is only logged.
     */
    private int pos;
    private ExpandableListView expandableListView;
    private TextView deleteBen;
    private LinearLayout layoutverify;
    private RelativeLayout layout;
    private LinearLayout layoutverified, surchargeLayout;
    private TextView listItem, item, surchargeValue;
    private Button getSurcharge;
    private String surchargeAmt, UserID, Password;
    private KProgressHUD  hud;

    private HashMap<String, String> params;
    private AlertDialog alertDialog;
    /**
     * Credentials are read once from PrefManager here and sent in every delete request this
     * adapter makes.
     */
    public DMT2ListAdapter(Activity context, List<String> StringList,
                           Map<String, List<String>> orders, ExpandableListView expandableListView)
    {
        this.context = context;
        ParentListItems = orders;
        this.Items = StringList;
        this.expandableListView = expandableListView;

        PrefManager pref = new PrefManager(context);
        HashMap<String, String> user = pref.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon)
    {
        // Looks up the group's list by its title; each title in Items must be a key in
        // ParentListItems, or the null lookup result throws NullPointerException.
        return this.ParentListItems.get(this.Items.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent)
    {
        String childText = (String) getChild(groupPosition, childPosition);
        pos = groupPosition;

        // A recycled convertView is kept only when this is the last child; every other child gets
        // a freshly inflated row.
        if (convertView == null || !isLastChild)
        {
            Log.e("ListView Pos", ""+pos);
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.child_item_after_verifiy, null);
        }

        // The group position indexes AppController.beneficiaryList, so group order must match that
        // list. The row keeps its own group's ID; beneficiaryId takes it when a delete is confirmed.
        final String groupBeneficiaryId = AppController.beneficiaryList.get(groupPosition).getId();
        // Re-read from AppController.remitterDetail on every render and held in the shared field.
        remitterId = AppController.remitterDetail.getId();

        // Child 0 always takes the delete branch, even when it is also the last child; a later
        // last child gets the action row, and children in between show plain text. Example: with
        // four children, 0 shows delete plus text, 1 and 2 show text, 3 shows the action row.
        if (childPosition != 0)
        {
            if (isLastChild)
            {

                // The action row hides the delete area of the shared child layout.
                layout = convertView.findViewById(R.id.deleteLayout);
                layout.setVisibility(View.GONE);
                // Exact, case-sensitive match: only the text Verify shows the verify layout; any
                // other last-child text shows the verified layout with the transfer button.
                if (childText.equals("Verify"))
                {

                    layoutverify = convertView.findViewById(R.id.verifyLayout);
                    layoutverified = convertView.findViewById(R.id.verifiedLayout);
                    layoutverify.setVisibility(View.VISIBLE);
                    layoutverified.setVisibility(View.GONE);

                    Button btnVerify = convertView.findViewById(R.id.btnVerify);

                    btnVerify.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {

                        }
                    });
                } else
                {
                    layoutverify = convertView.findViewById(R.id.verifyLayout);
                    layoutverified = convertView.findViewById(R.id.verifiedLayout);
                    layoutverify.setVisibility(View.GONE);
                    layoutverified.setVisibility(View.VISIBLE);
                    Button btnTransferFund = convertView.findViewById(R.id.btnTransferFund);
                    btnTransferFund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {


                        }
                    });
                }
            } else
            {
                // These view fields keep only the most recently bound view; each call rebinds
                // them.
                listItem = convertView.findViewById(R.id.list_item);
                listItem.setText(childText);
            }
        } else
        {

            deleteBen = convertView.findViewById(R.id.addbutton);
            deleteBen.setVisibility(View.VISIBLE);

            deleteBen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The Material alert theme exists only from API 21 (Lollipop); older devices
                    // get the default dialog theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(context);
                    }
                    builder.setTitle("Delete Beneficiary")
                            .setMessage("Are you sure you want to delete beneficiary?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    JSONObject jsonBody = new JSONObject();
                                    // Copies the ID captured for this row at render time, so the
                                    // request and the later BeneficiaryDeleteVerify launch use the
                                    // confirmed group's beneficiary.
                                    beneficiaryId = groupBeneficiaryId;
                                    try {
                                        jsonBody.put("MethodName", "BeneficiaryDelete");
                                        jsonBody.put("UserID", UserID);
                                        jsonBody.put("Password", Password);
                                        jsonBody.put("RemitterID", remitterId);
                                        jsonBody.put("BeneficiaryID", beneficiaryId);

                                        // The JSON text travels as the value of one form field
                                        // named Request, not as a raw JSON body.
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("Request", jsonBody.toString());

                                        // Spinner shown before the request starts; both Volley
                                        // listeners in execute dismiss it.
                                        hud = KProgressHUD.create(context)
                                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                                .setLabel("Please wait...").setMaxProgress(100);
                                        hud.setProgress(90);
                                        hud.show();


                                        execute(Request.Method.POST, AppController.domainDmt2, params, "BeneficiaryDelete");
                                    } catch (JSONException e) {
                                        // The JSON is built before the spinner is created, so a
                                        // failure here only logs and starts neither spinner nor
                                        // request.
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });
            item = convertView.findViewById(R.id.list_item);
            item.setText(childText);
        }

        return convertView;
    }

    /**
     * Sends one form-encoded request through the app-wide Volley queue. requestCode chooses how
     * the response is handled; only BeneficiaryDelete has a case, so any other code just dismisses
     * hud. hud must already be assigned, since both listeners call dismiss on it.
     */
    public void execute(int method, String urlHttp, final HashMap<String, String> requestParams, final String requestCode)
    {

        StringRequest sr = new StringRequest(method, urlHttp, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                hud.dismiss();
                switch (requestCode)
                {
                    case "BeneficiaryDelete":
                        try {

                            // The reply must be a JSON object with a status string; otherwise
                            // JSONException is logged and no toast or navigation happens.
                            JSONObject jsonObject = new JSONObject(response);
                            Toast.makeText(context, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                            Log.d("response string ", jsonObject.getString("status"));
                            Intent intent = new Intent(context, BeneficiaryDeleteVerify.class);
                            intent.putExtra("BeneficiaryId", beneficiaryId);
                            intent.putExtra("RemitterId", remitterId);
                            // setFlags replaces any earlier flags on the intent rather than adding
                            // to them.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Every Volley failure, whether timeout, HTTP error or no network, shows this same
                // message.
                hud.dismiss();
                Toast.makeText(context, "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
            }
        })
        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // Volley form-encodes these pairs into the body, matching the content type
                // declared below.
                return requestParams;
            }

            @Override
            public String getBodyContentType()
            {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        // The 15 second timeout applies to the first attempt; retry count and backoff use Volley's
        // defaults.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley tag; requests sharing it can be cancelled together.
        AppController.getInstance().addToRequestQueue(sr, "Json_object_request");
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Returns 0 when the map is null or empty; otherwise the group title must be a key, as in
        // getChild.
        if (this.ParentListItems != null && this.ParentListItems.size() > 0)
        {
            return this.ParentListItems.get(this.Items.get(groupPosition)).size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return this.Items.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        // A null or empty Items list reports no groups, so the list asks for no group views.
        if (this.Items != null && this.Items.size() > 0)
        {
            return this.Items.size();
        }
        return 0;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        String headerTitle = (String) getGroup(groupPosition);
        // Group rows are recycled when possible; the title is reset on every call so a reused row
        // never shows an old title.
        if (convertView == null)
        {
            LayoutInflater inflater = ( LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_layout, null);
        }

        TextView headerTextView = convertView.findViewById(R.id.textView1);
        headerTextView.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

}
