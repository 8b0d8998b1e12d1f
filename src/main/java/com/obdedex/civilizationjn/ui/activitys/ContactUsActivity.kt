/*
 * Collects a message from the content field and submits it through SubmitAdvicePresenter, which
 * answers through the two SubmitAdviceContract.View callbacks. Pressing commit opens a progress
 * dialog before the request. Both callbacks close that dialog with hideDialog. Success then shows
 * a thank-you info dialog, and an error shows the presenter's message as a toast.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.widget.Toast
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.SubmitAdviceContract
import com.obdedex.civilizationjn.mvp.presenter.SubmitAdvicePresenter
import com.obdedex.civilizationjn.utils.DialogUtil
import kotlinx.android.synthetic.main.activity_contact_us.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ContactUsActivity:BaseActivity(),SubmitAdviceContract.View{


    private var presenter= SubmitAdvicePresenter(this)

    override fun onSubmitAdviceSuccess(resultList: String) {
        hideDialog()
        DialogUtil.showInfoDialog(this, "留言提交成功，感谢您的支持！")
    }

    override fun onSubmitAdviceError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    override fun init() {
        super.init()
        initHeader()
        initView()
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick { onBackPressed() }
        headerTitle.text="联系我们"

    }

    override fun getLayoutResId(): Int = R.layout.activity_contact_us


    private fun initView() {
        commit.onClick {
            showProgressDialog("提交中...")
            // The text is sent as typed, with no check here for an empty message.
            presenter.submitAdviceIn(content.text.toString())
        }
    }
}
