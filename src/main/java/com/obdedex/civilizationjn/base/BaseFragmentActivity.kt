/*
 * Base class for FragmentActivity screens. onCreate sets the layout from getLayoutResId, colours
 * the status bar and then calls init. It shares the same loading-dialog reuse rules as
 * BaseActivity: one dialog is created on first show and cleared on hide. While resumed, it listens
 * for local "Message" broadcasts and shows an info dialog for type "1".
 */
package com.obdedex.civilizationjn.base

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.content.LocalBroadcastManager
import android.view.inputmethod.InputMethodManager
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.StatusBarUtil

abstract class BaseFragmentActivity : FragmentActivity() {

    private var mProgressDialog: Dialog? = null

    /**
     * Lazily cached, so the service is fetched only when hideSoftKeyboard first runs.
     */
    val inputMethodManager: InputMethodManager by lazy{
        this.getSystemService(Context.INPUT_METHOD_SERVICE)  as InputMethodManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Init runs after the layout and status bar are set, so subclasses can access views in
        // init.
        setContentView(getLayoutResId())
        setStatusBar()
        init()
    }

    /**
     * 设置状态栏颜色，可以根据具体需求修改
     */
    open fun setStatusBar() {
        // Uses the primary colour and calls setColor without the extra argument that BaseActivity
        // passes.
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorPrimary))
    }

    abstract fun getLayoutResId(): Int

    open fun init() {}

    protected fun showProgressDialog() {
        showProgressDialog("加载中...")
    }

    protected fun showProgressDialog(message: String) {
        showProgressDialog(message, true)
    }

    /**
     * The message is used only at creation. A repeated call before hideDialog reuses the shown
     * dialog and just updates cancelable.
     */
    protected fun showProgressDialog(message: String, cancelable: Boolean) {
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtil.createLoadingDialog(this, message, cancelable)
        }
        mProgressDialog!!.setCancelable(cancelable)
        if (!mProgressDialog!!.isShowing) {
            mProgressDialog!!.show()
        }

    }

    protected fun hideDialog() {
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }
    }




    //隐藏软键盘
    fun hideSoftKeyboard() {
        // Hides the keyboard for the focused view. With no focus, a null token is passed.
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }


    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val data = intent.getStringExtra("data")
            val type = intent.getStringExtra("type")
            // Other type values, or a missing type, show nothing.
            if (type == "1") {
                DialogUtil.showInfoDialog(this@BaseFragmentActivity, data)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        filter.addAction("Message")
        // A new receiver is registered each time the activity resumes and removed in onPause.
        messageReceiver = MessageReceiver()
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver!!, filter)

    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver!!)
    }

    private var messageReceiver: MessageReceiver? = null
}
