/*
 * Full-screen popup that shares content to one of four targets: Weibo, WeChat moments, WeChat and
 * QQ. The caller passes the content in through setShareEntity_2 before showing the popup. Each
 * target's click writes that platform's name into the entity's Platform field and passes the
 * entity to the ShareManager singleton. The context is cast to Activity for this call, and then
 * the popup is dismissed. The delete icon only dismisses. show toggles between showing and hiding.
 */
package com.obdedex.civilizationjn.ui.pop

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.utils.ShareManager
import org.jetbrains.anko.find

class SharePop(context: Context) : PopupWindow.OnDismissListener {


    /**
     * Every share click casts this to Activity, so sharing works only when the popup is built with
     * an Activity context.
     */
    var context: Context = context
    var mView: View? = null
    var mPopup: PopupWindow? = null
    /**
     * One entity serves all four targets; each click overwrites Platform, so afterwards it holds
     * the name of the last target tapped.
     */
    var shareEntity: ShareManager.ShareEntity? = null

    init {
        mView = initView()
        // The popup fills the whole window in both directions.
        mPopup = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mPopup?.isFocusable = true
        mPopup?.animationStyle = R.style.popwin_anim_style
        mPopup?.setBackgroundDrawable(BitmapDrawable())
        mPopup?.setOnDismissListener(this)
        mPopup?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE//软键盘不会被弹出框遮住
    }

    private fun initView(): View? {
        var view = LayoutInflater.from(context).inflate(R.layout.pop_share_invite, null)

        var ivDelete = view.find<ImageView>(R.id.iv_delete)
        //点击微博分享
        var llWeiBo = view.find<LinearLayout>(R.id.ll_weibo)
        //点击朋友圈
        var llMoments = view.find<LinearLayout>(R.id.ll_moments)
        //点击微信分享
        var llWeChat = view.find<LinearLayout>(R.id.ll_wechat)
        //点击QQ分享
        var llQQ = view.find<LinearLayout>(R.id.ll_qq)

        llWeiBo.setOnClickListener {
            // If setShareEntity_2 was never called, this assignment is skipped and null is passed to
            // share.
            shareEntity?.Platform = ShareSDK.getPlatform(SinaWeibo.NAME).name

            // The Activity and entity go to the ShareManager singleton; the popup closes only
            // after share returns.
            ShareManager.getInstance().share(context as Activity,shareEntity)
            mPopup!!.dismiss()
        }

        llWeChat.setOnClickListener {
            // Same flow as Weibo, with the WeChat platform name written into the entity.
            shareEntity?.Platform = ShareSDK.getPlatform(Wechat.NAME).name

            ShareManager.getInstance().share(context as Activity,shareEntity)
            mPopup!!.dismiss()
        }

        llMoments.setOnClickListener {
            // Same flow, with the WeChat moments platform name.
            shareEntity?.Platform = ShareSDK.getPlatform(WechatMoments.NAME).name

            ShareManager.getInstance().share(context as Activity,shareEntity)
            mPopup!!.dismiss()
        }

        llQQ.setOnClickListener {
            // Same flow, with the QQ platform name.
            shareEntity?.Platform = ShareSDK.getPlatform(QQ.NAME).name

            ShareManager.getInstance().share(context as Activity,shareEntity)
            mPopup!!.dismiss()
        }


        // Closes the popup without calling ShareManager or changing the entity.
        ivDelete.setOnClickListener {
            mPopup!!.dismiss()
        }

        return view
    }

    fun show() {
        // A second call while the popup is visible hides it rather than showing it again.
        if (mPopup?.isShowing as Boolean) {
            mPopup?.dismiss()

        } else {
            matchData()
            mPopup?.showAtLocation(mView, Gravity.CENTER, 0, 0)

        }

    }

    /**
     * Returns this so calls can chain, e.g. SharePop(activity).setShareEntity_2(entity).show().
     */
    fun setShareEntity_2(shareEntity: ShareManager.ShareEntity):SharePop{
        // Only the reference is stored, so the Platform writes made by later clicks also change
        // the caller's entity object, and a later call replaces any earlier entity.
        this.shareEntity= shareEntity
        return this
    }

    private fun matchData() {

    }

    override fun onDismiss() {

    }


}
