/*
 * Shows one user's published recommendations with pull-to-refresh, paging at the end of the list
 * and like handling. MyRecommendPresenter does the fetching and answers through the contract
 * callbacks below. init reads the user id, registers with EventBus, wires the views and asks for
 * the first page. Pulling down requests the first page again, and settling on the last fully
 * visible item asks for more with the current count as offset. A like event goes to the presenter,
 * and a successful like reloads the first page. Each callback expects the view to still exist.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.MyRecommendAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.MyRecommendContract
import com.obdedex.civilizationjn.mvp.model.CommunithModel
import com.obdedex.civilizationjn.mvp.presenter.MyRecommendPresenter
import com.obdedex.civilizationjn.net.event.MyRecommentLikeEvent
import com.obdedex.civilizationjn.ui.activitys.RecommendDetailActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoreReleaseFragment : BaseFragment(), MyRecommendContract.View {
    private var presenter = MyRecommendPresenter(this)
    private var userId = ""

    private val mAdapter by lazy {
        MyRecommendAdapter()
    }

    /**
     * Builds and returns a separate fragment whose arguments carry the id under "userId", the key
     * init reads back; the receiving instance's own state is not touched.
     */
    fun newInstance(userId: String): HistoreReleaseFragment {
        val fragment = HistoreReleaseFragment()
        val bundle = Bundle()
        bundle.putString("userId", userId)
        fragment.arguments = bundle
        return fragment
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_history_release
    }

    override fun init() {
        super.init()
        // A fragment created without arguments, rather than through newInstance, throws here.
        this.userId = arguments!!.getString("userId")
        EventBus.getDefault().register(this)
        initView()
        // The EventBus registration made here is only undone in onDestroy, so like events can
        // reach this fragment until then.
        presenter.getRecommendData(userId)
    }

    private fun initView() {
        view!!.findViewById<RecyclerView>(R.id.recycle_view).apply {
            setHasFixedSize(true)//提高RecyclerView的性能
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter

        }
        // 设置刷新时的颜色变化
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(
            Color.RED,
            Color.YELLOW,
            Color.GREEN
        )
        // 设置下拉刷新的监听
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    //加载数据，
                    //结束刷新
                    presenter.getRecommendData(userId)
                    // The spinner is cleared as soon as the request is issued, not when its result
                    // arrives.
                    view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                }
            })
        view!!.findViewById<RecyclerView>(R.id.recycle_view)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    // 在RecyclerView的滚动监听中进行判断
                    // 判断RecyclerView的状态 是空闲时，同时，是最后一个可见的item，才加载更多
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView
                            .layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            //找到屏幕上最后一个完全可见的子项的position
                            val lastVisibleItemPosition = layoutManager
                                .findLastCompletelyVisibleItemPosition()
                            // 获取总数 -1
                            val totalItemCount = view!!.findViewById<RecyclerView>(R.id.recycle_view).adapter!!.getItemCount() - 1
                            // With 10 items, totalItemCount is 9, so more data is requested only
                            // once item 9 is fully visible, and the offset sent is 10.
                            if (lastVisibleItemPosition == totalItemCount) {
                                presenter.getMoreRecommendData(
                                    view!!.findViewById<RecyclerView>(
                                        R.id.recycle_view
                                    ).adapter!!.getItemCount(),
                                    userId
                                )
                            }
                        }
                    }
                }
            })
        mAdapter.setMyListener {
            startActivity(
                Intent(
                    activity,
                    RecommendDetailActivity::class.java
                ).putExtra("data", it)
            )
        }
    }

    /**
     * A non-empty result hides the empty layout and goes to updateList. An empty one only shows
     * the empty layout and leaves the adapter's items in place.
     */
    override fun onRecommendSuccess(resultList: List<CommunithModel.DataBean>) {
        if (resultList.size > 0) {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
            mAdapter.updateList(resultList)
        } else {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        }
    }

    override fun onRecommendError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
    }

    /**
     * An empty page appends nothing, so settling on the last item again repeats the same request.
     */
    override fun onMoreRecommendSuccess(resultList: List<CommunithModel.DataBean>) {
        if (resultList.size > 0) {
            mAdapter.loadMore(resultList)
        }
    }

    override fun onMoreRecommendError(error: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. The presenter answers through recommendLikeSuccess or
     * recommendLikeError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyRecommentLikeEvent) {//MyRecommentLikeEvent是定义的bean
        presenter.recommendLike(event.communityId)
    }

    /**
     * Reloads from the first page through getRecommendData, so pages appended earlier go through
     * updateList again.
     */
    override fun recommendLikeSuccess(result: String) {
        presenter.getRecommendData(userId)
    }

    override fun recommendLikeError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }
}
