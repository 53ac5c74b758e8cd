package com.SolraLio.Utils;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;

import java.util.HashMap;

/**
 * A fragment that posts form requests through AppController's queue and gets each reply back with
 * the tag it was sent under.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void onResponseHandler(String response, String tag);

    public abstract void onErrorResponseHandler(VolleyError error);

    public void execute(int method, String url, final HashMap<String, String> params, final String tag) {
        BaseActivity.post(method, url, params, tag, response -> onResponseHandler(response, tag), this::onErrorResponseHandler);
    }
}
