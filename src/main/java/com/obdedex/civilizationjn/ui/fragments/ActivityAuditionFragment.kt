/*
 * Shows a pull-to-refresh list of activity audition items, with the data fetched through
 * ActivityAuditionPresenter and handed back through the ActivityAuditionContract.View callbacks.
 * init registers with EventBus, wires the list, swipe refresh, scroll paging and item clicks, then
 * requests the first page. A like event goes to the presenter, and a successful like reloads the
 * whole list, as a refresh event also does. Each non-empty full load posts
 * RefushVolunteerServiceEvent, so other subscribers reload alongside it. The EventBus registration
 * in init is paired with unregistration in onDestroy.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.ActivityAuditionAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.ActivityAuditionContract
import com.obdedex.civilizationjn.mvp.model.ActivityAuditionModel
import com.obdedex.civilizationjn.mvp.presenter.ActivityAuditionPresenter
import com.obdedex.civilizationjn.net.event.ActivityAudionRefush
import com.obdedex.civilizationjn.net.event.ActivityAuditionLikeEvent
import com.obdedex.civilizationjn.net.event.RefushVolunteerServiceEvent
import com.obdedex.civilizationjn.ui.activitys.ActivityAuditionDetailActivity

import kotlinx.android.synthetic.main.fragment_activity_audition.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ActivityAuditionFragment : BaseFragment(), ActivityAuditionContract.View {

    var presenter = ActivityAuditionPresenter(this)
    private val mAdapter: ActivityAuditionAdapter by lazy { ActivityAuditionAdapter() }

    override fun init() {
        super.init()
        // Registering before the first request lets the like and refresh events below reach this
        // fragment while it is alive.
        EventBus.getDefault().register(this)
        initView()
        presenter.getActivityAuditionData()
    }

    private fun initView() {

        with(recycle_view) {
            this.setHasFixedSize(true)
            this.layoutManager = LinearLayoutManager(this.context)
            this.adapter = mAdapter
        }
        refreshLayout.setColorSchemeColors(
            Color.RED, Color.YELLOW, Color.GREEN
        )
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.getActivityAuditionData()
                // The spinner is hidden as soon as the request is made, not when the result
                // arrives.
                refreshLayout.isRefreshing = false
            }
        })

        // 上拉加载更多
        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastCompletelyVisibleItemPosition =
                            layoutManager.findLastCompletelyVisibleItemPosition()
                        // With 10 items, a last fully visible index of 9 requests more with an
                        // offset of 10. An empty adapter gives 0 - 1 = -1, which matches the -1
                        // returned when no item is fully visible, so an idle scroll on an empty
                        // list requests from 0.
                        if (lastCompletelyVisibleItemPosition ==
                            recycle_view.adapter!!.itemCount - 1
                        ) {
                           presenter.getMoreActivityAuditionData(recycle_view.adapter!!.itemCount)

                        }
                    }
                }
            }
        })

        // The tapped item goes to the detail screen whole under "data", with its title under
        // "title" as a separate extra.
        mAdapter.setMyListener {
            startActivity(
                Intent(
                    activity,
                    ActivityAuditionDetailActivity::class.java
                )
                    .putExtra("title", it.title)
                    .putExtra("data", it)
            )

        }

    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_activity_audition
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActivityAuditionLikeEvent) {
        presenter.likeCount(event.activityId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActivityAudionRefush) {
        presenter.getActivityAuditionData()
    }


    override fun onActivityAuditionSuccess(resultList: List<ActivityAuditionModel.DataBean>) {
        // An empty result only shows the empty layout and leaves whatever the adapter already
        // holds.
        if(resultList.size>0) {
            Empty_layout.visibility = View.GONE
            mAdapter.updateList(resultList)
            EventBus.getDefault().post(RefushVolunteerServiceEvent())
        } else{
            Empty_layout.visibility = View.VISIBLE
        }
    }

    override fun onActivityAuditionError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()

        // The error path shows the empty layout over the list but does not clear the adapter.
        Empty_layout.visibility = View.VISIBLE
    }


    override fun onMoreActivityAuditionSuccess(resultList: List<ActivityAuditionModel.DataBean>) {
        // Empty pages are ignored, so reaching the end of the data changes nothing on screen.
        if(resultList.size>0) {
            mAdapter.loadMore(resultList)
        }
    }

    /**
     * Paging failures are silent: no toast and no state change.
     */
    override fun onMoreActivityAuditionError(error: String) {
    }

    override fun onLikeCountSuccess(resultList: String) {
        // The like result string is not read; any success simply triggers a full reload so the
        // counts refresh.
        presenter.getActivityAuditionData()
    }

    override fun onLikeCountError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }
}
