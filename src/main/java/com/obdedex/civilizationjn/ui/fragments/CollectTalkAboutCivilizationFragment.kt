/*
 * Shows the user's collected talk-civilization entries in a pull-to-refresh list, loaded through
 * MyCollectTalkCivilizationPresenter, whose results return through the contract's View callbacks.
 * init sets up the list, refresh and scroll handling and then requests the first page. Refresh
 * repeats that request, and reaching the bottom requests more, offset by the current item count.
 * Tapping an entry opens TalkAboutCivilizationDetailActivity.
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
import com.obdedex.civilizationjn.adapter.GoodSamaritanListAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.model.TalkCivilizationModel
import com.obdedex.civilizationjn.mvp.presenter.MyCollectTalkCivilizationPresenter
import com.obdedex.civilizationjn.ui.activitys.TalkAboutCivilizationDetailActivity
import com.obdedex.handover.mvp.contract.MyCollectTalkCivilizationContract

class CollectTalkAboutCivilizationFragment : BaseFragment(), MyCollectTalkCivilizationContract.View {

    private val mAdapter by lazy { GoodSamaritanListAdapter() }

    /**
     * Built with this fragment as its view, so the list callbacks below are where its results
     * land.
     */
    internal var presenter = MyCollectTalkCivilizationPresenter(this)

    override fun getlayoutResId(): Int = R.layout.activity_collect_talk_civilization

    override fun init() {
        super.init()
        initView()
        presenter.getMyCollectTalkCivilizationList()
    }

    private fun initView() {
        val recycleView = requireView().findViewById<RecyclerView>(R.id.recycle_view)
        recycleView.setHasFixedSize(true)
        recycleView.layoutManager = LinearLayoutManager(recycleView.context)
        recycleView.adapter = mAdapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            presenter.getMyCollectTalkCivilizationList()
            // Cleared right away instead of when the result arrives, so the spinner does not track
            // the reload.
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false

        }
        // Load the next page once the last item is fully visible and scrolling has stopped
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        if (lastItemPosition == recycleView.adapter!!.itemCount - 1 ) {
                            // The adapter here is mAdapter, so this offset is its item count, e.g.
                            // 10 when 10 entries are loaded. An empty adapter also matches, since
                            // both sides are then -1.
                            presenter.getMoreMyCollectTalkCivilizationList(recycleView.adapter!!.itemCount)
                        }
                    }
                }
            }

        })
        // Entries whose content is null ignore the tap. Others start the detail activity with the
        // whole bean under "data" and its title under "title".
        mAdapter.setMyListener { dataBean ->
            if (dataBean.content!=null){
                startActivity(Intent(activity, TalkAboutCivilizationDetailActivity::class.java)
                        .putExtra("data", dataBean).putExtra("title",dataBean.title))
            }
        }
    }

    /**
     * An empty result shows the empty layout and clears the adapter's previous items.
     */
    override fun onMyCollectTalkCivilizationListSuccess(resultList: List<TalkCivilizationModel.DataBean>) {
        // Replaces the list with the first-page result before choosing whether the empty layout
        // shows.
        mAdapter.updateList(resultList)
        if (resultList.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        }
    }

    override fun onMyCollectTalkCivilizationListError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        // The empty layout is shown on any error, even when earlier entries remain in the adapter.
        requireView().findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
    }

    override fun onMyCollectTalkCivilizationMoreListSuccess(resultList: List<TalkCivilizationModel.DataBean>) {
        // An empty page adds nothing, so a later scroll to the end repeats the same offset.
        if (resultList.isNotEmpty()) {
            mAdapter.loadMore(resultList)
        }
    }

    /**
     * Load-more failures leave the current list as it is and show no message.
     */
    override fun onMyCollectTalkCivilizationMoreListError(error: String) {
    }
}
