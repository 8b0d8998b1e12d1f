/*
 * Base fragment that inflates the subclass layout and calls the init hook once the view exists. It
 * also manages one reusable loading dialog attached to the host activity.
 */
package com.obdedex.civilizationjn.base

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obdedex.civilizationjn.utils.DialogUtil

abstract class BaseFragment : Fragment() {

    private var mProgressDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing a null parent means the root's layout params are not resolved against the
        // container.
        return inflater.inflate(getlayoutResId(), null)
    }

    abstract fun getlayoutResId(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView has returned the view, so init can use requireView.
        init()
    }

    open fun init() {}

    // support 28's Fragment has no requireView(); the fragments read their views through it
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    protected fun showProgressDialog() {
        showProgressDialog("加载中...")
    }

    protected fun showProgressDialog(message: String) {
        showProgressDialog(message, true)
    }

    /**
     * An existing dialog keeps its original message, and only cancelable changes. hideDialog
     * clears the dialog so the next call creates a fresh one.
     */
    protected fun showProgressDialog(message: String, cancelable: Boolean) {
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtil.createLoadingDialog(activity, message, cancelable)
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


}
