/*
 * Edits one profile field, labelled by the "name" extra and prefilled from the "content" extra.
 * Saving rejects blank input and builds a UserInfoParam from the cached user info, with only the
 * edited field replaced. It then sends the param through the presenter. On success it stores the
 * returned user, posts EditEvent and closes the screen. On error it only shows a toast.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.UpdateInfoContract
import com.obdedex.civilizationjn.mvp.model.LoginModel
import com.obdedex.civilizationjn.mvp.presenter.UpdateInfoPresenter
import com.obdedex.civilizationjn.net.event.EditEvent
import com.obdedex.civilizationjn.net.param.UserInfoParam
import com.obdedex.civilizationjn.utils.UserInfoManager

import kotlinx.android.synthetic.main.act_edit.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class EditActivity : BaseActivity(),UpdateInfoContract.View{
    private var presenter:UpdateInfoPresenter = UpdateInfoPresenter(this)
    /**
     * The label from the intent; sava compares it with fixed labels to decide which field takes
     * the typed text.
     */
    var name:String? = null
    override fun getLayoutResId(): Int {
        return R.layout.act_edit
    }

    /**
     * initIntentData must run first, because initHeader and initView both read name.
     */
    override fun init() {
        super.init()
        initIntentData()
        initHeader()
        initView()
    }

    private fun initView(){
        edit.hint = "请输入您的"+name
    }

    private fun initIntentData(){
        name = intent.getStringExtra("name")
        val content = intent.getStringExtra("content")
        if(content!=null){
            edit.setText(content)
        }
    }
    private fun initHeader(){
        headerTitle.text = name
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
        right_text.visibility = View.VISIBLE
        right_text.text = "保存"
        right_text.onClick {
            sava()
        }
    }

    override fun onUpdateInfoSuccess(result: LoginModel.DataBean) {
       Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show()
        val accounntManager = UserInfoManager.getInstance()
        // The cached user is replaced so that later screens and later saves start from the saved
        // values.
        accounntManager.userInfo =result
        // Subscribers to EditEvent learn that the profile changed.
        EventBus.getDefault().post(EditEvent())
        finish()
    }

    // Only the field named by `name` takes the new value; the rest keep the current user info
    private fun sava(){
        val text = edit.text.toString()
        val trim = text.trim()
        // Whitespace-only input counts as empty, and only the trimmed text is sent.
        if(TextUtils.isEmpty(trim)){
            Toast.makeText(this,"请输入您的"+name,Toast.LENGTH_SHORT).show()
            return
        }
        val accounntManager = UserInfoManager.getInstance()
        val info = accounntManager.userInfo
        var params = UserInfoParam()
        // For example, with name "QQ" only qq takes the trimmed text and every other field is
        // copied. A label matching none of the branches resends the current values unchanged.
        params.nickName =  if(name!! == "昵称") trim else info.nickName
        params.realName =  if(name!! == "真实姓名") trim else info.realName
        // A null birthday leaves the param's own default in place.
        if(info.birthday!=null){
            params.birthday = info.birthday
        }
        params.sex = info.sex.toString()
        params.email =  if(name!! == "邮箱") trim else info.email
        params.qq = if(name!! == "QQ") trim else info.qq
        params.weChat = if(name!! == "微信") trim else info.weChat
        presenter.UpdateInfoList(params)
    }
    override fun onUpdateInfoError(error: String) {
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

    override fun onUpdateAvatarError(error: String) {

    }

    override fun onUpdateAvatarSuccess(result: String) {

    }
}
