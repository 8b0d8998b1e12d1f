/*
 * Collects a name, phone number, SMS code, one or more teams and a practice site, then submits a
 * volunteer registration through RegisterVolunteerPresenter. The presenter reports back through
 * the View callbacks. The team and site callbacks fill parallel lists that feed the tag flow
 * layout and the site dropdown. The send-code callback starts a countdown that the handler drives
 * second by second. On a successful registration the cached user is updated and two EventBus
 * events are posted.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.callback.RegisterVolunteerCallBack
import com.obdedex.civilizationjn.mvp.contract.RegisterVolunteerContract
import com.obdedex.civilizationjn.mvp.model.AllPracticeSiteModel
import com.obdedex.civilizationjn.mvp.model.AllTeamModel
import com.obdedex.civilizationjn.mvp.presenter.RegisterVolunteerPresenter
import com.obdedex.civilizationjn.net.event.EditEvent
import com.obdedex.civilizationjn.net.event.VolunteerRegisterEvent
import com.obdedex.civilizationjn.net.param.ParamUtil
import com.obdedex.civilizationjn.utils.DataUtil
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.UserInfoManager
import com.obdedex.civilizationjn.view.flowlayout.FlowLayout
import com.obdedex.civilizationjn.view.flowlayout.TagAdapter
import com.obdedex.civilizationjn.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.activity_register_volunteer.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class RegisteVolunteerActivity : BaseActivity(), RegisterVolunteerContract.View {

    /**
     * Site names shown in the dropdown, in the same order as listArtTypeAll; DataUtil.getTypeId
     * maps the chosen name back to a site using listArtTypeAll.
     */
    private val listArtType = ArrayList<String>()
    private val listArtTypeAll = ArrayList<AllPracticeSiteModel.DataBean>()
    private val listdate = ArrayList<String>()
    /**
     * listdate holds the tag labels and listTeam the matching beans by index, so the selected tag
     * position i is submitted as listTeam[i].id.
     */
    private val listTeam = ArrayList<AllTeamModel.DataBean>()

    private lateinit var adapterArtType: ArrayAdapter<String>
    private var presenter = RegisterVolunteerPresenter(this)

    private val selectList = ArrayList<String>()
    private var runnable: Runnable? = null
    /**
     * Remaining seconds of the send-code countdown, read and decremented by runnable.
     */
    private var secondsLeft = 0

    private var teamAdapter: TagAdapter<String>? = null



    /**
     * Handles no messages itself; it only schedules the countdown runnable.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_register_volunteer
    }

    /**
     * initLabel must run before initData, because initData starts the team request and
     * onAllTeamSuccess dereferences teamAdapter with !!.
     */
    override fun init() {
        super.init()
        initHeader()
        initLabel()
        initEvent()
        initData()
    }


    /**
     * The adapter is created before the requests so that onAllPracticeSiteSuccess can notify it;
     * one progress dialog covers both requests, and whichever callback arrives first hides it.
     */
    private fun initData() {
        //初始化适配器
        adapterArtType = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, listArtType)
        spinner.setAdapter(adapterArtType)

        showProgressDialog()
        presenter.getAllTeamSite()
        presenter.getAllPracticeSite()

    }

    private fun initEvent() {
        // Submission happens only when the explanation dialog reports onSuccess, which then runs
        // commitData.
        register.onClick {
          DialogUtil.showexPlainDialog(this@RegisteVolunteerActivity, object:RegisterVolunteerCallBack{
              override fun onSuccess() {
                  commitData()
              }
          })
        }
        sendCode.onClick {

           if(!TextUtils.isEmpty(phoneNum.text.toString())) {
               presenter.sendCode(phoneNum.text.toString())
           }else{
               Toast.makeText(this@RegisteVolunteerActivity,R.string.inputPhoneNum,Toast.LENGTH_SHORT).show()
           }
        }
    }

    /**
     * Checks the fields in order and stops at the first missing one with a toast; for example,
     * selected tag positions {0,2} with listTeam ids 5 and 9 produce selectList ["5","9"].
     */
    fun commitData()
    {
        if(TextUtils.isEmpty(name.text.toString())) {
            Toast.makeText(this,"请输入姓名",Toast.LENGTH_SHORT).show()
            return
        }
        if(TextUtils.isEmpty(phoneNum.text.toString())) {
            Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show()
            return
        }
        if(TextUtils.isEmpty(verification_code.text.toString())) {
            Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show()
            return
        }
        val selectPos = flowlayout.getSelectedList()
        // Cleared on every attempt so that repeated taps do not accumulate ids from earlier
        // selections.
        selectList.clear()
        for(pos in selectPos) {
            selectList.add("" + listTeam[pos].id)
        }

        if(selectList.size == 0)
        {
            Toast.makeText(this,"请选择志愿者团队",Toast.LENGTH_SHORT).show()
            return
        }

        // Only empty text is rejected here; the text is turned into a site id by
        // DataUtil.getTypeId against listArtTypeAll.
        if(spinner.text.toString() == null || spinner.text.toString() == "") {
            Toast.makeText(this,"请选择站点",Toast.LENGTH_SHORT).show()
            return
        }

        showProgressDialog("提交中...")

        presenter.RegisterVolunteer(ParamUtil.getRegisterVollParam(name.text.toString(),phoneNum.text.toString(),verification_code.text.toString(),selectList
                ,DataUtil.getTypeId(spinner.text.toString(),listArtTypeAll)))
    }


    private fun initLabel() {

        // Each tick shows the current count and then decrements it, reposting after 1000 ms.
        // startCountdown(60) shows 60S, 59S … 1S, and on the tick that finds 0 it restores the
        // label and re-enables the button.
        runnable = object : Runnable {
            override fun run() {
                if (secondsLeft == 0) {
                    sendCode.isEnabled = true
                    sendCode.text = getString(R.string.sendCode)
                    handler.removeCallbacks(this)
                } else {
                    sendCode.text = "$secondsLeft" + "S"
                    secondsLeft--
                    handler.postDelayed(this, 1000)
                }
            }
        }
        val inflater = LayoutInflater.from(this)
        // Inflates one TextView from R.layout.tv per name; the adapter wraps listdate, so names
        // appended there appear after notifyDataChanged.
        teamAdapter = object : TagAdapter<String>(listdate) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                var tv = inflater.inflate(R.layout.tv,flowlayout,false) as TextView
                tv.text = t
                return tv
            }
        }

        flowlayout.setAdapter(teamAdapter)

        // Nothing is tracked on selection; commitData reads the selected positions directly from
        // flowlayout.
        flowlayout.setOnSelectListener(object : TagFlowLayout.OnSelectListener {
            override fun onSelected(selectPosSet: MutableSet<Int>?) {

            }
        })
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick { onBackPressed() }
        headerTitle.text = "志愿者注册"
        // The right header icon opens the group registration screen.
        right.visibility = View.VISIBLE
        right.setImageResource(R.mipmap.group_apply)
        right.onClick{
            var intent = Intent(this@RegisteVolunteerActivity,VolunteerGroupRegisterActivity::class.java)
            startActivity(intent)
        }
    }

    private fun startCountdown(startSeconds: Int) {
        // Any pending tick is removed first, so a second send restarts the count rather than
        // running two chains that each decrement secondsLeft.
        handler.removeCallbacks(runnable)
        secondsLeft = startSeconds
        sendCode.isEnabled = false
        sendCode.text = "$secondsLeft" + "S"
        handler.post(runnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending tick so that runnable does not update sendCode after the activity is
        // destroyed.
        handler.removeCallbacks(runnable)
    }


    override fun onAllPracticeSiteSuccess(resultList: List<AllPracticeSiteModel.DataBean>) {
       hideDialog()
        // An empty result leaves the dropdown as it was.
        if(resultList.size >0)
        {
            //清空数据
            listArtTypeAll.clear()
            listArtTypeAll.addAll(resultList)
            for(bean in resultList)
                listArtType.add(bean.siteName)
            adapterArtType.notifyDataSetChanged()
        }

    }

    override fun onAllPracticeSiteError(error: String) {
       hideDialog()
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

    override fun onAllTeamSuccess(resultList: List<AllTeamModel.DataBean>) {
        hideDialog()
        listTeam.clear()
        listTeam.addAll(resultList)
        if(resultList.size > 0)
        {

            for(i in 0..( resultList.size -1))
                listdate.add(resultList[i].name)
        }
        // Notified even when the result is empty, so the flow layout redraws from listdate.
        teamAdapter!!.notifyDataChanged()
    }

    override fun onAllTeamError(error: String) {
        hideDialog()
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

    override fun onRegisterVolunteerSuccess(result: String) {
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this,"志愿者注册成功")
        // Marks the cached user as userType "1"; the two events let subscribed screens react to
        // the new registration.
        var obj = UserInfoManager.getInstance()
        var userInfo = obj.getUserInfo()
        userInfo.userType = "1"

        EventBus.getDefault().post(VolunteerRegisterEvent())
        EventBus.getDefault().post(EditEvent())

    }

    override fun onRegisterVolunteerError(error: String) {
        hideDialog()
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

    override fun onSendCodeSuccess(result: String) {
        // The countdown starts only after the server confirms the send; on error the button stays
        // enabled for another try.
        startCountdown(60)
        Toast.makeText(this,"发送验证码成功",Toast.LENGTH_SHORT).show()
    }

    override fun onSendCodeError(error: String) {
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

}
