/*
 * Loads entries for a numeric category from Api.GET_CIVILIZED_PRACTICE_BYCATEGORY as JSON POST
 * requests and parses each reply into CivilizedPracticeModel. The first-load method and the
 * load-more method build the same CivilizedPracticeParam except for its first argument, and they
 * report to separate view callbacks. A returnCode of "200" delivers the data, with null replaced
 * by an empty list. Other codes deliver the server's msg, and code 40003 also clears the login
 * flag and posts TapeOut. Transport failures use the same error callbacks.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.VulnerableGroupContract
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.CivilizedPracticeParam
import org.greenrobot.eventbus.EventBus

/**
 * 关心关爱弱势群体 presenter
 * @property view VulnerableGroupContract.View
 */
class VulnerableGroupPresenter(val view: VulnerableGroupContract.View) : VulnerableGroupContract.Presenter {

    /**
     * 关心关爱弱势群体数据
     * @param category Int
     */
    override fun getVulnerableGroupData(category: Int) {
        // The first argument is fixed at 0 and the second at 10, and the category is passed
        // through unchanged, so this call always asks for the same starting block of a category.
        val param = CivilizedPracticeParam(0, 10, category)
        val json = Gson().toJson(param)
        RequestUtil.sendRequestPost(json, Api.GET_CIVILIZED_PRACTICE_BYCATEGORY, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, CivilizedPracticeModel::class.java)
                if (model.returnCode == "200") {
                    val data = model.data
                    // Turning null data into an empty list means the view sees a list on every
                    // success, even when the server sends no data field at all.
                    if (data != null) {
                        view.onVulnerableGroupSuccess(data)
                    } else {
                        view.onVulnerableGroupSuccess(mutableListOf())
                    }
                } else {
                    // For code 40003 the login state is changed and TapeOut is broadcast before
                    // the error reaches the view, the same order used by every request in this
                    // presenter.
                    if (model.returnCode == "40003") {
                        CApp.instance.setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onVulnerableGroupError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onVulnerableGroupError(error!!)
            }
        })
    }

    /**
     * 获取更多关心关爱弱势群体数据
     * @param category Int
     * @param pos Int
     */
    override fun getMoreVulnerableGroupData(category: Int, pos: Int) {
        // The argument order here is pos first and category last, the reverse of this method's own
        // parameter order; for example, category 3 with pos 10 builds CivilizedPracticeParam(10,
        // 10, 3).
        val param = CivilizedPracticeParam(pos, 10, category)
        val json = Gson().toJson(param)
        RequestUtil.sendRequestPost(json, Api.GET_CIVILIZED_PRACTICE_BYCATEGORY, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, CivilizedPracticeModel::class.java)
                if (model.returnCode == "200") {
                    val data = model.data
                    if (data != null) {
                        // Results go to the onMore callback so that the view can handle an
                        // additional block separately from the first load.
                        view.onMoreVulnerableGroupSuccess(data)
                    } else {
                        view.onMoreVulnerableGroupSuccess(mutableListOf())
                    }
                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreVulnerableGroupError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onMoreVulnerableGroupError(error!!)
            }
        })
    }

}
