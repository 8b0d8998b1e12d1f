/*
 * Application set up once per process. onCreate publishes the static instance and opens the
 * district database, then starts MobSDK, the HTTP client, the crash handler, user info, JPush and
 * the X5 web core, in that order. Other code reaches shared in-memory state through getInstance():
 * the district database, the login flag and the current MainActivity.
 */
package com.obdedex.civilizationjn.app;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import cn.jpush.android.api.JPushInterface;
import com.lzy.okhttputils.OkHttpUtils;
import com.mob.MobSDK;
import com.tencent.smtt.sdk.QbSdk;
import com.obdedex.civilizationjn.ui.activitys.MainActivity;
import com.obdedex.civilizationjn.utils.CrashHandler;
import com.obdedex.civilizationjn.utils.UserInfoManager;
import com.obdedex.civilizationjn.utils.db.DistrictDB;
import java.io.IOException;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class CApp extends MultiDexApplication {

    private DistrictDB db;

    /**
     * Held only in memory, so every new process starts with false.
     */
    private boolean login = false;
    /**
     * Null until onCreate has built and initialised the database.
     */
    public DistrictDB getDistrictDB() {
        return db;
    }
    private String role = "";
    private MainActivity mActivity = null;

    // 编译目标，TW,US或ZH
    private final TARGET m_buildTarget = TARGET.ZH;

    public enum TARGET {
        US, TW, ZH
    }

    /**
     * m_buildTarget is fixed to ZH, so this returns true.
     */
    public boolean useCnS3() {
        return buildTarget() == TARGET.ZH;
    }

    public TARGET buildTarget() {
        return m_buildTarget;
    }

    /**
     * Null until setMainActivity is called.
     */
    public MainActivity getMainActivity() {
        return mActivity;
    }

    public void setMainActivity(MainActivity activity) {
        mActivity = activity;
    }

    // Callers read and write the flag as login, isLogin, getLogin() and setLogin().
    public boolean getLogin() {
        return login;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // Set before the set-up calls below, so getInstance(), which JpushInit uses, is non-null
        // from here on.
        instance = this;

        db = new DistrictDB(this);
        db.init();
        MobSDK.init(this);

        configNet();

        CrashHandler.getInstance().init(this);

        UserInfoManager.getInstance().initOnApplicationCreate(this);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            /**
             * x5内核初始化完成的回调
             * @param isX5Core 是否成功加载了X5内核
             */
            @Override
            public void onViewInitFinished(boolean isX5Core) {
            }
        });

    }

    private void configNet() {
        OkHttpUtils.init(this);
        try {
            // The chain runs left to right. If the asset cannot be opened, the 40000, 40000 and
            // 10000 timeouts are already applied but the certificate and hostname verifier are
            // not, and the IOException is only printed.
            OkHttpUtils
                    .getInstance()
                    .setConnectTimeout(40000)
                    .setReadTimeOut(40000)
                    .setWriteTimeOut(10000)
                    .setCertificates(getAssets().open("lynda_lidayun_cn.pem"))
                    .setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return true;
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static CApp instance;

    /**
     * Null until onCreate has run.
     */
    public static CApp getInstance() {
        return instance;
    }
}
