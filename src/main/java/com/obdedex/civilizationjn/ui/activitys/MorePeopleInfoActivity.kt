/*
 * Shows a list of volunteer activities that can be refreshed by pulling down and grows as the user
 * scrolls. The activity acts as the MVP View: it asks VolunteerServicePresenter for data and gets
 * results back through the contract callbacks. The first load, a pull-to-refresh and a
 * RefushVolunteerServiceEvent on EventBus all call getVolunteerServiceData with 0 and replace the
 * list. Reaching the bottom calls getMoreVolunteerServiceData with the current item count and
 * appends the results. Tapping an item opens ActivityDetailPublicActivity for that item.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.PeopleInfoAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.VolunteerServiceContract
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.mvp.presenter.VolunteerServicePresenter
import com.obdedex.civilizationjn.net.event.RefushVolunteerServiceEvent

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_more_people_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class MorePeopleInfoActivity : BaseActivity(), VolunteerServiceContract.View {

    override fun getLayoutResId(): Int = R.layout.activity_more_people_info

    private val peopleInfoAdapter by lazy { PeopleInfoAdapter() }

    /**
     * The presenter is given this activity as its View, so its results come back through the
     * on...Success and on...Error callbacks below.
     */
    internal var presenter = VolunteerServicePresenter(this)

    override fun init() {
        super.init()
        // Registration here is paired with unregister in onDestroy, so the bus does not keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this)
        initHeader()
        initView()
        presenter.getVolunteerServiceData(0, arrayListOf())
    }

    private fun initHeader() {
        back.imageResource = R.mipmap.back_ceng
        back.onClick { onBackPressed() }
        headerTitle.text = "活动信息"
    }

    private fun initView() {
        recycle_view.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = peopleInfoAdapter
        }

        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.getVolunteerServiceData(0, arrayListOf())
                // The spinner is turned off as soon as the request is issued, not when the result
                // arrives.
                refreshLayout.isRefreshing = false
            }
        })

        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //newState表示的是当前状态，有RecyclerView.SCROLL_STATE_IDLE，
                // RecyclerView.SCROLL_STATE_SETTLING，RecyclerView.SCROLL_STATE_DRAGGING三种
                //我们需要知道的是当前是否处于空闲的状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //这里判断是否滚动到底部（也可以准确的说是判断是否显示了最后一个item，如果是就加载更多）
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        //当屏幕显示的最后一个item的位置等于所有item的数量-1的话，说明已经达到底部
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == recycle_view.adapter!!.itemCount - 1) {
                            presenter.getMoreVolunteerServiceData(recycle_view.adapter!!.itemCount, arrayListOf())
                        }
                    }
                }
            }
        })

        // The clicked item is passed as a Serializable extra, so the cast requires DataBean to
        // implement Serializable or it fails at runtime.
        peopleInfoAdapter.setMyListener {
            startActivity(Intent(this, ActivityDetailPublicActivity::class.java)
                    .putExtra("title", it.title)
                    .putExtra("data", it as Serializable))
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode makes the presenter call, and therefore the adapter update, start on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefushVolunteerServiceEvent) {
        presenter.getVolunteerServiceData(0, arrayListOf())
    }

    override fun onVolunteerServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
        // Replaces the current contents; used for the first load, a refresh and an event-driven
        // reload.
        peopleInfoAdapter.updateList(resultList)
    }

    override fun onMoreVolunteerServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
        // An empty page leaves the list as it is.
        if (resultList.size > 0) {
            peopleInfoAdapter.loadMore(resultList)
        }
    }

    /**
     * Errors produce no UI change, so the list keeps whatever it showed before.
     */
    override fun onVolunteerServiceError(error: String) {
    }

    override fun onMoreVolunteerServiceError(error: String) {
    }

    override fun onActivityRegistrationSuccess(resultList: String) {
    }

    override fun onActivityRegistrationError(error: String) {
    }
}
