/*
 * Requests the getdmtsummary report for the stored user as soon as the screen is created. The
 * reply is parsed into a list that fills the RecyclerView through DMT2SummarryAdapter. There is
 * one request per screen, and its tag, summary, is not checked by the handler.
 */
package com.SolraLio.dmt_2.Activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SolraLio.Controller.AppController;
import com.SolraLio.R;
import com.SolraLio.Utils.BaseActivity;
import com.SolraLio.Utils.PrefManager;
import com.SolraLio.dmt_2.Model.DMT2SummaryResponse;
import com.SolraLio.dmt_2.adapter.DMT2SummarryAdapter;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The transfer report: the signed-in user's money transfers.
 */
public class Dmt2SummaryActivity extends BaseActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt2_summary);
        recyclerView = findViewById(R.id.summary_list);
        // The layout manager is set now, so the list is ready when the adapter arrives with the
        // reply.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        HashMap<String, String> user = new PrefManager(this).getUserDetails();
        try {
            JSONObject object = new JSONObject();
            object.put("MethodName", "getdmtsummary");
            object.put("UserID", user.get("userId"));
            object.put("Password", user.get("password"));
            HashMap<String, String> params = new HashMap<>();
            params.put("Request", object.toString());
            execute(Request.Method.POST, AppController.domainDmt2, params, "summary");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        // The anonymous TypeToken subclass keeps the element type for Gson. The reply must be a
        // JSON array; Gson returns null for an empty string and throws an unchecked
        // JsonSyntaxException for malformed JSON, which is not caught here.
        ArrayList<DMT2SummaryResponse> list = new Gson().fromJson(response,
                new TypeToken<ArrayList<DMT2SummaryResponse>>() { }.getType());
        recyclerView.setAdapter(new DMT2SummarryAdapter(list, this));
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        // On error the list is left empty, and only this message is shown.
        Toast.makeText(this, "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
    }
}
