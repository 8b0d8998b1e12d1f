/*
 * Base class for the app's activities. onCreate keeps the screen on, inflates the subclass layout,
 * styles the status bar and then calls the init hook. A single loading dialog is created on first
 * show, reused while it exists and dropped on hide. While the activity is resumed, a local
 * receiver for the "Message" action shows an info dialog. Subclasses must supply getLayoutResId.
 */
package com.obdedex.civilizationjn.base

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.StatusBarUtil

abstract class BaseActivity : AppCompatActivity() {

    private var mProgressDialog: Dialog? = null

    /**
     * Resolved on first access and then cached, so hideSoftKeyboard looks up the service only once
     * per activity.
     */
    val inputMethodManager: InputMethodManager by lazy{
        this.getSystemService(Context.INPUT_METHOD_SERVICE)  as InputMethodManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies to every subclass, so no screen built on this class lets the device lock while
        // its window is visible.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON//屏幕常亮，不锁屏
        )
        // The layout must be set before setStatusBar, which looks up R.id.header in it. Init runs
        // last, so subclass code can already find its views.
        setContentView(getLayoutResId())
        setStatusBar()
        init()
    }

    /**
     * 设置沉浸式状态栏，可以根据不同页面的需求自由设置
     */
    open fun setStatusBar() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(this, findViewById<RelativeLayout>(R.id.header))
        StatusBarUtil.setLightMode(this)
    }

    abstract fun getLayoutResId(): Int

    open fun init() {}

    protected fun showProgressDialog() {
        showProgressDialog(getString(R.string.loading))
    }

    fun showProgressDialog(message: String) {
        showProgressDialog(message, true)
    }

    /**
     * The message is passed only when the dialog is created. Calling show("A") and then show("B")
     * without hideDialog in between reuses the first dialog and never passes "B". Only the
     * cancelable flag is applied on every call.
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

    /**
     * Clearing the reference makes the next show build a new dialog with the new message.
     */
    protected fun hideDialog() {
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }
    }

    fun hideSoft(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)  //隐藏键盘
    }

    fun showSoft(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, for example through
        // hideSoft or hideSoftKeyboard.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }




    /**
     * //隐藏软键盘
     */
    fun hideSoftKeyboard() {
        // Uses the token of whichever view has focus, so the caller does not need to pass a view.
        // When nothing is focused the token is null.
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }


    /**
     * Only a "type" extra equal to "1" produces an info dialog with the "data" extra. Any other
     * type, including a missing one, is ignored.
     */
    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val data = intent.getStringExtra("data")
            val type = intent.getStringExtra("type")
            if (type == "1") {
                DialogUtil.showInfoDialog(this@BaseActivity, data)
            }

        }
    }

    /**
     * A new receiver is created on each resume and registered only while the activity is in the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        filter.addAction("Message")
        messageReceiver = MessageReceiver()
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver!!, filter)

    }

    override fun onPause() {
        super.onPause()
        // Depends on onResume having assigned messageReceiver, which the lifecycle order
        // guarantees before onPause.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver!!)
    }

    private var messageReceiver: MessageReceiver? = null
}
