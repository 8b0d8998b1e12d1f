/*
 * Shows one comment row with avatar, user name, time and indented text taken from a CommentModel.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.CommentModel

import org.raphets.roundimageview.RoundImageView

class CommentItemView constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {


    init {
        View.inflate(context, R.layout.comment_item_view, this)
    }

    fun bindView(data: CommentModel){
        // image is used as a drawable resource id, so the avatar comes from bundled resources, not
        // a loaded URL.
        findViewById<RoundImageView>(R.id.image).setImageResource(data.image)
        findViewById<TextView>(R.id.userName).text = data.name
        findViewById<TextView>(R.id.time).text = data.time
        findViewById<TextView>(R.id.comment).text = "        "+data.content
    }
}
