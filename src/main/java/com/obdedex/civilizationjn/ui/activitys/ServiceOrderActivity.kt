/*
 * Shows a paged list of service orders for one of two tabs, chosen by `pos` (1 or 2, read from the
 * "pos" intent extra with a default of 1). The tab buttons, pull-to-refresh and any
 * `ServiceOrderEvent` on EventBus each reload the first page through the presenter with the
 * current `pos`. Scrolling to the last row requests more rows, using the adapter's item count as
 * the offset. The presenter answers through the view callbacks, which either replace or append
 * adapter rows and toggle the empty layout. The EventBus registration in `init` is paired with the
 * unregister in `onDestroy`.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.ServiceOrdersAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.ServiceOrderContract
import com.obdedex.civilizationjn.mvp.model.ActivityAuditionModel
import com.obdedex.civilizationjn.mvp.presenter.ServiceOrderPresenter
import com.obdedex.civilizationjn.net.event.ServiceOrderEvent

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_service_order.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class ServiceOrderActivity : BaseActivity(), ServiceOrderContract.View {

    /**
     * One adapter instance is shared by the RecyclerView and every result callback.
     */
    private val mAdapter by lazy { ServiceOrdersAdapter() }
    /**
     * The current tab; every first-page and more-page request sends it.
     */
    var pos = 1

    var presenter=ServiceOrderPresenter(this)
    /**
     * Set when a more-page request starts and cleared only by `onMoreServiceOrderSuccess` or
     * `onMoreServiceOrderError`, so at most one such request runs at a time.
     */
    private var loadingMore = false

    override fun getLayoutResId(): Int = R.layout.activity_service_order

    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initHeader()
        initView()
        initEvent()
        // `initEvent` runs first, so this first request already uses the `pos` taken from the
        // intent.
        presenter.getServiceOrderData(pos)
    }


    private fun initEvent() {
        // Only the value 2 restyles the buttons here, but any other value is still sent to the
        // presenter as `pos`.
        pos = intent.getIntExtra("pos", 1)
        if (pos == 2) {
            btn2.setBackgroundResource(R.drawable.btn_ceng)
            btn2.setTextColor(resources.getColor(R.color.white))
            btn1.setBackgroundResource(R.drawable.btn_ceng_line)
            btn1.setTextColor(resources.getColor(R.color.text_ceng))
        }
        // Each tab click swaps the filled and outlined styles between the two buttons, stores its
        // tab in `pos` and reloads the first page.
        btn1.onClick {
            btn1.setBackgroundResource(R.drawable.btn_ceng)
            btn1.setTextColor(resources.getColor(R.color.white))
            btn2.setBackgroundResource(R.drawable.btn_ceng_line)
            btn2.setTextColor(resources.getColor(R.color.text_ceng))
            pos = 1
            presenter.getServiceOrderData(pos)

        }

        btn2.onClick {
            btn2.setBackgroundResource(R.drawable.btn_ceng)
            btn2.setTextColor(resources.getColor(R.color.white))
            btn1.setBackgroundResource(R.drawable.btn_ceng_line)
            btn1.setTextColor(resources.getColor(R.color.text_ceng))
            pos = 2
            presenter.getServiceOrderData(pos)
        }

    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick { onBackPressed() }
        headerTitle.text = "服务点单"
    }

    private fun initView() {
        recycle_view.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN);
        refreshLayout.setOnRefreshListener {
            presenter.getServiceOrderData(pos)
            // The spinner is hidden as soon as the request starts, not when its results arrive.
            refreshLayout.isRefreshing = false
        }

        // Load the next page once the list has been scrolled to its last item
        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // With 10 rows and row 9 fully visible, 9 equals itemCount - 1, so the
                        // more-page request gets offset 10. On an empty list this returns -1,
                        // which equals 0 - 1, so a request with offset 0 is sent.
                        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        if (!loadingMore && lastVisibleItemPosition == recycle_view.adapter!!.itemCount - 1) {
                            loadingMore = true
                            presenter.getMoreServiceOrderData(recycle_view.adapter!!.itemCount, pos)
                        }
                    }

                }
            }
        })

        // Opens the detail screen with the clicked item as the "data" extra; the cast requires
        // that item to be Serializable.
        mAdapter.setMyListener { it ->
            startActivity(Intent(this, ServiceOrderDetailActivity::class.java).putExtra("data", it as Serializable))
        }
    }

    /**
     * Delivered on the main thread, so the reload starts from the UI thread whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ServiceOrderEvent) {
        presenter.getServiceOrderData(pos)
    }

    override fun onServiceOrderSuccess(resultList: List<ActivityAuditionModel.DataBean>) {
        // An empty result clears the adapter's rows and shows the empty layout.
        mAdapter.updateList(resultList)
        if (resultList.size > 0) {
            Empty_layout.visibility = View.GONE
        } else {
            Empty_layout.visibility = View.VISIBLE
        }
    }

    override fun onServiceOrderError(error: String) {
        // The empty layout is shown but any rows already in the adapter stay.
        Empty_layout.visibility = View.VISIBLE
    }

    override fun onMoreServiceOrderSuccess(resultList: List<ActivityAuditionModel.DataBean>) {
        loadingMore = false
        // An empty page leaves the list unchanged; because the flag is already cleared, the next
        // idle scroll at the bottom asks for the same offset again.
        if (resultList.size > 0) {
            mAdapter.loadMore(resultList)
        }
    }

    override fun onMoreServiceOrderError(error: String) {
        loadingMore = false
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
