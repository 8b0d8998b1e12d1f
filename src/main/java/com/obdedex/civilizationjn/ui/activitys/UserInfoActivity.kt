/*
 * Shows and edits the signed-in user's profile and volunteer status. On init it requests fresh
 * user info; on success it stores the result in UserInfoManager, fills the views and builds the
 * sex and birthday pickers, then asks for volunteer info, whose result decides which volunteer
 * panel shows and what tapping the status label does through volunType. Profile edits go through
 * UpdateInfoPresenter, while an avatar is first uploaded through MyOSSUtils and its URL then sent
 * to the server. EventBus is registered in init and unregistered in onDestroy, so both onEvent
 * handlers receive events only while the screen exists.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.MyVolunteerInfoContract
import com.obdedex.civilizationjn.mvp.contract.UpdateInfoContract
import com.obdedex.civilizationjn.mvp.contract.UserInfoContract
import com.obdedex.civilizationjn.mvp.model.LoginModel
import com.obdedex.civilizationjn.mvp.model.MyVolunteerInfoModel
import com.obdedex.civilizationjn.mvp.presenter.MyVolunteerInfoPresenter
import com.obdedex.civilizationjn.mvp.presenter.UpdateInfoPresenter
import com.obdedex.civilizationjn.mvp.presenter.UserInfoPresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.MyOSSUtils
import com.obdedex.civilizationjn.net.event.EditEvent
import com.obdedex.civilizationjn.net.event.LoginEvent
import com.obdedex.civilizationjn.net.event.VolunteerRegisterEvent
import com.obdedex.civilizationjn.net.param.ParamUtil
import com.obdedex.civilizationjn.net.param.UserInfoParam
import com.obdedex.civilizationjn.utils.AlbumUtil
import com.obdedex.civilizationjn.utils.ChooseUtil
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.MUtils
import com.obdedex.civilizationjn.utils.TimeUtil1
import com.obdedex.civilizationjn.utils.UserInfoManager

import java.util.Date

import kotlinx.android.synthetic.main.activity_user_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class UserInfoActivity : BaseActivity(), UpdateInfoContract.View,MyVolunteerInfoContract.View,UserInfoContract.View {

    private var type:Int =0
    /**
     * Chooses what tapping info_status does: 0 opens volunteer registration, 1 opens
     * certification, 2 shows an under-review toast, and 3 matches with no action. It is set in
     * initView and onMyVolunteerInfoSuccess from userType and the volunteer status.
     */
    private var volunType: Int=0
    /**
     * Held as a yyyy-MM-dd string produced by the birthday picker.
     */
    private var birthday: String?=null
    /**
     * Held as the string "1" or "2", built from the sex picker index.
     */
    private var sex: String?=null
    private var pickerView: OptionsPickerView<String>? = null
    private var mTimePickerView: TimePickerView? = null
    /**
     * Each presenter is built at field initialisation with this activity as its view, so its
     * results arrive through the matching override below.
     */
    private var presenter: UpdateInfoPresenter= UpdateInfoPresenter(this)
    private val volunteerInfoPresenter: MyVolunteerInfoPresenter= MyVolunteerInfoPresenter(this)
    private val userInfoPresenter: UserInfoPresenter = UserInfoPresenter(this)
    /**
     * Labels for the sex picker; index 0 becomes sex "1" and index 1 becomes sex "2".
     */
    private val optionsType = ArrayList<String>()
    override fun getLayoutResId(): Int {
        return R.layout.activity_user_info
    }

    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initHeader()
        initEvent()
        // The dialog shown here is hidden by onUserInfoSuccess or onUserInfoError; the numeric
        // user id becomes a string by concatenation with an empty string.
        showProgressDialog()
        userInfoPresenter.getUserInfo(""+UserInfoManager.getInstance().userInfo.id)
    }

    private fun initEvent() {
        rl_phone.setOnClickListener {
        }

        rl_pwd.setOnClickListener {
                startActivity(Intent(this,UpdatePasswordActivity::class.java))
        }

        rl_nickname.setOnClickListener {
            // Nickname editing opens only when authenticateType, compared as a string, is not "2";
            // EditActivity receives the field label and the current nickname as extras.
            if (UserInfoManager.getInstance().userInfo.authenticateType.toString() == "2") {

            } else {
                startActivity(Intent(this,EditActivity::class.java)
                    .putExtra("name","昵称")
                    .putExtra("content",tv_nick_name.text.toString()))
            }

        }
        rl_icon.onClick {
            // A user who is not logged in is sent to LoginAndRegistActivity instead of the album.
            if (CApp.getInstance().login) {
                    AlbumUtil().toAvaverSelect(this@UserInfoActivity, 1)
            } else {
                startActivity(Intent(this@UserInfoActivity,LoginAndRegistActivity::class.java))
            }

        }
        rl_sex.setOnClickListener {
            // pickerView is built in initView, so it stays null until a user-info callback has
            // run, and the ?. call then skips the tap.
            pickerView?.show()
            type = 2
        }

        findViewById<TextView>(R.id.info_status).onClick {
            when(volunType) {
                0 -> {
                    startActivity(Intent(this@UserInfoActivity,RegisteVolunteerActivity::class.java))
                }
                1 -> {
                    startActivity(Intent(this@UserInfoActivity,VolunteerCertificationActivity::class.java))
                }
                2 -> {
                    Toast.makeText(this@UserInfoActivity,"志愿者信息审核中",Toast.LENGTH_SHORT).show()
                }
                3 -> {

                }
            }
        }
        findViewById<Button>(R.id.register).onClick {
            startActivity(Intent(this@UserInfoActivity,RegisteVolunteerActivity::class.java))
        }
    }

    private var avater: String=""
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so upload results sent from the MyOSSUtils callback update views there. Message
     * 0 shows the uploaded avatar and sends its URL to the server; message 1 shows an
     * upload-failure toast.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    ImageLoadUtil.LoadImage(this@UserInfoActivity,avater,image)
                    presenter.updateAvatar(ParamUtil.getUpdateAvater(avater))
                }
                1 -> {
                    val toast = Toast.makeText(this@UserInfoActivity, "上传失败", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Uploads the chosen file under a name made of a fresh UUID plus "_avatar.jpg", so each upload
     * gets a distinct object name.
     */
    private fun uploadImage(imagePath:String) {
        MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {
            override fun successImg(img_url: String?) {
                if (img_url != null) {
                    Log.e("url",img_url)
                    // avater must be set before message 0 is sent, because the handler reads this
                    // field rather than the message; a null URL sends message 1 instead.
                    avater = img_url
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }

            }

            override fun successVideo(video_url: String?) {

            }

            override fun inProgress(progress: Long, zong: Long) {

            }
        }, Api.AVATAR_NAME, MUtils.getUUID()+"_avatar"+".jpg",imagePath)
    }

    /**
     * Refreshes nickname, sex and phone from the stored user info when an EditEvent arrives; sex 1
     * and 2 get their labels and any other value gets the fallback label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(o: EditEvent) {
        tv_nick_name.text = UserInfoManager.getInstance().userInfo.nickName
        if (UserInfoManager.getInstance().userInfo.sex == 1) {
            tv_sex.text = "男"
        } else if (UserInfoManager.getInstance().userInfo.sex == 2) {
            tv_sex.text = "女"
        } else {
            tv_sex.text = "未知"
        }
        tv_phone.text = MUtils.getPhone(UserInfoManager.getInstance().userInfo.phoneNumber)

    }

    /**
     * Re-queries volunteer status after a registration event; either volunteer-info callback hides
     * the dialog again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(o: VolunteerRegisterEvent) {
        showProgressDialog()
        volunteerInfoPresenter.MyVolunteerInfo()
    }

    /**
     * Fills the basic profile views from UserInfoManager and builds both pickers. It runs after
     * the user-info request whether it succeeded or failed, so on failure it shows whatever user
     * info was already stored.
     */
    private fun initView() {
        tv_nick_name.text = UserInfoManager.getInstance().userInfo.nickName
        ImageLoadUtil.LoadImage(this,UserInfoManager.getInstance().userInfo.avatar,image)
        if (UserInfoManager.getInstance().userInfo.sex == 1) {
            tv_sex.text = "男"
        } else if (UserInfoManager.getInstance().userInfo.sex == 2) {
            tv_sex.text = "女"
        } else {
            tv_sex.text = "保密"
        }
        tv_phone.text= MUtils.getPhone(UserInfoManager.getInstance().userInfo.phoneNumber)
        // userType "0" hides the volunteer panel and shows the register button at once, before
        // volunteer info returns.
        if (UserInfoManager.getInstance().userInfo.userType == "0") {
            findViewById<TextView>(R.id.info_status).visibility = View.GONE
            findViewById<LinearLayout>(R.id.volunteerInfo).visibility=View.GONE
            findViewById<LinearLayout>(R.id.registerBtn).visibility=View.VISIBLE
            volunType = 0
        }
        mTimePickerView = ChooseUtil.initTimePickView(this@UserInfoActivity, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                // The date is formatted to yyyy-MM-dd and parsed back before comparing with the
                // current time; a date after now, such as tomorrow, shows a toast and sends no
                // update.
                birthday = TimeUtil1.formatTime(date, "yyyy-MM-dd")
                if (TimeUtil1.parseTime(birthday,"yyyy-MM-dd") > System.currentTimeMillis()) {
                    val toast = Toast.makeText(this@UserInfoActivity, "您來之未來麽?", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    val param = UserInfoParam()
                    param.setBirthday(birthday.toString())
                    presenter.UpdateInfoList(param)
                }

            }
        }, "选择生日")
        optionsType.add("男")
        optionsType.add("女")
        pickerView = ChooseUtil.initPickview(this@UserInfoActivity, "选择性别", optionsType, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                // The picker index is shifted by one: index 0 sends sex "1" and index 1 sends "2".
                // The label is set before the request returns, so a failed update leaves the new
                // label on screen while onUpdateInfoError shows a toast.
                sex = ""+ (options1 + 1).toString()
                tv_sex.text = if (options1 == 0) "男" else "女"

                val param = UserInfoParam()
                param.setSex(sex!!)
                presenter.UpdateInfoList(param)

            }
        })
    }

    private fun initHeader() {
        headerTitle.text = "个人信息"
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
    }

    /**
     * Only RESULT_OK results for PictureConfig.CHOOSE_REQUEST are handled, and only the first
     * selected item is uploaded; a null intent or an empty list uploads nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调，压缩过则取压缩后路径，否则取原图路径
                    if (data!= null) {
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        if (selectList.size>0) {
                            if (selectList[0].isCompressed) {
                                val  compressPath = selectList[0].compressPath
                                uploadImage(compressPath)
                            } else {
                                val  path = selectList[0].path
                                uploadImage(path)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the stored user info with the server's copy and posts LoginEvent so other
     * subscribers can reload it; this screen's views are not redrawn here.
     */
    override fun onUpdateInfoSuccess(result: LoginModel.DataBean) {
        UserInfoManager.getInstance().userInfo = result
        EventBus.getDefault().post(LoginEvent())
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onUpdateInfoError(error: String) {
        val toast=Toast.makeText(this,error,Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Loads the avatar again from the server-returned string, after the handler has already shown
     * the uploaded URL, then posts LoginEvent.
     */
    override fun onUpdateAvatarSuccess(result: String) {
        ImageLoadUtil.LoadImage(this, result, image)
        EventBus.getDefault().post(LoginEvent())

    }
    override fun onUpdateAvatarError(error: String) {
        val toast=Toast.makeText(this,error,Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * On failure the volunteer panel is hidden and the register button shown, as for userType "0",
     * but volunType keeps its previous value.
     */
    override fun onMyVolunteerInfoError(error: String) {
        hideDialog()
        findViewById<TextView>(R.id.info_status).visibility = View.GONE
        findViewById<LinearLayout>(R.id.volunteerInfo).visibility=View.GONE
        findViewById<LinearLayout>(R.id.registerBtn).visibility=View.VISIBLE
    }

    /**
     * The rejection row is hidden first so it shows only for status -1. For userType "1" the
     * status picks label and volunType: -1 shows the reason row (1), 0 gives 1, 1 gives 2, and any
     * other value gives 3. For example, status 1 shows the review label, and a tap then only
     * toasts. userType "2" and "3" set volunType 3; any other userType leaves panels and volunType
     * unchanged.
     */
    override fun onMyVolunteerInfoSuccess(result: MyVolunteerInfoModel.DataBean) {
        hideDialog()
        findViewById<LinearLayout>(R.id.error_linear).visibility = View.GONE
        if (UserInfoManager.getInstance().userInfo.userType == "0") {
            findViewById<TextView>(R.id.info_status).visibility = View.GONE
            findViewById<LinearLayout>(R.id.volunteerInfo).visibility=View.GONE
            findViewById<LinearLayout>(R.id.registerBtn).visibility=View.VISIBLE
            volunType = 0
        } else if (UserInfoManager.getInstance().userInfo.userType == "1") {
            findViewById<TextView>(R.id.info_status).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.volunteerInfo).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.registerBtn).visibility=View.GONE
            if (result.status == -1) {
                findViewById<TextView>(R.id.info_status).text = "重新申请"
                volunType = 1
                findViewById<LinearLayout>(R.id.error_linear).visibility = View.VISIBLE
                if (result.notPassReasons!=null) {
                    findViewById<TextView>(R.id.error_info).text = "驳回原因：${result.notPassReasons}"
                } else {
                    findViewById<TextView>(R.id.error_info).text = "驳回原因：无"
                }
            } else if (result.status == 0){
                findViewById<TextView>(R.id.info_status).text = "申请成为网格员/白金志愿者"
                volunType = 1
            } else if (result.status == 1) {
                findViewById<TextView>(R.id.info_status).text = "信息审核中"
                volunType = 2
            } else  {
                findViewById<TextView>(R.id.info_status).text = "信息审核通过"
                volunType = 3
            }


        } else if (UserInfoManager.getInstance().userInfo.userType == "2") {
            findViewById<TextView>(R.id.info_status).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.volunteerInfo).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.registerBtn).visibility=View.GONE
            findViewById<TextView>(R.id.info_status).text="白金志愿者"
            volunType = 3
        } else if (UserInfoManager.getInstance().userInfo.userType == "3") {
            findViewById<TextView>(R.id.info_status).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.volunteerInfo).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.registerBtn).visibility=View.GONE
            findViewById<TextView>(R.id.info_status).text="网格员"
            volunType = 3
        }
        // Each null field shows "--". Birthday keeps the text before the first space, so
        // "1990-01-01 00:00:00" becomes "1990-01-01".
        findViewById<TextView>(R.id.tv_name).text = if (result.name == null) "--" else result.name
        findViewById<TextView>(R.id.zy_phone).text = if (result.phone==null) "--" else result.phone
        findViewById<TextView>(R.id.zy_birthday).text = if (result.birthday==null) "--" else result.birthday.split(" ")[0]
        findViewById<TextView>(R.id.zy_idcard).text = if (result.idCard==null) "--" else result.idCard
        findViewById<TextView>(R.id.zy_street).text = if (result.streetName==null) "--" else result.streetName
        findViewById<TextView>(R.id.zy_community).text = if (result.siteName==null) "--" else result.siteName
        findViewById<TextView>(R.id.zy_education).text = if (result.education==null) "--" else result.education
        findViewById<TextView>(R.id.zy_school).text = if (result.graduate==null) "--" else result.graduate
        findViewById<TextView>(R.id.zy_work).text = if (result.company==null) "--" else result.company
    }

    /**
     * Stores the fresh user info before initView reads it, then requests volunteer info; those
     * callbacks call hideDialog again even though the dialog was not shown again.
     */
    override fun onUserInfoSuccess(result: LoginModel.DataBean) {
        hideDialog()
        UserInfoManager.getInstance().userInfo = result
        initView()
        volunteerInfoPresenter.MyVolunteerInfo()
    }

    /**
     * initView still runs so the pickers exist and the stored info shows, but volunteer info is
     * not requested on this path.
     */
    override fun onUserInfoError(error: String) {
        hideDialog()
        initView()
        val toast=Toast.makeText(this,error,Toast.LENGTH_SHORT)
        toast.show()
    }


}
