/*
 * Sends the farmer account numbers found by the last login check to the push service as a tag, and
 * does nothing when none were parsed.
 */
package com.elvidor.auction.data;

import android.content.Context;

import com.pushwoosh.PushManager;

import java.util.HashMap;

public class Pushwoosh {
    public static void sendFarmerAccounts(Context context) {
        int[] farmerAccounts = User.getFarmerAccounts();
        if (farmerAccounts != null) {
            HashMap<String, Object> tags = new HashMap<>();
            tags.put("FarmerAccount", farmerAccounts);
            PushManager.sendTags(context, tags, null);
        }
    }
}
