/*
 * Abstract base whose subclasses give a method name and extra parameters and receive a JSON
 * response. getParams fills common entries, including application, hwid, v, device_type and a
 * non-empty userId, then calls buildParams. setProcessed should follow parseResponse or
 * setException, because it reads the exception when called and then reports to the listener, if
 * one is set.
 */
package com.pushwoosh.internal.b;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class h {

    String rawResponse = "";

    private Exception exception = null;

    private i listener = null;

    protected void buildParams(Context context, Map<String, Object> map) {
    }

    public Exception getException() {
        return this.exception;
    }

    public abstract String getMethod();

    public final Map<String, Object> getParams(Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("application", com.pushwoosh.internal.utils.h.e(context));
        map.put("hwid", com.pushwoosh.internal.utils.b.a(context));
        map.put("v", "4.12.2");
        map.put("device_type", com.pushwoosh.internal.utils.b.a() ? 9 : 3);

        String userId = com.pushwoosh.internal.utils.h.j(context);
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }

        // Subclass entries go in last, so they can overwrite any common key.
        buildParams(context, map);

        return map;
    }

    public String getRawResponse() {
        return this.rawResponse;
    }

    public void parseResponse(JSONObject response) throws JSONException {
        // A null response leaves rawResponse at its previous value.
        if (response == null) {
            return;
        }

        this.rawResponse = response.toString();
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setListener(i listener) {
        this.listener = listener;
    }

    public void setProcessed() {
        if (this.listener == null) {
            return;
        }

        // A recorded exception wins: the listener gets it instead of this object, even after a
        // parsed response.
        if (getException() != null) {
            this.listener.a(getException());
        } else {
            this.listener.a(this);
        }
    }
}
