/*
 * Shows a list of the user's volunteer activities in a RecyclerView, with pull-to-refresh and
 * paged loading through MyActivityListPresenter, which answers through the View callbacks below.
 * init wires up the list and then asks for the first page. A pull reloads from the start and
 * replaces the adapter contents, while stopping at the bottom asks for the next page at the
 * current item count and appends it. The scroll listener shares the loadingMore flag with both
 * load-more callbacks, which clear it whether a page arrives or fails. Tapping a row opens
 * SJActivityDetailActivity with that row's item under "data".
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
import com.obdedex.civilizationjn.mvp.contract.MyActivityListContract
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.mvp.presenter.MyActivityListPresenter
import com.obdedex.civilizationjn.ui.activitys.SJActivityDetailActivity
import com.obdedex.civilizationjn.utils.VariableUtil

class ToDoActivityFragment : BaseFragment(), MyActivityListContract.View {

    /**
     * The presenter holds this fragment as its view, so every result comes back through the
     * callbacks below.
     */
    var presenter = MyActivityListPresenter(this)
    private val mAdapter by lazy { MyVolunteerServiceAdapter() }
    // True while a load-more request is out, so the same offset is not asked for twice.
    private var loadingMore = false

    /**
     * initView must run before the first request because it attaches the adapter that the success
     * callback fills; it dereferences view with !!, so init has to run after the view exists.
     */
    override fun init() {
        super.init()
        initView()
        presenter.getMyActivityList(VariableUtil.TOSTART)
    }

    private fun initView() {
        with(view!!.findViewById<RecyclerView>(R.id.recycle_view)) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context)
            adapter = mAdapter
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)

            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
                presenter.getMyActivityList(VariableUtil.TOSTART)
                // The refresh spinner is cleared as soon as the request is sent, not when its
                // result arrives.
                view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            }
            // Load the next page once the last item is fully visible and scrolling has stopped
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                            // The current item count is used as the offset: with 10 rows, position
                            // 9 is last, so the next request starts at 10. With an empty list,
                            // both sides are -1 because no item is fully visible, so a stop still
                            // sends a request at offset 0.
                            if (lastVisibleItem == adapter!!.itemCount - 1 && !loadingMore) {
                                loadingMore = true
                                presenter.getMoreMyActivityList(adapter!!.itemCount, VariableUtil.TOSTART)
                            }
                        }
                    }
                }
            })
        }
        mAdapter.setMyListener {
            startActivity(Intent(activity, SJActivityDetailActivity::class.java).putExtra("data", it))

        }
    }

    override fun onMyActivityListSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
        // A result can arrive after the view is gone; returning early skips the findViewById calls
        // that would throw on view!!.
        if (view == null) return
        // An empty result shows the empty layout and clears earlier items from the adapter.
        mAdapter.updateList(resultList)
        if (resultList.size > 0) {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE

        }
    }

    override fun onMyActivityListError(error: String) {
        if (view == null) return
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        // Earlier rows are left in the adapter; only the empty layout is made visible.
        view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE

    }

    override fun onMoreMyActivityListSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
        // This callback touches no view, so it has no null check. After an empty page the adapter
        // is unchanged, so the next stop at the bottom asks for the same offset again.
        loadingMore = false
        if (resultList.size > 0) {
            mAdapter.loadMore(resultList)
        }

    }

    override fun onMoreMyActivityListError(error: String) {
        loadingMore = false
    }

    /**
     * The layout must contain recycle_view, refreshLayout and Empty_layout, which are looked up by
     * id throughout.
     */
    override fun getlayoutResId()= R.layout.fragment_todo_act


}
