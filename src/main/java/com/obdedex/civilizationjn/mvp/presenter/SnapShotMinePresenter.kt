/*
 * Fetches records from GET_MY_CIVILIZEDSCENE page by page and hands them to the view, with
 * distinct callbacks for the first page and for more. Only PageLimitParam(position, 10) is sent,
 * with no other identifier. Replies parse as SnapShotModel. "200" is success, with null data
 * replaced by an empty list. Other codes send msg to the error callback, and "40003" first clears
 * the login flag and posts TapeOut.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.SnapShotMineContract
import com.obdedex.civilizationjn.mvp.model.SnapShotModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.PageLimitParam
import org.greenrobot.eventbus.EventBus

class SnapShotMinePresenter(val view:SnapShotMineContract.View):SnapShotMineContract.Presenter {

    override fun getSnapShotMine() {
        // This always requests position 0 with size 10, so calling it again reloads the first page
        // rather than advancing.
        RequestUtil.sendRequestPost(Gson().toJson(PageLimitParam(0,10)).toString(),
            Api.GET_MY_CIVILIZEDSCENE, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val bean = Gson().fromJson(result, SnapShotModel::class.java)
                    if (bean.returnCode=="200"){
                        bean.data?.let { view.onSnapShotMineSuccess(it) }?:view.onSnapShotMineSuccess(ArrayList())
                    }else{
                        if(bean.returnCode=="40003"){
                            CApp.getInstance().setLogin(false)
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onSnapShotMineError(bean.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onSnapShotMineError(error!!)
                }

            })
    }

    override fun getMoreSnapShotMine(pos: Int) {
        // pos is forwarded unchanged as the first PageLimitParam argument; the caller must compute
        // it, because this presenter stores no paging state.
        RequestUtil.sendRequestPost(Gson().toJson(PageLimitParam(pos,10)).toString(),
            Api.GET_MY_CIVILIZEDSCENE, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val bean = Gson().fromJson(result, SnapShotModel::class.java)
                    if (bean.returnCode=="200"){
                        bean.data?.let { view.onMoreSnapShotMineSuccess(it) }?:view.onMoreSnapShotMineSuccess(ArrayList())
                    }else{
                        if(bean.returnCode=="40003"){
                            CApp.getInstance().setLogin(false)
                            EventBus.getDefault().post(TapeOut())
                        }
                        // This is reached for every non-200 code, including 40003 after the logout
                        // steps above.
                        view.onMoreSnapShotMineError(bean.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onMoreSnapShotMineError(error!!)
                }

            })
    }



    override fun uiThread(block:()->Unit){
        // This delegates straight to the contract's default implementation and adds nothing.
        super.uiThread(block)
    }
}
