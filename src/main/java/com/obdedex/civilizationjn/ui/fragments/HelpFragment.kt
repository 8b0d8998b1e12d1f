/*
 * Shows a paged list of help requests and lets the user accept one. init registers this fragment
 * on the default EventBus, wires the list, swipe refresh and scroll paging, then asks the
 * presenter for the first page. The presenter answers through the HelpContract.View callbacks
 * below, which fill or extend the adapter. An OfferHelpEvent opens a confirm dialog that sends the
 * accept request, and a successful accept reloads the first page.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.HelpAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.callback.CancerConfirmCallBack
import com.obdedex.civilizationjn.mvp.contract.HelpContract
import com.obdedex.civilizationjn.mvp.model.HelpListModel
import com.obdedex.civilizationjn.mvp.presenter.HelpPresenter
import com.obdedex.civilizationjn.net.event.OfferHelpEvent
import com.obdedex.civilizationjn.net.event.SendHelpEvent
import com.obdedex.civilizationjn.ui.activitys.HelpDetailActivity
import com.obdedex.civilizationjn.ui.activitys.RegisteVolunteerActivity
import com.obdedex.civilizationjn.ui.activitys.VolunteerCertificationActivity
import com.obdedex.civilizationjn.utils.DialogUtil
import kotlinx.android.synthetic.main.fragment_help.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HelpFragment : BaseFragment(), HelpContract.View {
    override fun getlayoutResId(): Int {
        return R.layout.fragment_help
    }


    /**
     * Created on first use in initView and then shared by the click listener and both list
     * callbacks.
     */
    private val mAdapter: HelpAdapter by lazy { HelpAdapter() }

    /**
     * Built with this fragment as its view, so every result arrives through the on... callbacks
     * below.
     */
    var presenter: HelpPresenter = HelpPresenter(this)

    override fun init() {
        super.init()
        // Registration happens before any request is sent, and it is undone only in onDestroy.
        EventBus.getDefault().register(this)
        initView()
        // The result lands in onHelpSuccess or onHelpError.
        presenter.getHelpData()
    }

    private fun initView() {
        with(recycle_view) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }


        with(refreshLayout) {
            setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
            setOnRefreshListener {
                presenter.getHelpData()
                // The spinner is cleared as soon as the request is sent, not when the data
                // arrives.
                isRefreshing = false
            }
        }
        // Load the next page once the list has been scrolled to its last item
        with(recycle_view) {
            recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The check runs only when scrolling stops, so a fling asks for at most one
                    // page.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val lastCompletelyVisibleItemPosition =
                                layoutManager.findLastCompletelyVisibleItemPosition()
                            // With 10 items, a fully visible position 9 equals 10 - 1, so
                            // getMoreHelpData(10) is called with the current item count.
                            if ((lastCompletelyVisibleItemPosition == recycle_view.adapter!!.itemCount - 1)) {
                                presenter.getMoreHelpData(recycle_view.adapter!!.itemCount)
                            }
                        }
                    }
                }
            })
        }

        // Tapping an item opens the detail screen and passes the item under the "data" extra.
        mAdapter.setMyListener { helpData ->
            startActivity(
                Intent(activity, HelpDetailActivity::class.java).putExtra(
                    "data",
                    helpData
                )
            )
        }
    }

    override fun onHelpSuccess(resultList: List<HelpListModel.DataBean>) {
        // An empty first page shows the empty placeholder and empties the adapter.
        mAdapter.updateList(resultList)
        if (resultList.size > 0) {
            Empty_layout.visibility = View.GONE
        } else {
            Empty_layout.visibility = View.VISIBLE
        }

    }

    /**
     * The placeholder is shown, but items the adapter already holds stay in place.
     */
    override fun onHelpError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        Empty_layout.visibility = View.VISIBLE
    }

    override fun onMoreHelpSuccess(resultList: List<HelpListModel.DataBean>) {
        // An empty page leaves the list unchanged, so each later idle scroll at the bottom
        // requests the same count again.
        if (resultList.size > 0) {
            mAdapter.loadMore(resultList)
        }
    }

    /**
     * A failed page load is ignored, and the next idle scroll at the bottom retries it.
     */
    override fun onMoreHelpError(error: String) {
    }

    override fun onVolunteerAgreeHelpSuccess(result: String) {
        // This closes the progress dialog opened at accept time, then reloads the first page.
        hideDialog()
        presenter.getHelpData()
        DialogUtil.showInfoDialog(activity, "接单成功，请到我的相助里面查看详情!")

    }

    override fun onVolunteerAgreeHelpError(error: String) {
        hideDialog()
        // Each of these two codes leads to a dialog whose confirm button opens a different sign-up
        // activity, and any other text is shown as it is.
        if ("40012" == error) {
            DialogUtil.showToApplyDialog(
                activity,
                "您目前无法接相助单，请先申请成为白金志愿者或网格员",
                object : CancerConfirmCallBack {
                    override fun onConfirmCancer() {
                        startActivity(Intent(activity, VolunteerCertificationActivity::class.java))
                    }
                })
        } else if ("40011" == error) {
            DialogUtil.showToApplyDialog(
                activity,
                "您目前无法接相助单，请先注册为志愿者",
                object : CancerConfirmCallBack {
                    override fun onConfirmCancer() {
                        startActivity(Intent(activity, RegisteVolunteerActivity::class.java))
                    }
                })
        } else {
            DialogUtil.showInfoDialog(activity, error)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SendHelpEvent) {
        // This runs on the main thread and reloads from the first page.
        presenter.getHelpData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OfferHelpEvent) {
        // The accept request is sent only after the user confirms, and the event's id is passed
        // along.
        DialogUtil.showConfirmDialog(activity,
            "确认接受此相助任务？",
            object : CancerConfirmCallBack {
                @SuppressLint("SetTextI18n")
                override fun onConfirmCancer() {
                    // The dialog stays up until onVolunteerAgreeHelpSuccess or
                    // onVolunteerAgreeHelpError hides it.
                    showProgressDialog("接单中...")
                    presenter.volunteerAgreeHelp(event.id)

                }
            })


    }

}
