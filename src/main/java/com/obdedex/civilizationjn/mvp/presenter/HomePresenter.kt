/*
 * Loads the home screen's data through five independent requests: the first page and later pages
 * of hot activities, volunteer and team counts, carousel items, and notices. Each method sends one
 * request through RequestUtil, either a POST with a Gson-encoded param or a plain GET. It parses
 * the reply with Gson into its own model and calls the matching success or error method on the
 * view. Each handler treats returnCode "200" as success and anything else as an error, and 40003
 * first clears CApp's login flag and posts TapeOut. The methods share no state, so they can be
 * called in any order.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.HomeContract
import com.obdedex.civilizationjn.mvp.model.ActivityVolunteerTeamInfoModel
import com.obdedex.civilizationjn.mvp.model.CarouseModel
import com.obdedex.civilizationjn.mvp.model.NotifyModel
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.NotifyParam
import com.obdedex.civilizationjn.net.param.PageLimitParam
import org.greenrobot.eventbus.EventBus

class HomePresenter(val view: HomeContract.View) : HomeContract.Presenter {

    /**
     * The pos argument is not used here: this method requests PageLimitParam(0, 10), so calling it
     * starts again from the first page.
     */
    override fun getVolunteerServiceData(pos: Int) {
        RequestUtil.sendRequestPost(
            Gson().toJson(PageLimitParam(0,10)).toString(),
            Api.GET_HOT_ACTIVITY,
            object :
                NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, VolunteerActivityModel::class.java)
                    when {
                        // A "200" reply without data is turned into an empty list, so the view
                        // gets a success callback rather than a crash or an error.
                        model.returnCode == "200" ->if( model.data!=null) view.onVolunteerServiceSuccess(model.data!!)else view.onVolunteerServiceSuccess(ArrayList())
                        else -> {
                            // 40003: session expired, force logout
                            if (model.returnCode == "40003") {
                                CApp.getInstance().isLogin = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onVolunteerServiceError(model.msg)
                        }
                    }
                }

                override fun onFail(error: String?) {
                    // Transport failures go to the same error callback as server-side error codes.
                    view.onVolunteerServiceError(error!!)
                }

            })
    }


    /**
     * Unlike getVolunteerServiceData, pos becomes the first PageLimitParam value with the same
     * size of 10. Results go to the separate "more" callbacks, so the view can handle later pages
     * apart from the first.
     */
    override fun getMoreVolunteerServiceData(pos: Int) {
        RequestUtil.sendRequestPost(
            Gson().toJson(PageLimitParam(pos,10)).toString(),
            Api.GET_HOT_ACTIVITY,
            object :
                NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, VolunteerActivityModel::class.java)
                    when {
                        // A "200" reply with null data becomes an empty list, which the view
                        // receives as a successful page with no items.
                        model.returnCode == "200" ->if( model.data!=null) view.onMoreVolunteerServiceSuccess(model.data!!)else view.onMoreVolunteerServiceSuccess(ArrayList())
                        else -> {
                            // Same logout handling as the first-page request: the flag is cleared
                            // and TapeOut is posted before the view gets the error message.
                            if (model.returnCode == "40003") {
                                CApp.getInstance().isLogin = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onMoreVolunteerServiceError(model.msg)
                        }
                    }
                }

                override fun onFail(error: String?) {
                    view.onMoreVolunteerServiceError(error!!)
                }

            })
    }

    /**
     * Uses a GET with no body. On "200", model.data is passed on as parsed, without the empty-list
     * fallback that the activity list requests apply.
     */
    override fun getActivityVolunteerInfo() {
        RequestUtil.sendRequestGet(
            Api.GET_ACTIVITY_VOLUNTEER_TEAMCOUNT,
            object :
                NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, ActivityVolunteerTeamInfoModel::class.java)
                    when {
                        model.returnCode == "200" -> view.onActivityVolunteerInfoSuccess(model.data)
                        else -> {
                            // Clears CApp's login flag and posts TapeOut so other subscribers can
                            // react, then still reports the message to the view.
                            if (model.returnCode == "40003") {
                                CApp.getInstance().isLogin = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onActivityVolunteerInfoError(model.msg)
                        }
                    }
                }

                override fun onFail(error: String?) {
                    view.onActivityVolunteerInfoError(error!!)
                }

            })
    }

    /**
     * Also a bodyless GET; on "200" the carousel data goes to the view exactly as Gson produced
     * it.
     */
    override fun getCarousels() {
        RequestUtil.sendRequestGet(
            Api.GET_CAROUSELS,
            object :
                NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, CarouseModel::class.java)
                    when {
                        model.returnCode == "200" -> view.onCarouselsSuccess(model.data)
                        else -> {
                            // A 40003 code logs the user out app-wide here as well, before
                            // onCarouselsError receives the server message.
                            if (model.returnCode == "40003") {
                                CApp.getInstance().isLogin = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onCarouselsError(model.msg)
                        }
                    }
                }

                override fun onFail(error: String?) {
                    view.onCarouselsError(error!!)
                }

            })
    }

    /**
     * Posts a NotifyParam built with no arguments to Api.GET_NOTICE; on "200" model.data goes to
     * the view as parsed.
     */
    override fun getNotifyData() {
        RequestUtil.sendRequestPost(
            Gson().toJson(NotifyParam()),
            Api.GET_NOTICE,
            object :
                NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, NotifyModel::class.java)
                    when {
                        model.returnCode == "200" -> view.onNotifyDataSuccess(model.data)
                        else -> {
                            // Same 40003 logout step as the other handlers, followed by
                            // onNotifyDataError with the server message.
                            if (model.returnCode == "40003") {
                                CApp.getInstance().isLogin = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onNotifyDataError(model.msg)
                        }
                    }
                }

                override fun onFail(error: String?) {
                    view.onNotifyDataError(error!!)
                }

            })
    }
}
