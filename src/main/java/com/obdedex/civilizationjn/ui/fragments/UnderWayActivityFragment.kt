/*
 * Shows the user's volunteer activities in a pull-to-refresh list that pages in more rows at the
 * bottom, through MyActivityListPresenter. init sets up the views and then asks for the first page
 * from VariableUtil.BEGIN. A pull-to-refresh repeats that request. Results of a full load come
 * back to onMyActivityListSuccess or onMyActivityListError and replace the list. Results of a
 * paged load come back to the onMore callbacks and are appended. The loadingMore flag is shared by
 * the scroll listener and those callbacks.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.MyVolunteerServiceAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.MyActivityListContract
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.mvp.presenter.MyActivityListPresenter
import com.obdedex.civilizationjn.ui.activitys.SJActivityDetailActivity
import com.obdedex.civilizationjn.utils.VariableUtil
import kotlinx.android.synthetic.main.fragment_underway_act.*

class UnderWayActivityFragment : BaseFragment(), MyActivityListContract.View {

    // The presenter gets this fragment as its view when the fragment is built, before any view
    // exists.
    private var presenter = MyActivityListPresenter(this)
    override fun init() {
        super.init()
        // initView must run before the first request, so the adapter and layouts are in place when
        // a result arrives.
        initView()
        presenter.getMyActivityList(VariableUtil.BEGIN)
    }

    // Created on first use, which is in initView, and kept for the life of the fragment.
    private val mAdapter: MyVolunteerServiceAdapter by lazy { MyVolunteerServiceAdapter() }
    // True while a load-more request is out, so the same offset is not asked for twice.
    private var loadingMore = false

    private fun initView() {
        recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager = LinearLayoutManager(recycle_view.context)
        recycle_view.adapter = mAdapter
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener {
            presenter.getMyActivityList(VariableUtil.BEGIN)
            // The spinner is hidden as soon as the request is sent, not when its result comes
            // back.
            refreshLayout.isRefreshing = false
        }
        // Load the next page once the last item is fully visible and scrolling has stopped
        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (recyclerView.layoutManager as? LinearLayoutManager)?.apply {
                        val lastItem = findLastCompletelyVisibleItemPosition()
                        // When the list is empty, both sides are -1 (no completely visible
                        // position), so an idle scroll still asks for more from offset 0.
                        if (lastItem == recycle_view.adapter!!.itemCount - 1 && !loadingMore) {
                            loadingMore = true
                            // The current item count is used as the offset: with 20 rows shown,
                            // the next page starts at 20.
                            presenter.getMoreMyActivityList(recycle_view.adapter!!.itemCount, VariableUtil.BEGIN)
                        }
                    }
                }
            }
        })
        // The tapped item is passed to the detail screen as the "data" extra.
        mAdapter.setMyListener { startActivity(Intent(activity, SJActivityDetailActivity::class.java).putExtra("data", it)) }
    }


    override fun onMyActivityListSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
        // A result can arrive after the fragment's view is gone, and the synthetic view lookups
        // need that view.
        if (view == null) return
        // An empty result shows Empty_layout and clears the adapter's previous items.
        mAdapter.updateList(resultList)
        if (resultList.size > 0) {
            Empty_layout.visibility = View.GONE
        } else {
            Empty_layout.visibility = View.VISIBLE
        }
    }

    override fun onMyActivityListError(error: String) {
        if (view == null) return
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        Empty_layout.visibility = View.VISIBLE
    }

    override fun onMoreMyActivityListSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
        // The flag is cleared before the size check, so an empty last page still lets a later
        // scroll ask again.
        loadingMore = false
        if (resultList.size > 0) {
            mAdapter.loadMore(resultList)
        }
    }

    override fun onMoreMyActivityListError(error: String) {
        // Clearing the flag on failure lets the next idle scroll at the bottom retry the same
        // offset.
        loadingMore = false
    }


    override fun getlayoutResId(): Int {
        return R.layout.fragment_underway_act
    }


}
