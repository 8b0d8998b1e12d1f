/*
 * Presents VideoModel items as VideoListItemView rows and passes each model whole to the view's
 * bindView.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.VideoModel
import com.obdedex.civilizationjn.widget.VideoListItemView

class VideoListAdapter : BaseListAdapter<VideoModel, VideoListItemView>() {

    override fun refreshItemView(itemView: VideoListItemView, data: VideoModel) {
        itemView.bindView(data)
    }

    /**
     * Creates a separate view instance on each call from the given context.
     */
    override fun getItemView(context: Context): VideoListItemView {
        return VideoListItemView(context)
    }
}
