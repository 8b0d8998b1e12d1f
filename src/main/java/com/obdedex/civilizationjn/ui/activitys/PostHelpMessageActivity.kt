/*
 * Collects a help request from a form and submits it through the presenter, after the user picks
 * an address on a separate screen. Tapping the address field runs a location-permission check, and
 * only a grant opens the picker. The chosen address comes back as a ChoiceAddressEvent over
 * EventBus, which stores the coordinates and fills the field. Commit checks login and the required
 * fields, shows a progress dialog and sends the parameters. The presenter answers through the
 * success or error callback, and both dismiss the dialog.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.PostHelpMessageContract
import com.obdedex.civilizationjn.mvp.presenter.PostHelpMessagePresenter
import com.obdedex.civilizationjn.net.event.ChoiceAddressEvent
import com.obdedex.civilizationjn.net.event.SendHelpEvent
import com.obdedex.civilizationjn.net.param.ParamUtil
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.PermissionsUtils
import kotlinx.android.synthetic.main.activity_post_help_message.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class PostHelpMessageActivity : BaseActivity(), PostHelpMessageContract.View {

    /**
     * The presenter gets this activity as its view, so results come back through
     * onPostHelpMessageSuccess or onPostHelpMessageError.
     */
    private var presenter = PostHelpMessagePresenter(this)

    /**
     * Set only by the address event and null until an address is picked; commit reads it with !!.
     */
    private var addressModel: ChoiceAddressEvent? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_post_help_message
    }

    override fun init() {
        super.init()
        // Registration must happen before the picker screen posts its event, or the chosen address
        // would not reach this screen.
        EventBus.getDefault().register(this)
        initHeader()
        initView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to PermissionsUtils so it can call passPermissons or forbitPermissons
        // on the callback that was given to chekPermissions.
        PermissionsUtils.getInstance()
            .onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Both location permissions are requested together before the address picker opens.
     */
    var permissions = arrayOf<String>(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    var permissionsResult: PermissionsUtils.IPermissionsResult =
        object : PermissionsUtils.IPermissionsResult {
            override fun passPermissons() {
                // Opens only after permission is granted; the chosen address comes back through
                // the Event subscriber.
                startActivity(Intent(this@PostHelpMessageActivity, ChoiceHelpAddressActivity::class.java))
            }

            override fun forbitPermissons() {
                Toast.makeText(this@PostHelpMessageActivity, "请允许定位权限", Toast.LENGTH_SHORT).show()
            }
        }

    private fun initView() {

        addressLarge.onClick {
            PermissionsUtils.getInstance()
                .chekPermissions(this@PostHelpMessageActivity, permissions, permissionsResult);
        }

        commit.onClick {
            // The checks run in this order: login, description, address, detailed address. The
            // first one that fails shows a toast and stops, so no dialog or request starts.
            if (!CApp.getInstance().login) {
                startActivity(Intent(this@PostHelpMessageActivity, LoginAndRegistActivity::class.java))
                Toast.makeText(this@PostHelpMessageActivity, "请先登录", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(description.text.toString())) {
                Toast.makeText(this@PostHelpMessageActivity, "请输入问题描述", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(addressLarge.text.toString())) {
                Toast.makeText(this@PostHelpMessageActivity, "请选择地址", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(detailed_ad.text.toString())) {
                Toast.makeText(this@PostHelpMessageActivity, "请输入详细地址", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            showProgressDialog("提交中...")

            // The radio choice is sent as a string: "1" when rb1 is checked and "0" otherwise.
            val type = when {
                rb1.isChecked -> 1
                else -> 0
            }

            // The latitude and longitude come from the last address event, not from the text in
            // the address field.
            presenter.PostHelpMessage(
                ParamUtil.getHelpMessageParam(
                    description.text.toString(),
                    addressLarge.text.toString(),
                    "" + type,
                    detailed_ad.text.toString(),
                    addressModel!!.latLng.latitude,
                    addressModel!!.latLng.longitude
                )
            )
        }
        radioGroup.setOnCheckedChangeListener { _, _ ->
        }
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick { onBackPressed() }
        headerTitle.text = "相 助"
    }


    //发布求助信息成功
    override fun onPostHelpMessageSuccess(result: String) {
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this, "需求发布成功")
        // Posts SendHelpEvent so that other subscribers can react to the new request.
        EventBus.getDefault().post(SendHelpEvent())
    }

    //发布求助信息失败
    override fun onPostHelpMessageError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    //EventBus 接收选择地址事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: ChoiceAddressEvent) {
        addressModel = messageEvent
        addressLarge.text = messageEvent.address
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in init, so EventBus stops calling this finished activity.
        EventBus.getDefault().unregister(this)
    }

}
