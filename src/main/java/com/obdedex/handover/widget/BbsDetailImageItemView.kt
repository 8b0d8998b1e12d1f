/*
 * Shows a single image in a detail screen. The view inflates its layout into itself in init, and
 * bindView loads the given image address into it.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import kotlinx.android.synthetic.main.bbs_detail_image_item_view.view.*

class BbsDetailImageItemView constructor(context: Context?, attrs: AttributeSet? = null):RelativeLayout(context,attrs){
    init {
        inflate(context, R.layout.bbs_detail_image_item_view, this)
    }


    fun bindView(data:String){
        // This view passes a plain String address to ImageLoadUtil.LoadImageUrl, while the comment
        // rows call LoadImage with the avatar.
        ImageLoadUtil.LoadImageUrl(context,data,image)
    }
}
