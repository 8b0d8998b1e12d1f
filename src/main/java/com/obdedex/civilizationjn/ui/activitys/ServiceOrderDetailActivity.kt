/*
 * Shows the details of one service item passed in through the intent and lets a logged-in user
 * book it. init fills the header, then reads the item into model and the views, then wires the
 * booking button. A click either sends the user to log in or opens a name-and-phone dialog whose
 * confirmation hands the item id to the presenter. The presenter answers through the two View
 * callbacks, which close the progress dialog shown before the request.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.content.Intent
import android.view.View
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.callback.MakeAppointmentCallBack
import com.obdedex.civilizationjn.mvp.contract.MakeAppointmentContract
import com.obdedex.civilizationjn.mvp.model.ActivityAuditionModel
import com.obdedex.civilizationjn.mvp.presenter.MakeAppointmentPresenter
import com.obdedex.civilizationjn.net.event.ServiceOrderEvent
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.ImageLoadUtil

import kotlinx.android.synthetic.main.activity_service_order_detail.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class ServiceOrderDetailActivity:BaseActivity(),MakeAppointmentContract.View {

    override fun getLayoutResId(): Int {
        return R.layout.activity_service_order_detail
    }

    /**
     * Built when the activity object is constructed, so it already exists by the time any click
     * can reach it.
     */
    var presenter = MakeAppointmentPresenter(this)
    /**
     * Stays null until initView reads the intent extra. The booking click reads it only when the
     * user confirms the dialog.
     */
    var model: ActivityAuditionModel.DataBean? = null

    override fun init() {
        super. init()
        initHeader()
        initView()
        initEvent()
    }

    private fun initEvent() {
        make_appointment.onClick {
            if(CApp.instance.getLogin()){
                DialogUtil.showMakeAppointmentDialog(this@ServiceOrderDetailActivity, object : MakeAppointmentCallBack{
                    override fun onConfirm(name : String, phone: String) {
                        showProgressDialog("预约中")
                        // Concatenating with an empty string turns the id into the String the
                        // presenter takes.
                        presenter.makeAppointment("" + model!!.id,name,phone)
                    }
                })
            }else{
                // A logged-out user is sent to the login screen, and no booking request is made.
                startActivity(Intent(this@ServiceOrderDetailActivity,LoginAndRegistActivity::class.java))
                Toast.makeText(this@ServiceOrderDetailActivity,"请先登录",Toast.LENGTH_SHORT).show()
            }

        }
    }

    private fun initView() {
        // The cast is to a nullable type, so a missing "data" extra leaves model null and every
        // view keeps its layout default.
        this.model = intent.getSerializableExtra("data") as ActivityAuditionModel.DataBean?
        val model = this.model
        if (model != null) {
            ImageLoadUtil.LoadImage(this,model.picture,image)
            content.setText(model.content)
            type.setText(model.category)
            target.setText(model.target)
            accountability_unit.setText(model.company)
            contact.setText(model.linkman)

            // Comparing from the literal side means a null status counts as not "0". For example,
            // "0" shows the booking row, while "1" or null hides it.
            if("0".equals(model.appointStatus)){
                linear.visibility = View.VISIBLE
            }else{
                linear.visibility = View.GONE
            }
        }
    }

    private fun initHeader() {

        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            this@ServiceOrderDetailActivity.onBackPressed()
        }
        headerTitle.text = "预  约"

    }

    /**
     * Posts ServiceOrderEvent after the success dialog so any EventBus subscriber of that type can
     * react to the new booking.
     */
    override fun onMakeAppointmentSuccess(resultList: String) {
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this,"预约成功！")
        EventBus.getDefault().post(ServiceOrderEvent())
    }

    override fun onMakeAppointmentError(error: String) {
        hideDialog()
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }
}
