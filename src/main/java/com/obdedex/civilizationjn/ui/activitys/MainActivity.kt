/*
 * Hosts the app's four bottom tabs and runs start-up checks. In init it builds the tab bar with
 * one fragment per tab, requests storage, location and camera permissions through
 * PermissionsUtils, shows a dialog if notifications are off, starts an update check and registers
 * itself on the CApp singleton. Permission answers come back through onRequestPermissionsResult
 * and go to the same PermissionsUtils instance. The back key is intercepted so that two presses
 * within two seconds end the process.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.Manifest
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.ycl.tabview.library.TabView
import com.ycl.tabview.library.TabViewChild
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.ui.fragments.CivilizationCounterpartsFragment
import com.obdedex.civilizationjn.ui.fragments.CommunityFragment
import com.obdedex.civilizationjn.ui.fragments.HomeFragment
import com.obdedex.civilizationjn.ui.fragments.MineFragment
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.NotificationsUtils
import com.obdedex.civilizationjn.utils.PermissionsUtils
import com.obdedex.civilizationjn.utils.SystemUtil
import com.obdedex.civilizationjn.utils.UpdateUtil
import kotlinx.android.synthetic.main.activity_main.*

/**
 * @description: 首页
 */
class MainActivity : BaseActivity() {

    // Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
    // the first press always show it.
    private var exitTime: Long = 0

    override fun getLayoutResId(): Int {
        return R.layout.activity_main
    }

    var permissionsResult: PermissionsUtils.IPermissionsResult = object : PermissionsUtils.IPermissionsResult {
        override fun forbitPermissons() {
        }

        override fun passPermissons() {
        }
    }

    override fun init() {
        super.init()
        initTab()
        val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA)

        // Starts the request for the four permissions above; the answers arrive in
        // onRequestPermissionsResult, which passes them back to PermissionsUtils to complete this
        // check.
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult)
        // Checked each time init runs, so the dialog appears again until notifications are
        // enabled.
        if (!NotificationsUtils.isNotificationEnabled(applicationContext)) {
            DialogUtil.showNotifyDialog(this, getString(R.string.open_the_notification_to_receive))
        }
        UpdateUtil.updateVerSion(this, this, 1)
        // Stores this activity on the application singleton so other code holding CApp can reach
        // it.
        CApp.getInstance().mainActivity = this
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * 初始化Tab
     */
    private fun initTab() {
        // Tabs appear in the order they are added, so position 0 used below is the home tab; each
        // child pairs a pressed icon, a normal icon, a label and a new fragment.
        val list = ArrayList<TabViewChild>()
        val home = TabViewChild(R.mipmap.home_press, R.mipmap.home_normal, resources.getString(R.string.home), HomeFragment())
        val community = TabViewChild(R.mipmap.shequ_press, R.mipmap.shequ_normal, resources.getString(R.string.community), CommunityFragment())
        val contacts = TabViewChild(R.mipmap.wmtx_press, R.mipmap.wmtx_normal,
                resources.getString(R.string.civilization_counterparts), CivilizationCounterpartsFragment())
        val mine = TabViewChild(R.mipmap.mine_press, R.mipmap.mine_normal, resources.getString(R.string.mine), MineFragment())
        list.add(home)
        list.add(community)
        list.add(contacts)
        list.add(mine)
        tabView.setTextViewSelectedColor(Color.RED)
        tabView.setTextViewUnSelectedColor(resources.getColor(R.color.text_gray))
        // Height and icon size are converted from dp so they scale with screen density.
        tabView.setTabViewHeight(SystemUtil.dpToPx(this, 50f))
        tabView.setImageViewTextViewMargin(2)
        tabView.setTextViewSize(12)
        tabView.setImageViewWidth(SystemUtil.dpToPx(this, 25f))
        tabView.setImageViewHeight(SystemUtil.dpToPx(this, 25f))
        tabView.setTabViewGravity(Gravity.TOP)
        tabView.setTabViewDefaultPosition(0)
        tabView.setTabViewChild(list, supportFragmentManager)
        tabView.setOnTabChildClickListener(object : TabView.OnTabChildClickListener {
            override fun onTabChildClick(position: Int, currentImageIcon: ImageView, currentTextView: TextView) {
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at t=10000 gives 10000 > 2000, so the hint shows and exitTime
            // becomes 10000; a second press at 11500 gives 1500, so the process exits, while one
            // at 12500 would show the hint again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                val s = getString(R.string.pressExitAgain)
                val toast = Toast.makeText(this@MainActivity, s, Toast.LENGTH_SHORT)
                toast.show()
                exitTime = System.currentTimeMillis()
            } else {
                // Ends the whole process at once rather than finishing only this activity.
                System.exit(0)
            }
            false // 返回false,拦截后续的一些事件处理
        } else super.onKeyDown(keyCode, event)
    }

}
