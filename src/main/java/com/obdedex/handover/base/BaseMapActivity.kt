/*
 * Base activity that keeps the screen on, sets the layout from getLayoutResId, styles the status
 * bar and then calls init. It also gives subclasses one shared loading dialog, held in
 * mProgressDialog, and a way to hide the soft keyboard.
 */
package com.obdedex.handover.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import com.just.agentweb.R as AgentWebR
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.StatusBarUtil

abstract class BaseMapActivity: AppCompatActivity() {
    private var mProgressDialog: Dialog? = null
    abstract fun getLayoutResId(): Int
    /**
     * Created on first use, so the system service is only fetched when hideSoftKeyboard runs.
     */
    val inputMethodManager: InputMethodManager by lazy { getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The layout must be set before setStatusBar, because that step looks up R.id.header in
        // it.
        setContentView(getLayoutResId())
        setStatusBar()
        init(savedInstanceState)
    }

    open fun init(savedInstanceState: Bundle?){}

    /**
     * 设置状态栏颜色
     */
    open fun setStatusBar() {
        StatusBarUtil.setColor(this, resources.getColor(AgentWebR.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(this, findViewById<RelativeLayout>(R.id.header))
        StatusBarUtil.setLightMode(this)
    }

    /**
     * 打开等待框
     */
    protected fun showProgressDialog() {
        showProgressDialog(getString(R.string.loading))
    }

    /**
     * 打开等待框
     *
     * @param message 显示文字
     */
    fun showProgressDialog(message: String) {
        showProgressDialog(message, true)
    }

    /**
     * 打开等待框，已显示时保持显示
     *
     * @param message    显示文字
     * @param cancelable 是否可取消
     */
    protected fun showProgressDialog(message: String, cancelable: Boolean) {
        // The dialog is built only once. While it exists, later calls change only its cancelable
        // flag, so a new message does not appear until hideDialog clears the field.
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtil.createLoadingDialog(this, message, cancelable)
        }
        mProgressDialog!!.setCancelable(cancelable)
        if (!mProgressDialog!!.isShowing) {
            mProgressDialog!!.show()
        }
    }

    /**
     * 隐藏等待框
     */
    protected fun hideDialog() {
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
            // Clearing the field makes the next showProgressDialog build a new dialog with its own
            // message.
            mProgressDialog = null
        }
    }

    /**
     * 隐藏软键盘
     */
    fun hideSoftKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }
}
