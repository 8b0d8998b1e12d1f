/*
 * Lets the user change their password. The click handler checks that the current, new and
 * confirmation fields are non-empty and that the new password equals the confirmation, showing a
 * toast and stopping at the first check that fails. When all checks pass, it shows a progress
 * dialog and passes both passwords, each run through MUtils.md5_pass, to UpdatePasswordPresenter.
 * The presenter answers through onUpdatePasswordSuccess or onUpdatePasswordError; both close the
 * dialog and toast the message, and only success updates the stored password.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.text.TextUtils
import android.widget.Toast
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.UpdatePasswordContract
import com.obdedex.civilizationjn.mvp.presenter.UpdatePasswordPresenter
import com.obdedex.civilizationjn.utils.MUtils
import com.obdedex.civilizationjn.utils.Preference
import kotlinx.android.synthetic.main.activity_update_password.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class UpdatePasswordActivity : BaseActivity(), UpdatePasswordContract.View {
    /**
     * Built with this activity as its View, so the presenter's results come back into the two
     * callbacks below.
     */
    private var presenter = UpdatePasswordPresenter(this)

    override fun init() {
        super.init()
        initHeader()
        initEvent()
    }

    private fun initEvent() {
        updatePassword.onClick {
            if (TextUtils.isEmpty(oldPass.text.toString())) {
                Toast.makeText(this@UpdatePasswordActivity, "请输入现有密码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(newPassword.text.toString())) {
                Toast.makeText(this@UpdatePasswordActivity, "请输入新密码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(confimPassword.text.toString())) {
                Toast.makeText(this@UpdatePasswordActivity, "请确认新密码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // Compares the plain texts before hashing, so a mismatch never reaches the presenter.
            if (newPassword.text.toString() != confimPassword.text.toString()) {
                Toast.makeText(this@UpdatePasswordActivity, "请确认两次新密码确认一致", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // This dialog stays open until one of the two callbacks calls hideDialog.
            showProgressDialog("修改中...")
            this@UpdatePasswordActivity.presenter.updatePassword(MUtils.md5_pass(oldPass.text.toString()), MUtils.md5_pass(newPassword.text.toString()))
        }
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text = "修改密码"
    }

    /**
     * Backed by Preference under the key "password" with an empty default; assigning it writes
     * through that delegate.
     */
    private var passWord: String by Preference("password", "")

    override fun onUpdatePasswordSuccess(result: String) {
        hideDialog()
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
        // Stores the new password with the same md5_pass transform used for the request.
        passWord = MUtils.md5_pass(newPassword.text.toString())
    }

    override fun onUpdatePasswordError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    override fun getLayoutResId(): Int = R.layout.activity_update_password
}
