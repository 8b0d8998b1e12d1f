/*
 * Base fragment that inflates the layout a subclass returns from getlayoutResId and then calls the
 * overridable init hook once the view exists. It also keeps a single loading dialog that
 * showProgressDialog creates on first use and hideDialog dismisses and clears.
 */
package com.obdedex.civilizationjn.base

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obdedex.civilizationjn.utils.DialogUtil

abstract class BaseMapFragment : Fragment() {

    private var mProgressDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with a null parent, so the container does not resolve the root's
        // layout params.
        return inflater.inflate(getlayoutResId(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init(savedInstanceState)
    }

    abstract fun getlayoutResId(): Int

    open fun init(savedInstanceState: Bundle?){}

    /**
     * 显示加载dialog
     */
    protected fun showProgressDialog() {
        showProgressDialog("加载中...")
    }

    protected fun showProgressDialog(message: String) {
        showProgressDialog(message, true)
    }

    /**
     * 已显示时保持显示
     */
    protected fun showProgressDialog(message: String, cancelable: Boolean) {
        // The dialog is built only when none is held, so a later call keeps the first message and
        // changes only whether it can be cancelled.
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtil.createLoadingDialog(activity, message, cancelable)
        }
        mProgressDialog!!.setCancelable(cancelable)
        if (!mProgressDialog!!.isShowing) {
            mProgressDialog!!.show()
        }
    }

    /**
     * 取消加载dialog
     */
    protected fun hideDialog() {
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }
    }
}
