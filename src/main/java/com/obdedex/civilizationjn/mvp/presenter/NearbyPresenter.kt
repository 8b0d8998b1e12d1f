/*
 * Gives the nearby view a fixed list of four entries, built locally and synchronously with no
 * network request.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.obdedex.civilizationjn.mvp.contract.NearbyContract

class NearbyPresenter(val view:NearbyContract.View):NearbyContract.Presenter {
    override fun getNearbyData() {
        // Four placeholder entries
        val list:MutableList<String> = ArrayList()
        list.add("")
        list.add("")
        list.add("")
        list.add("")
        view.onNearbySuccess(list)
    }
}
