/*
 * Fetches service vote data for a label from GET_SERVICE_VOTE and reports it to the view, with
 * separate callbacks for the first page and for later pages. Both methods serialize
 * ServicePageLimitParam(position, 10, label), post it through RequestUtil and parse the reply as
 * ActivityAuditionModel. Only returnCode "200" is success. Other codes pass msg to the error
 * callback, and "40003" first clears the login flag and posts TapeOut on EventBus. No state is
 * held between calls, so the caller tracks pos.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.ServiceOrderContract
import com.obdedex.civilizationjn.mvp.model.ActivityAuditionModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.ServicePageLimitParam
import org.greenrobot.eventbus.EventBus

class ServiceOrderPresenter (val view:ServiceOrderContract.View):ServiceOrderContract.Presenter{
    /**
     * The first page always uses position 0 and size 10, whatever was loaded before.
     */
    override fun getServiceOrderData(label:Int) {
        RequestUtil.sendRequestPost(Gson().toJson(ServicePageLimitParam(0,10,label)).toString(),
            Api.GET_SERVICE_VOTE, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val bean = Gson().fromJson(result, ActivityAuditionModel::class.java)
                    if (bean.returnCode=="200"){
                        // Null data becomes an empty ArrayList, so a successful reply without a
                        // list still reaches onServiceOrderSuccess.
                        bean.data?.let { view.onServiceOrderSuccess(it) }?:view.onServiceOrderSuccess(ArrayList())
                    }else{
                        if(bean.returnCode=="40003"){
                            CApp.getInstance().setLogin(false)
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onServiceOrderError(bean.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onServiceOrderError(error!!)
                }

            })
    }

    /**
     * The argument order here is (pos, label), but in the param constructor pos goes first and
     * label third, with the fixed size 10 between them.
     */
    override fun getMoreServiceOrderData(pos: Int, label:Int) {
        RequestUtil.sendRequestPost(Gson().toJson(ServicePageLimitParam(pos,10, label)).toString(),
            Api.GET_SERVICE_VOTE, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val bean = Gson().fromJson(result, ActivityAuditionModel::class.java)
                    if (bean.returnCode=="200"){
                        bean.data?.let { view.onMoreServiceOrderSuccess(it) }?:view.onMoreServiceOrderSuccess(ArrayList())
                    }else{
                        if(bean.returnCode=="40003"){
                            CApp.getInstance().setLogin(false)
                            EventBus.getDefault().post(TapeOut())
                        }
                        // This runs for every non-200 code, including 40003 after the logout steps
                        // above.
                        view.onMoreServiceOrderError(bean.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onMoreServiceOrderError(error!!)
                }

            })
    }



    override fun uiThread(block:()->Unit){
        super.uiThread(block)
    }
}
