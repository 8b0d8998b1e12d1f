/*
 * Pairs a Presenter fetching AllPracticeSiteModel.DataBean entries for a String street id with a
 * View receiving that list or a String error.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.AllPracticeSiteModel

interface SiteByStreetIdContract {
    interface View {
        fun onSiteByStreetIdSuccess(resultList: List<AllPracticeSiteModel.DataBean>)
        fun onSiteByStreetIdError(error: String)
    }

    interface Presenter : BasePresenter {

        fun getSiteByStreetId(streetId: String)
    }
}
