/*
 * Builds a fixed, hardcoded list of survey items for a numeric type and hands it to the view in
 * one synchronous call, with no request or stored model behind it. The presenter keeps only the
 * view it was given, and each call starts from a fresh list, so repeated calls never accumulate
 * entries. Types 0 to 5 each yield five or six items; any other type matches no branch, and the
 * view receives an empty list.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.contract.OpinionSurveyContract
import com.obdedex.civilizationjn.mvp.model.OpinionSurveyModel

class OpinionSurveyPresenter(val view: OpinionSurveyContract.View) : OpinionSurveyContract.Presenter {

    /**
     * The when on type picks a branch that fills the list, and the list is then passed whole to
     * the view; for example, type 1 gives a list of size 6.
     */
    override fun getOpinionSurveyData(type: Int) {
        // A new list on each call means a switch from one type to another shows only the new
        // type's items.
        val list = ArrayList<OpinionSurveyModel>()
        when (type) {
            // Type 0 is a mix of the other groups: its first item matches type 3's entries, the
            // next three match type 1's, and the last matches type 2's.
            0 -> {
                list.add(OpinionSurveyModel("建议公交司机增加临时扫墓直达车", "建议", 1, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-04-23"))
                list.add(OpinionSurveyModel("踏青变“踏青”", "曝光", 1, "随着天气转暖，每家到公园的附近锻炼身体就会踩踏草坪...", R.mipmap.creative_image, "2018-04-25"))
                list.add(OpinionSurveyModel("“接孩子大军”频现不文明", "曝光", 0, "接近放学期间，上元大街的实验小学门前，到......", R.mipmap.jiangning_image, "2018-08-23"))
                list.add(OpinionSurveyModel("翻越护栏横穿马路不文明行为", "曝光", 0, "上元大街，金箔路等城区换上了崭新的。。。。。。。", R.mipmap.activity_image1, "2018-04-23"))
                list.add(OpinionSurveyModel("我是谁", "提问", 0, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-08-23"))
            }
            // Six items made of the same three repeated twice, so the view gets duplicate entries
            // by design of this list.
            1 -> {
                list.add(OpinionSurveyModel("踏青变“踏青”", "曝光", 1, "随着天气转暖，每家到公园的附近锻炼身体就会踩踏草坪...", R.mipmap.creative_image, "2018-04-25"))
                list.add(OpinionSurveyModel("“接孩子大军”频现不文明", "曝光", 0, "接近放学期间，上元大街的实验小学门前，到......", R.mipmap.jiangning_image, "2018-08-23"))
                list.add(OpinionSurveyModel("翻越护栏横穿马路不文明行为", "曝光", 0, "上元大街，金箔路等城区换上了崭新的。。。。。。。", R.mipmap.activity_image1, "2018-04-23"))
                list.add(OpinionSurveyModel("踏青变“踏青”", "曝光", 1, "随着天气转暖，每家到公园的附近锻炼身体就会踩踏草坪...", R.mipmap.creative_image, "2018-04-25"))
                list.add(OpinionSurveyModel("“接孩子大军”频现不文明", "曝光", 0, "接近放学期间，上元大街的实验小学门前，到......", R.mipmap.jiangning_image, "2018-08-23"))
                list.add(OpinionSurveyModel("翻越护栏横穿马路不文明行为", "曝光", 0, "上元大街，金箔路等城区换上了崭新的。。。。。。。", R.mipmap.activity_image1, "2018-04-23"))
            }
            // Five items that are identical except for the third argument.
            2 -> {
                list.add(OpinionSurveyModel("我是谁", "提问", 0, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-08-23"))
                list.add(OpinionSurveyModel("我是谁", "提问", 1, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-08-23"))
                list.add(OpinionSurveyModel("我是谁", "提问", 1, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-08-23"))
                list.add(OpinionSurveyModel("我是谁", "提问", 1, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-08-23"))
                list.add(OpinionSurveyModel("我是谁", "提问", 0, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-08-23"))
            }
            // Six items that are identical except for the third argument.
            3 -> {
                list.add(OpinionSurveyModel("建议公交司机增加临时扫墓直达车", "建议", 0, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-04-23"))
                list.add(OpinionSurveyModel("建议公交司机增加临时扫墓直达车", "建议", 1, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-04-23"))
                list.add(OpinionSurveyModel("建议公交司机增加临时扫墓直达车", "建议", 1, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-04-23"))
                list.add(OpinionSurveyModel("建议公交司机增加临时扫墓直达车", "建议", 0, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-04-23"))
                list.add(OpinionSurveyModel("建议公交司机增加临时扫墓直达车", "建议", 1, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-04-23"))
                list.add(OpinionSurveyModel("建议公交司机增加临时扫墓直达车", "建议", 1, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-04-23"))
            }
            // Five items that differ in the third argument and, for the second and third, also in
            // the image resource.
            4 -> {
                list.add(OpinionSurveyModel("居委会选举投票", "投票", 0, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-04-23"))
                list.add(OpinionSurveyModel("居委会选举投票", "投票", 1, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.error_icon, "2018-04-23"))
                list.add(OpinionSurveyModel("居委会选举投票", "投票", 0, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.home_item_image, "2018-04-23"))
                list.add(OpinionSurveyModel("居委会选举投票", "投票", 1, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-04-23"))
                list.add(OpinionSurveyModel("居委会选举投票", "投票", 1, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-04-23"))
            }

            // Five items, identical except for the third argument, which runs 0, 1, 0, 1, 0.
            5 -> {
                list.add(OpinionSurveyModel("你觉得街道办事处效率高吗", "问卷调查", 0, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-04-23"))
                list.add(OpinionSurveyModel("你觉得街道办事处效率高吗", "问卷调查", 1, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-04-23"))
                list.add(OpinionSurveyModel("你觉得街道办事处效率高吗", "问卷调查", 0, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-04-23"))
                list.add(OpinionSurveyModel("你觉得街道办事处效率高吗", "问卷调查", 1, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-04-23"))
                list.add(OpinionSurveyModel("你觉得街道办事处效率高吗", "问卷调查", 0, "建议：公交公司在清明期间增加义务商品城的临时班车", R.mipmap.activity_image1, "2018-04-23"))
            }
        }
        // Reached for every type, including unmatched ones, so the view must handle an empty list:
        // type 6 gives size 0.
        view.onOpinionSurveySuccess(list)
    }

}
