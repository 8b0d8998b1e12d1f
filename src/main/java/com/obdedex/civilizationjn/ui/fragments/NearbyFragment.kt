/*
 * Shows a list of strings from the presenter in a refreshable list. Init attaches the adapter and
 * requests data once, and onNearbySuccess hands the result to the adapter.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.support.v7.widget.LinearLayoutManager

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.NearbyAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.NearbyContract
import com.obdedex.civilizationjn.mvp.presenter.NearbyPresenter

import kotlinx.android.synthetic.main.fragment_nearby.*

class NearbyFragment : BaseFragment(), NearbyContract.View {

    private var presenter = NearbyPresenter(this)
    private val nearbyAdapter: NearbyAdapter by lazy { NearbyAdapter() }


    // initView runs first, so the adapter is in place before results arrive.
    override fun init() {
        super.init()
        initView()
        presenter.getNearbyData()
    }

    private fun initView() {
        recycle_view.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = nearbyAdapter
        }


        // Pull-to-refresh and load-more do not call the presenter. Each only ends its animation
        // after 2000 ms, so the list changes only through the request made in init.
        refreshLayout.setOnRefreshListener {
            refreshlayout -> refreshlayout.finishRefresh(2000)
        }
        refreshLayout.setOnLoadMoreListener {
            refreshlayout->refreshlayout.finishLoadMore(2000)
        }
    }

    override fun onNearbySuccess(resultList: List<String>) {
        nearbyAdapter.updateList(resultList)
    }

    override fun onNearbyError(error: String) {

    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_nearby
    }
}
