package com.SolraLio.Utils;

import androidx.fragment.app.Fragment;

import com.SolraLio.Controller.AppController;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A fragment that posts form requests through AppController's queue and gets each reply back with
 * the tag it was sent under.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void onResponseHandler(String response, String tag);

    public abstract void onErrorResponseHandler(VolleyError error);

    public void execute(int method, String url, final HashMap<String, String> params, final String tag) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onResponseHandler(response, tag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onErrorResponseHandler(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request, tag);
    }
}
