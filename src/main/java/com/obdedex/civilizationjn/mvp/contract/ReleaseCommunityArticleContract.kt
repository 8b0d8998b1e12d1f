/*
 * Pairs a Presenter that publishes a community article from a ReleaseCommunityParam with a View
 * receiving a String result, plus a second request that fetches MessageTypeModel.DataBean entries;
 * every failure reaches the View as a String.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.MessageTypeModel
import com.obdedex.civilizationjn.net.param.ReleaseCommunityParam

interface ReleaseCommunityArticleContract {
    interface View {
        fun onReleaseCommunityArticleSuccess(result: String)
        fun onReleaseCommunityArticleError(error: String)

        fun onMessageTypeSuccess(resultList: List<MessageTypeModel.DataBean>)
        fun onMessageTypeError(error: String)
    }

    interface Presenter : BasePresenter {

        fun ReleaseCommunityArticle(param: ReleaseCommunityParam)
        fun getMessageType()
    }
}
