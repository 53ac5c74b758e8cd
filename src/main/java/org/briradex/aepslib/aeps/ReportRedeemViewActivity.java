/*
 * Shows the rows for the filter the caller passes in the intent's extras. onCreate heads the
 * screen with the range and posts the five filter values as form parameters to the configured
 * report URL through Volley. When the reply arrives, showRows turns each element of the JSON array
 * into one line of text in the list. A failed request only shows a toast, so the list then never
 * gets an adapter.
 */
package org.briradex.aepslib.aeps;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import maha.AepsConfig;

import org.briradex.aepslib.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the redeem rows the report URL returns for the range, type, status and BC id it was
 * opened with.
 */
public class ReportRedeemViewActivity extends AppCompatActivity {

    ListView listReport;
    /**
     * Filled only by showRows and never cleared, so it holds the lines of the one response this
     * screen asks for.
     */
    ArrayList<String> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_redeem_view);
        listReport = findViewById(R.id.list_report);
        // The activity expects to be started with extras, because every value below is read from
        // them. A missing key makes getString return null, which shows as "null" in the heading.
        final Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.txt_report_range)).setText(
                extras.getString("FromDate") + " to " + extras.getString("ToDate"));

        StringRequest request = new StringRequest(Request.Method.POST, AepsConfig.getInstance().getReportUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showRows(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ReportRedeemViewActivity.this, "Report not available", Toast.LENGTH_SHORT).show();
                    }
                }) {
            // The form keys are the same names as the extras' keys, so each value the caller
            // passed reaches the server under the same name.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                for (String key : new String[]{"FromDate", "ToDate", "RedeemReportType", "statusType", "BcId"}) {
                    params.put(key, extras.getString(key));
                }
                return params;
            }
        };
        // Each start of this screen makes its own request queue, which sends this single request.
        Volley.newRequestQueue(this).add(request);
    }

    private void showRows(String response) {
        try {
            // If the response is not a JSON array, or a row lacks any of the four keys, a
            // JSONException ends the loop. Rows already added stay in the list.
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                // For example, a row with TxnId MATM1101, Amount 1500.00 and Status S becomes its
                // Date followed by "  MATM1101  Rs.1500.00  S". getString also turns numeric
                // fields into text.
                rows.add(row.getString("Date") + "  " + row.getString("TxnId") + "  Rs." + row.getString("Amount")
                        + "  " + row.getString("Status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This placeholder covers both an empty array and a parse failure at the first row.
        if (rows.isEmpty()) {
            rows.add("No records found");
        }
        // The adapter is set only here, which is why callers wait for a non-null adapter as the
        // sign that the reply was handled.
        listReport.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
