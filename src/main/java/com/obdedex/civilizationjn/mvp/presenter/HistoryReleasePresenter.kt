/*
 * Builds a fixed in-memory list of five OpinionSurveyModel entries and passes it to the view
 * through onHistoryReleaseSuccess, with no network request and no error path.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.contract.HistoryReleaseContract
import com.obdedex.civilizationjn.mvp.model.OpinionSurveyModel

class HistoryReleasePresenter(val view: HistoryReleaseContract.View) : HistoryReleaseContract.Presenter {

    override fun getHistoryReleaseData() {
        // A new list is built on each call, so repeated calls give the view a fresh list with the
        // same entries in the order they are added here.
        val list = ArrayList<OpinionSurveyModel>()
        list.add(
            OpinionSurveyModel(
                "建议公交司机增加临时扫墓直达车", "建议", 1, "建议：公交公司在清明期间增加义务商品城的临时班车",
                R.mipmap.activity_image1, "2018-04-23"
            )
        )
        list.add(
            OpinionSurveyModel(
                "踏青变“踏青”", "曝光", 1, "随着天气转暖，每家到公园的附近锻炼身体就会踩踏草坪...",
                R.mipmap.creative_image, "2018-04-25"
            )
        )
        list.add(
            OpinionSurveyModel(
                "“接孩子大军”频现不文明", "曝光", 0, "接近放学期间，上元大街的实验小学门前，到......",
                R.mipmap.jiangning_image, "2018-08-23"
            )
        )
        list.add(
            OpinionSurveyModel(
                "翻越护栏横穿马路不文明行为", "曝光", 0, "上元大街，金箔路等城区换上了崭新的。。。。。。。",
                R.mipmap.activity_image1, "2018-04-23"
            )
        )
        // Entries reuse image resources and some description text, so the view cannot tell entries
        // apart by image alone.
        list.add(
            OpinionSurveyModel(
                "我是谁", "提问", 0, "建议：公交公司在清明期间增加义务商品城的临时班车",
                R.mipmap.activity_image1, "2018-08-23"
            )
        )
        view.onHistoryReleaseSuccess(list)
    }
}
