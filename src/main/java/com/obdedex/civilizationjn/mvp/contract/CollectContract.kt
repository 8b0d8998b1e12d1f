/*
 * Contract for collecting an article, identified by id and category, that answers with one success
 * string or one error string.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

interface CollectContract {
    interface View{
        fun onCollectSuccess(result: String)
        fun onCollectError(error:String)
    }
    interface Presenter:BasePresenter{
        fun collect(articleId:String,category:String)
    }
}
