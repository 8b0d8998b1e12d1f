package com.obdedex.civilizationjn.app

import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication
import cn.jpush.android.api.JPushInterface
import com.lzy.okhttputils.OkHttpUtils
import com.mob.MobSDK
import com.tencent.smtt.sdk.QbSdk
import com.obdedex.civilizationjn.ui.activitys.MainActivity
import com.obdedex.civilizationjn.utils.CrashHandler
import com.obdedex.civilizationjn.utils.UserInfoManager
import com.obdedex.civilizationjn.utils.db.DistrictDB
import java.io.IOException
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

class CApp : MultiDexApplication() {

    private lateinit var db: DistrictDB

    var login: Boolean = false
    val districtDB: DistrictDB
        get() = db
    private var role: String = ""
    private var mActivity: MainActivity? = null

    // 编译目标，TW,US或ZH
    private val m_buildTarget = TARGET.ZH

    enum class TARGET {
        US, TW, ZH
    }

    fun useCnS3(): Boolean {
        return buildTarget() == TARGET.ZH
    }

    fun buildTarget(): TARGET {
        return m_buildTarget
    }

    fun getMainActivity(): MainActivity? {
        return mActivity
    }

    fun setMainActivity(v: MainActivity) {
        mActivity = v
    }

    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        instance = this

        db = DistrictDB(this)
        db.init()
        MobSDK.init(this)

        configNet()

        CrashHandler.getInstance().init(this)

        UserInfoManager.getInstance().initOnApplicationCreate(this)

        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)

        QbSdk.initX5Environment(applicationContext, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
            }

            /**
             * x5内核初始化完成的回调
             * @param arg0   是否成功加载了X5内核
             */
            override fun onViewInitFinished(arg0: Boolean) {
            }
        })

    }

    private fun configNet() {
        OkHttpUtils.init(this)
        try {
            OkHttpUtils
                    .getInstance()
                    .setConnectTimeout(40000)
                    .setReadTimeOut(40000)
                    .setWriteTimeOut(10000)
                    .setCertificates(assets.open("lynda_lidayun_cn.pem"))
                    .setHostnameVerifier(object : HostnameVerifier {
                        override fun verify(hostname: String?, session: SSLSession?): Boolean {
                            return true
                        }
                    })
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    companion object {
        lateinit var instance: CApp
    }
}
