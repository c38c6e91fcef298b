/*
 * Stand-in for the push SDK's PushManager (see README): no push cloud can be reached here, so
 * sendTags builds its request and logs the parameters that it would send.
 */
package com.pushwoosh;

import android.content.Context;
import android.util.Log;

import com.pushwoosh.internal.b.h;
import com.pushwoosh.internal.b.i;

import java.util.Map;

import org.json.JSONObject;

public class PushManager {
    private static final String TAG = "PushManager";

    public static void sendTags(Context context, final Map<String, Object> tags, i callback) {
        h request = new h() {
            @Override
            protected void buildParams(Context context, Map<String, Object> map) {
                map.put("tags", new JSONObject(tags));
            }

            @Override
            public String getMethod() {
                return "setTags";
            }
        };
        request.setListener(callback);
        try {
            Log.i(TAG, request.getMethod() + " " + new JSONObject(request.getParams(context)));
        } catch (Exception e) {
            request.setException(e);
        }
        request.setProcessed();
    }
}
