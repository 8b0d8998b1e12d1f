package com.obdedex.civilizationjn.mvp.presenter

import com.obdedex.civilizationjn.mvp.contract.HotNewsContract
import com.obdedex.civilizationjn.utils.DataUtil

class HotNewsPresenter(val view: HotNewsContract.View) : HotNewsContract.Presenter {


    /**
     * The data comes from DataUtil.getHotNewsData(), and no network call is made.
     */
    override fun getHotNewsData() {
        view.onHotNewsSuccess(DataUtil.getHotNewsData())
    }
}
