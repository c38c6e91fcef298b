/*
 * Stand-in for the push SDK's PushFragment (see README): no push cloud can be reached here, so the
 * device id stands for the push token that a registration would give.
 */
package com.pushwoosh.fragment;

import android.app.Activity;
import android.content.Intent;

import com.pushwoosh.internal.utils.b;

public class PushFragment {
    private static final String MessageExtra = "pushMessage";

    public static void init(Activity activity) {
        if (activity instanceof PushEventListener) {
            ((PushEventListener) activity).doOnRegistered(b.a(activity));
        }
    }

    /**
     * Hands the push message that an opened notification's intent carries to the activity.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        String message = intent.getStringExtra(MessageExtra);
        if (message != null && activity instanceof PushEventListener) {
            ((PushEventListener) activity).doOnMessageReceive(message);
        }
    }
}
