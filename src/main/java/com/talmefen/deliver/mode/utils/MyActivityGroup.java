/*
 * Logs out: saves null user info, then closes this activity and those beneath it through
 * finishAffinity.
 */
package com.talmefen.deliver.mode.utils;

import android.app.Activity;

public class MyActivityGroup {
    public static void exitLogin(Activity activity) {
        PreferencesHelper.getInstance().saveUserInfo(null);
        activity.finishAffinity();
    }
}
