/*
 * Lists the user's volunteer services in a RecyclerView through MyFinishedServicePresenter, with
 * the same page flow as a pull-to-refresh list: init attaches the adapter and then requests the
 * first page. A pull requests from the start again and replaces the rows, and a stop at the bottom
 * requests the next page at the current item count and appends it. The loadingMore flag guards
 * that paging request and is cleared by both onMoreMoreMyFinishedService callbacks. A tap opens
 * ActivityDetailActivity with "type" and the tapped item under "data".
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.MyVolunteerServiceAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.MyFinishedServiceContract
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.mvp.presenter.MyFinishedServicePresenter
import com.obdedex.civilizationjn.ui.activitys.ActivityDetailActivity
import com.obdedex.civilizationjn.utils.VariableUtil

class ToStartServiceFragment : BaseFragment(), MyFinishedServiceContract.View {

    /**
     * Built with this fragment as its view, so results come back through the
     * MyFinishedServiceContract.View callbacks in this class.
     */
    var presenter: MyFinishedServicePresenter = MyFinishedServicePresenter(this)
    private val mAdapter by lazy { MyVolunteerServiceAdapter() }
    // True while a load-more request is out, so the same offset is not asked for twice.
    private var loadingMore = false

    override fun init() {
        super.init()
        // The adapter must be attached before the first request, since onMyFinishedServiceSuccess
        // fills it; initView also needs view to be non-null when init runs.
        initView()
        presenter.getMyFinishedService(VariableUtil.TOSTART)
    }

    private fun initView() {
        with(view!!.findViewById<RecyclerView>(R.id.recycle_view)) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context)
            adapter = mAdapter
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)

            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
                presenter.getMyFinishedService(VariableUtil.TOSTART)
                // isRefreshing is turned off right after the reload is sent, without waiting for
                // its result.
                view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            }
            // Load the next page once the last item is fully visible and scrolling has stopped
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                            // Example: with 20 rows, the last fully visible position must be 19,
                            // and the next request asks from offset 20. An empty list gives -1 on
                            // both sides, since no item is fully visible, so an idle stop still
                            // requests from offset 0.
                            if (lastVisibleItem == adapter!!.itemCount - 1 && !loadingMore) {
                                loadingMore = true
                                presenter.getMoreMyFinishedService(adapter!!.itemCount, VariableUtil.TOSTART)
                            }
                        }
                    }
                }
            })
        }
        mAdapter.setMyListener {
            // "type" 2 is passed to the detail screen.
            startActivity(Intent(activity, ActivityDetailActivity::class.java).putExtra("type", 2).putExtra("data", it))

        }
    }

    override fun onMyFinishedServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
        // The view can be gone by the time the presenter answers; this return stops the later
        // view!! lookups from throwing.
        if (view == null) return
        // An empty result shows the empty layout and clears earlier items.
        mAdapter.updateList(resultList)
        if (resultList.size > 0) {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
        } else {

            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        }
    }

    override fun onMyFinishedServiceError(error: String) {
        if (view == null) return
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        // Rows already in the adapter are kept; the toast and the empty layout are the only
        // reaction.
        view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE

    }

    override fun onMoreMoreMyFinishedServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
        // Cleared on every page result, before the size check, so an empty page still allows the
        // same offset to be requested at the next bottom stop; no view is touched here, so no null
        // check is needed.
        loadingMore = false
        if (resultList.size > 0) {
            mAdapter.loadMore(resultList)
        }

    }

    override fun onMoreMoreMyFinishedServiceError(error: String) {
        // Clearing the flag lets the next idle stop at the bottom retry the same offset.
        loadingMore = false
    }

    /**
     * The code looks up recycle_view, refreshLayout and Empty_layout by id, so this layout must
     * provide all three.
     */
    override fun getlayoutResId()= R.layout.fragment_start_service

}
