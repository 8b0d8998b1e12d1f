/*
 * Drives a personal profile screen: it fills nickname, avatar, points, hours, a user-type icon,
 * level badges and a sign-in label from the cached UserInfoManager record when CApp reports a
 * login, or resets them to placeholders, and sends each tapped entry to its activity or to
 * LoginAndRegistActivity. MinePresenter answers user-info, sign and avatar requests through the
 * MineContract.View callbacks, while ActivityCheckInPresenter handles scanned codes. An avatar
 * change runs picker, onActivityResult, OSS upload, handler and presenter.updateAvatar, passing
 * the URL through the avater field. EventBus login, edit and TapeOut events redraw through
 * initInfo.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.Toast
import cn.bertsir.zbar.QrManager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.ActivityCheckInContract
import com.obdedex.civilizationjn.mvp.contract.MineContract
import com.obdedex.civilizationjn.mvp.model.LoginModel
import com.obdedex.civilizationjn.mvp.model.SignStatusModel
import com.obdedex.civilizationjn.mvp.presenter.ActivityCheckInPresenter
import com.obdedex.civilizationjn.mvp.presenter.MinePresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.MyOSSUtils
import com.obdedex.civilizationjn.net.event.EditEvent
import com.obdedex.civilizationjn.net.event.LoginEvent
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.ParamUtil
import com.obdedex.civilizationjn.ui.activitys.ContactUsActivity
import com.obdedex.civilizationjn.ui.activitys.DataAnalysisActivity
import com.obdedex.civilizationjn.ui.activitys.DurationDetailActivity
import com.obdedex.civilizationjn.ui.activitys.ImageDetailActivity
import com.obdedex.civilizationjn.ui.activitys.LoginAndRegistActivity
import com.obdedex.civilizationjn.ui.activitys.MyActActivity
import com.obdedex.civilizationjn.ui.activitys.MyCollectActivity
import com.obdedex.civilizationjn.ui.activitys.MyHelpActivity
import com.obdedex.civilizationjn.ui.activitys.MyServiceActivity
import com.obdedex.civilizationjn.ui.activitys.SettingActivity
import com.obdedex.civilizationjn.ui.activitys.UserInfoActivity
import com.obdedex.civilizationjn.ui.pop.SharePop
import com.obdedex.civilizationjn.utils.AlbumUtil
import com.obdedex.civilizationjn.utils.DataUtil
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.MUtils
import com.obdedex.civilizationjn.utils.ShareManager
import com.obdedex.civilizationjn.utils.UserInfoManager
import com.obdedex.civilizationjn.utils.VariableUtil
import kotlinx.android.synthetic.main.fragment_mine.*
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class MineFragment : BaseFragment(), MineContract.View, ActivityCheckInContract.View {
    private var presenter: MinePresenter = MinePresenter(this)
    private var presenter_check: ActivityCheckInPresenter = ActivityCheckInPresenter(this)
    /**
     * Holds the last uploaded avatar URL between successImg and the handler's message 0; it stays
     * empty until an upload succeeds.
     */
    private var avater: String = ""
    /**
     * Registers with EventBus before drawing, so events posted from here on reach the onEvent
     * handlers; views are filled and click listeners are wired once per init.
     */
    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initView()
        initEvent()
    }


    /**
     * Runs on every return to the screen; when logged in it asks for the user's record by id, and
     * onUserInfoSuccess then refreshes only points, hours and level, not name or avatar.
     */
    override fun onResume() {
        super.onResume();
        if (CApp.getInstance().login) {
            presenter.getUserInfo(UserInfoManager.getInstance().userInfo.id.toString())
        }
    }

    private fun initView() {
        initInfo()
    }

    @SuppressLint("SetTextI18n")
    private fun initInfo() {
        // Every value comes from the cached UserInfoManager record, so it shows whatever was
        // stored at login or at the last edit; the logged-in branch also drops the login link left
        // on the nickname by the logged-out branch.
        if (CApp.getInstance().login == true) {
            //已登录
            nikeName.setText(UserInfoManager.getInstance().userInfo.nickName)
            nikeName.setOnClickListener(null)
            ImageLoadUtil.LoadImage(activity, UserInfoManager.getInstance().userInfo.avatar, image)
            integral_num.setText("" + UserInfoManager.getInstance().userInfo.integral)
            duration.setText(UserInfoManager.getInstance().userInfo.duration + "h")
            if (UserInfoManager.getInstance().userInfo.userType.equals("1")) {
                //志愿者
                volunteers_icon.setVisibility(View.VISIBLE)
                volunteers_icon.setImageResource(R.mipmap.zhiyuanzhe_icon)
            } else if (UserInfoManager.getInstance().userInfo.userType
                    .equals("2") || UserInfoManager.getInstance().userInfo.userType
                    .equals("3") ){
                volunteers_icon.setVisibility(View.VISIBLE)
                volunteers_icon.setImageResource(R.mipmap.bj_zhiyuanzhe_icon)
            }
            else {
                volunteers_icon.setVisibility(View.GONE)
            }
            // The badge container is made visible here before initLevel, which hides it again for
            // level "0".
            level.visibility = View.VISIBLE
            initLevel(UserInfoManager.getInstance().userInfo.level)
            // Today's sign-in status arrives later in onSignStatusSuccess or onSignStatusError,
            // which set the label.
            presenter.signStatus()
        } else {
            // Logged out, every field returns to a placeholder and the nickname becomes a link to
            // login; the sign label is reset here directly because no status query is made without
            // a login.
            nikeName.setText("请登录")
            nikeName.onClick {
                startActivity(Intent(activity, LoginAndRegistActivity::class.java))
            }
            integral_num.setText("0")
            duration.setText("0h")
            volunteers_icon.setVisibility(View.GONE)
            image.setImageResource(R.mipmap.photo)
            level.visibility = View.GONE
            signStatus.text = "签到"
        }
    }

    /**
     * Levels "1" to "5" show that many badges from l1 upward, e.g. "3" shows l1, l2, l3 and hides
     * l4 to l8; "6", "7" and "8" show only their own badge. Any other string matches no branch and
     * leaves the badges as they were.
     */
    private fun initLevel(leve: String) {
        when (leve) {
            "0" -> level.visibility = View.GONE
            "1" -> {
                l1.visibility = View.VISIBLE
                l2.visibility = View.GONE
                l3.visibility = View.GONE
                l4.visibility = View.GONE
                l5.visibility = View.GONE
                l6.visibility = View.GONE
                l7.visibility = View.GONE
                l8.visibility = View.GONE
            }
            "2" -> {
                l1.visibility = View.VISIBLE
                l2.visibility = View.VISIBLE
                l3.visibility = View.GONE
                l4.visibility = View.GONE
                l5.visibility = View.GONE
                l6.visibility = View.GONE
                l7.visibility = View.GONE
                l8.visibility = View.GONE
            }
            "3" -> {
                l1.visibility = View.VISIBLE
                l2.visibility = View.VISIBLE
                l3.visibility = View.VISIBLE
                l4.visibility = View.GONE
                l5.visibility = View.GONE
                l6.visibility = View.GONE
                l7.visibility = View.GONE
                l8.visibility = View.GONE
            }
            "4" -> {
                l1.visibility = View.VISIBLE
                l2.visibility = View.VISIBLE
                l3.visibility = View.VISIBLE
                l4.visibility = View.VISIBLE
                l5.visibility = View.GONE
                l6.visibility = View.GONE
                l7.visibility = View.GONE
                l8.visibility = View.GONE
            }
            "5" -> {
                l1.visibility = View.VISIBLE
                l2.visibility = View.VISIBLE
                l3.visibility = View.VISIBLE
                l4.visibility = View.VISIBLE
                l5.visibility = View.VISIBLE
                l6.visibility = View.GONE
                l7.visibility = View.GONE
                l8.visibility = View.GONE
            }
            "6" -> {
                l1.visibility = View.GONE
                l2.visibility = View.GONE
                l3.visibility = View.GONE
                l4.visibility = View.GONE
                l5.visibility = View.GONE
                l6.visibility = View.VISIBLE
                l7.visibility = View.GONE
                l8.visibility = View.GONE
            }
            "7" -> {
                l1.visibility = View.GONE
                l2.visibility = View.GONE
                l3.visibility = View.GONE
                l4.visibility = View.GONE
                l5.visibility = View.GONE
                l6.visibility = View.GONE
                l7.visibility = View.VISIBLE
                l8.visibility = View.GONE
            }
            "8" -> {
                l1.visibility = View.GONE
                l2.visibility = View.GONE
                l3.visibility = View.GONE
                l4.visibility = View.GONE
                l5.visibility = View.GONE
                l6.visibility = View.GONE
                l7.visibility = View.GONE
                l8.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Most entries read the login flag at tap time, not when the listener is wired, so the same
     * listeners serve both logged-in and logged-out states without rewiring.
     */
    private fun initEvent() {
        duration_linear.onClick {
            if (CApp.getInstance().login) {
                startActivity(Intent(context, DurationDetailActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginAndRegistActivity::class.java))
            }
        }
        integral_linear.onClick {
        }
        userLinear.onClick {
        }
        // Picking an avatar starts the chain that ends in onActivityResult and uploadImage.
        image.onClick {
            if (CApp.getInstance().login) {
                AlbumUtil().toAvaverSelect(this@MineFragment, 1)
            } else {
                startActivity(Intent(activity, LoginAndRegistActivity::class.java))
            }
        }
        people_info.onClick {
            if (CApp.getInstance().login) {
                startActivity(Intent(activity, UserInfoActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginAndRegistActivity::class.java))
            }
        }
        // Whether to sign is decided from the label text, which setSignStatus keeps in step with
        // the server status; any text other than 签到 counts as signed and only shows a toast.
        sign_linear.onClick {
            if (CApp.getInstance().login) {
                if (signStatus.text == "签到") {
                    presenter.sign()
                } else {
                    Toast.makeText(requireActivity(), "今日已签到", Toast.LENGTH_SHORT).show()
                }
            } else {
                startActivity(Intent(activity, LoginAndRegistActivity::class.java))
                Toast.makeText(requireActivity(), "请先登录", Toast.LENGTH_SHORT).show()
            }
        }
        share.onClick {
            if (CApp.getInstance().login) {
                var entity: ShareManager.ShareEntity = ShareManager.ShareEntity()
                entity.title = "文明江宁"
                entity.content = "快来注册文明江宁吧"
                // The share link carries the user's userName as the refereeId query value appended
                // to Api.SHARE_URL.
                entity.shareUrl = Api.SHARE_URL + "?refereeId=" + UserInfoManager.getInstance().userInfo.userName
                SharePop(activity!!).setShareEntity_2(entity).show()
            } else {
                startActivity(Intent(activity, LoginAndRegistActivity::class.java))
            }
        }
        service_record.onClick {
            if (CApp.getInstance().login) {
                startActivity(Intent(activity, MyServiceActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginAndRegistActivity::class.java))
            }
        }
        activity_record.onClick {
            if (CApp.getInstance().login) {
                startActivity(Intent(activity, MyActActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginAndRegistActivity::class.java))
            }
        }
        myHelp.onClick {
            if (CApp.getInstance().login) {
                startActivity(Intent(activity, MyHelpActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginAndRegistActivity::class.java))
            }
        }
        my_collect.onClick {
            if (CApp.getInstance().login) {
                startActivity(Intent(activity, MyCollectActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginAndRegistActivity::class.java))
            }
        }
        // Scanning is not gated by login; account actions triggered by a code go to
        // presenter_check, whose outcomes come back as toasts.
        scan_linear.onClick {
            scan()
        }
        call_center.onClick {  if (CApp.getInstance().login) {
            startActivity(Intent(activity, ContactUsActivity::class.java))
        } else {
            startActivity(Intent(activity, LoginAndRegistActivity::class.java))
        }}
        setting.onClick {  if (CApp.getInstance().login) {
            startActivity(Intent(activity, SettingActivity::class.java))
        } else {
            startActivity(Intent(activity, LoginAndRegistActivity::class.java))
        }}

        data_analysis.onClick {  if (CApp.getInstance().login) {
            startActivity(Intent(activity, DataAnalysisActivity::class.java))
        } else {
            startActivity(Intent(activity, LoginAndRegistActivity::class.java))
        }}
    }

    /**
     * Starts the scanner with DataUtil's config and handles each decoded string inside run, where
     * return@run ends handling at the first matching rule; a string matching none is shown raw in
     * an info dialog.
     */
    private fun scan() {
        // Results are tested in this order and the first match wins. A URL that contains "checkIn"
        // and "_" is therefore treated as a check-in, not opened.
        QrManager.getInstance().init(DataUtil.getQRQrConfig(activity))
                .startScan(
                        activity
                ) { result ->
                    run {
                        if (result.contains("checkIn") && result.contains("_")) {
                            // The id is the second "_"-separated part: "checkIn_42" sends "42". A
                            // code without "_" goes on to the checks below.
                            var list: List<String> = result.split("_")
                            presenter_check.activityCheckIn(list.get(1), VariableUtil.CHECK_IN)
                            return@run
                        }
                        // Same split as check-in: "checkOut_42" sends "42" with CHECK_OUT to the
                        // same presenter call.
                        if (result.contains("checkOut") && result.contains("_")) {
                            var list: List<String> = result.split("_")
                            presenter_check.activityCheckIn(list.get(1), VariableUtil.CHECK_OUT)
                            return@run
                        }
                        // "actApply_42" registers for activity "42" rather than checking in.
                        if (result.contains("actApply") && result.contains("_")) {
                            var list: List<String> = result.split("_")
                            presenter_check.activityRegistration(list.get(1))
                            return@run
                        }
                        // Remaining text containing http opens in ImageDetailActivity with the
                        // whole string as the url extra.
                        if (result.contains("http")) {
                            startActivity(Intent(this.activity, ImageDetailActivity::class.java)
                                    .putExtra("title", "文明江宁")
                                    .putExtra("url", result))
                            return@run
                        }
                        DialogUtil.showInfoDialog(
                                activity,
                                "扫描结果为：\n$result"
                        )
                    }
                }
    }

    /**
     * Posts upload results onto the looper of the thread that built the fragment, so the view work
     * runs there whichever thread OSS calls back on; message 0 means success, 1 failure.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // Shows the uploaded image at once, then saves its URL to the profile;
                    // onUpdateAvatarSuccess later loads the URL the server returns.
                    ImageLoadUtil.LoadImage(activity, avater, image)
                    presenter.updateAvatar(ParamUtil.getUpdateAvater(avater))
                }
                1 -> Toast.makeText(requireActivity(), "上传失败", Toast.LENGTH_SHORT).show()
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Uploads the file under Api.AVATAR_NAME with an object name built from MUtils.getUUID() plus
     * "_avatar.jpg", so each upload gets its own name; only successImg is acted on, and a null URL
     * counts as a failure.
     */
    private fun uploadImage(imagePath: String) {
        MyOSSUtils.getInstance().upImage(activity,
                object : MyOSSUtils.OssUpCallback {
                    override fun successVideo(video_url: String?) {}
                    override fun successImg(img_url: String?) {
                        if (img_url != null) {
                            Log.e("url", img_url)
                            // The URL is stored before the message is sent so that the handler's
                            // branch 0 reads the new value.
                            avater = img_url;
                            handler.sendEmptyMessage(0)
                        } else {
                            handler.sendEmptyMessage(1)
                        }
                    }

                    override fun inProgress(progress: Long, zong: Long) {

                    }

                }, Api.AVATAR_NAME, MUtils.getUUID() + "_avatar.jpg", imagePath)
    }

    /**
     * Accepts only a successful picker result with request code PictureConfig.CHOOSE_REQUEST and
     * uses the first selected item; an empty selection does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            // 图片选择结果回调
            val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            if (selectList.size > 0) {
                var path: String
                // Prefers the compressed copy when the picker made one, otherwise the original
                // path.
                if (selectList.get(0).isCompressed) {
                    path = selectList.get(0).compressPath
                } else {

                    path = selectList.get(0).path
                }
                uploadImage(path)
            }
        }
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * All three events redraw the whole header from the cached user record; MAIN delivery keeps
     * the view updates on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        initInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EditEvent) {
        initInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TapeOut) {
        initInfo()
    }

    @SuppressLint("SetTextI18n")
    override fun onUserInfoSuccess(result: LoginModel.DataBean) {
        integral_num.setText("" + result.integral)
        duration.setText("" + result.duration + "h")
        initLevel(result.level)
    }


    override fun onUserInfoError(error: String) {

    }

    override fun onUpdateAvatarSuccess(result: String) {
        ImageLoadUtil.LoadImage(activity, result, image)
    }

    override fun onUpdateAvatarError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    /**
     * A successful sign returns the updated record, so points change at once and the label is set
     * to signed without another status query.
     */
    override fun onSignSuccess(result: LoginModel.DataBean) {
        integral_num.setText("" + result.integral)
        setSignStatus(VariableUtil.SIGNED)
        DialogUtil.showInfoDialog(activity, "签到成功")
    }

    override fun onSignError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    override fun onSignStatusSuccess(result: SignStatusModel.DataBean) {
        // checkInStatus is turned into a string so it can be compared with VariableUtil's
        // constants in setSignStatus.
        setSignStatus("" + result.checkInStatus)
    }

    /**
     * On a failed status query the label falls back to not signed, which lets the user tap sign
     * and leaves the decision to the server.
     */
    override fun onSignStatusError(error: String) {
        setSignStatus(VariableUtil.NOT_SIGN)
    }

    /**
     * Values other than NOT_SIGN and SIGNED leave the label unchanged.
     */
    private fun setSignStatus(status: String) {
        if (status == VariableUtil.NOT_SIGN) {
            signStatus.text = "签到"
        } else if (status == VariableUtil.SIGNED) {
            signStatus.text = "已签到"
        }
    }

    /**
     * Check-in, check-out and registration outcomes from scanning are all shown as toasts carrying
     * the presenter's message.
     */
    override fun onActivityCheckInSuccess(result: String) {
        Toast.makeText(requireActivity(), result, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityCheckInError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityRegistrationSuccess(result: String) {
        Toast.makeText(requireActivity(), result, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityRegistrationError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Pairs with the register in init; without it EventBus would keep a reference to this fragment
     * after it is destroyed and keep delivering events to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}

internal suspend fun CoroutineScope.mineFragmentInitEvent2(view:View?){
}

internal suspend fun CoroutineScope.mineFragmentInitEvent3(view:View?){
}
