/*
 * Persists the user as Gson JSON and an auto-refresh flag in one private preferences file;
 * getInstance builds a new helper on each call, and MyApplication.onCreate must have run first.
 */
package com.talmefen.deliver.mode.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talmefen.deliver.MyApplication;
import com.talmefen.deliver.mode.bean.UserInfo;

public class PreferencesHelper {
    private final SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("deliver", Context.MODE_PRIVATE);

    public static PreferencesHelper getInstance() { return new PreferencesHelper(); }

    public void saveUserInfo(UserInfo info) {
        // Gson writes null as the text null, which reads back as a null UserInfo, as a missing
        // entry does; logout relies on this.
        preferences.edit().putString("user_info", new Gson().toJson(info)).apply();
    }

    public UserInfo getUserInfo() {
        return new Gson().fromJson(preferences.getString("user_info", null), UserInfo.class);
    }

    public void saveAutoRefreshState(String state) { preferences.edit().putString("auto_refresh", state).apply(); }

    /**
     * Only the stored text "1" counts as on; a missing value or any other value reads as off.
     */
    public boolean isAutoRefresh() { return "1".equals(preferences.getString("auto_refresh", "0")); }
}
