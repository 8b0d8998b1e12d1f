/*
 * Shows the app's current version name under a fixed header title, with a back button that leaves
 * the activity.
 */
package com.obdedex.civilizationjn.ui.activitys

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.utils.MUtils
import kotlinx.android.synthetic.main.activity_version_control.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class VersionControlActivity : BaseActivity() {
    override fun init() {
        super.init()
        initHeader()
        initView()
    }

    private fun initView() {
        // The version name comes from MUtils.getLocalVersionName, read from this context each time
        // the screen opens.
        version.text = "当前版本：" + MUtils.getLocalVersionName(this)
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text = "版本控制"
    }

    override fun getLayoutResId(): Int = R.layout.activity_version_control
}
