/*
 * Full-screen popup for writing a comment. The constructor inflates the layout, wires the text box
 * and buttons, then wraps the view in a focusable PopupWindow. A text watcher enables the release
 * button only while the box has text. A release click hands the text to the OnNextclick listener
 * and closes the popup, and tapping viewRoot closes it without sending. show toggles the popup,
 * and setOnClickListener can swap the receiver after construction.
 */
package com.obdedex.civilizationjn.ui.pop

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Toast
import com.obdedex.civilizationjn.R
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 评论的popupwindow
 */
class PopComment(context: Context,clilistener: OnNextclick) : PopupWindow.OnDismissListener {

    var context: Context = context
    var mView: View? = null
    var mPopup: PopupWindow? = null
    /**
     * Receives the comment text on release; the instance is kept until setOnClickListener replaces
     * it.
     */
    var listener: OnNextclick? = clilistener
    var type = 0

    init {
        mView = initView()
        // MATCH_PARENT in both directions makes the popup cover the whole window rather than
        // wrapping its content.
        mPopup = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Focusable so the EditText inside the popup can take keyboard input.
        mPopup?.isFocusable = true
        mPopup?.animationStyle = R.style.popwin_anim_style
        mPopup?.setBackgroundDrawable(BitmapDrawable())
        mPopup?.setOnDismissListener(this)
        mPopup?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE//软键盘不会被弹出框遮住
    }

    private fun initView(): View? {
        var view = LayoutInflater.from(context).inflate(R.layout.popu_comment, null)
        var releaseComment = view.find<Button>(R.id.release_comment)
        var comment = view.find<EditText>(R.id.comment_et_edit)
        //监听文字发生变化
        comment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Any non-empty text enables the button with the btn_ceng background; clearing the box
            // disables it and greys it again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() != ""){
                    releaseComment.setBackgroundResource(R.drawable.btn_ceng)
                    releaseComment.isEnabled = true
                }else{
                    releaseComment.setBackgroundResource(R.drawable.btn_bg_grey2)
                    releaseComment.isEnabled = false
                }
            }

        })
        releaseComment.onClick {

            //未填内容
            if (TextUtils.isEmpty(comment.text.toString())){
                Toast.makeText(context,"评论内容不能为空",Toast.LENGTH_SHORT).show()
            }else{
                // The listener gets the text before dismiss runs, so it reads the comment while
                // the popup is still on screen.
                listener!!.onClick(comment.text.toString())
                mPopup!!.dismiss()
            }
        }


        val viewRoot = view.findViewById<View>(R.id.viewRoot)
        viewRoot.setOnClickListener {
            mPopup!!.dismiss()
        }

        return view
    }

    fun show() {
        // Calling show while the popup is visible hides it instead, so repeated calls alternate
        // between showing and hiding.
        if (mPopup?.isShowing as Boolean) {
            mPopup?.dismiss()

        } else {
            matchData()
            mPopup?.showAtLocation(mView, Gravity.CENTER, 0, 0)

        }

    }

    fun setOnClickListener(listener: OnNextclick?) {
        this.listener = listener
    }

    private fun matchData() {

    }

    override fun onDismiss() {

    }

    /**
     * Callback through which the popup hands back the entered comment text.
     */
    interface OnNextclick{
        fun onClick(comment:String)
    }


}
