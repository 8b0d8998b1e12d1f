/*
 * Loads CivilizedPracticeModel.DataBean lists for a category in two steps: the first load takes
 * only the category, while later loads also take a position. Each step has separate success and
 * error callbacks on the view.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel

interface VulnerableGroupContract {

    interface View {

        fun onVulnerableGroupSuccess(resultList: List<CivilizedPracticeModel.DataBean>)

        fun onVulnerableGroupError(error: String)

        fun onMoreVulnerableGroupSuccess(resultList: List<CivilizedPracticeModel.DataBean>)

        fun onMoreVulnerableGroupError(error: String)

    }

    interface Presenter : BasePresenter {

        fun getVulnerableGroupData(category: Int)

        fun getMoreVulnerableGroupData(category: Int, pos: Int)

    }
}
