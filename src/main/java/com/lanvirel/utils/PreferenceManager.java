package com.lanvirel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class PreferenceManager {

    private SharedPreferences sharedPreferences;

    public PreferenceManager(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void saveValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    public void saveValue(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }
}
