/*
 * Places a call at once with ACTION_CALL, which needs the CALL_PHONE permission to be granted
 * beforehand.
 */
package com.talmefen.deliver.mode.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Tools {
    public static void startCall(Context context, String phoneNumber) {
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
    }
}
