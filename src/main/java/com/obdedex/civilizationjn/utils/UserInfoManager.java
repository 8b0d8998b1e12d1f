package com.obdedex.civilizationjn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obdedex.civilizationjn.mvp.model.LoginModel;

/**
 * The signed-in user, kept in memory and, as JSON, in shared preferences so it survives a restart.
 */
public class UserInfoManager {

    private static final String PREFS_NAME = "user_info";
    private static final String KEY_USER = "user";
    private static UserInfoManager instance;

    private SharedPreferences preferences;
    private LoginModel.DataBean userInfo;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /**
     * Loads the user stored by an earlier run, if any.
     */
    public void initOnApplicationCreate(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = preferences.getString(KEY_USER, null);
        if (json != null) {
            userInfo = new Gson().fromJson(json, LoginModel.DataBean.class);
        }
    }

    public LoginModel.DataBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LoginModel.DataBean userInfo) {
        this.userInfo = userInfo;
        preferences.edit().putString(KEY_USER, new Gson().toJson(userInfo)).apply();
    }
}
