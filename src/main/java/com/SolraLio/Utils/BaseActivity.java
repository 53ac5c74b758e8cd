package com.SolraLio.Utils;

import androidx.appcompat.app.AppCompatActivity;

import com.SolraLio.Controller.AppController;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen that posts form requests through AppController's queue and gets each reply back with
 * the tag it was sent under.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract void onResponseHandler(String response, String tag);

    public abstract void onErrorHandler(VolleyError error, String tag);

    /**
     * Uses no Context of its own, so it also works on an instance that was never started.
     */
    public void execute(int method, String url, final HashMap<String, String> params, final String tag) {
        post(method, url, params, tag, response -> onResponseHandler(response, tag), error -> onErrorHandler(error, tag));
    }

    /**
     * Posts the form params through AppController's queue under the tag; BaseFragment sends the same way.
     */
    static void post(int method, String url, final HashMap<String, String> params, String tag,
                     Response.Listener<String> onReply, Response.ErrorListener onError) {
        StringRequest request = new StringRequest(method, url, onReply, onError) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request, tag);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        Utility.getInstance().checkLastActive();
    }
}
