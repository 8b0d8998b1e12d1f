/*
 * Shows the user's collected recommend posts in a pull-to-refresh list, loading through
 * MyCollectRecommendPresenter and receiving results through the contract's View callbacks. init
 * registers with the EventBus, wires the views and then requests the first page. Pull-to-refresh,
 * a successful like and a CommunityRefushEvent all repeat that first-page request. Reaching the
 * bottom asks for more, offset by the current item count. Share and like requests arrive as
 * EventBus events posted elsewhere and are handled on the main thread.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.RecommendAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.model.CommunithModel
import com.obdedex.civilizationjn.mvp.presenter.MyCollectRecommendPresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.event.CommunityRefushEvent
import com.obdedex.civilizationjn.net.event.RecommentLikeEvent
import com.obdedex.civilizationjn.net.event.RecommentShareEvent
import com.obdedex.civilizationjn.ui.pop.SharePop
import com.obdedex.civilizationjn.utils.ShareManager
import com.obdedex.handover.mvp.contract.MyCollectRecommendContract

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectRecommendFragment : BaseFragment(), MyCollectRecommendContract.View {

    /**
     * Built with this fragment as its view, so every presenter result comes back through the
     * override methods below.
     */
    internal var presenter = MyCollectRecommendPresenter(this)

    private val recommendAdapter by lazy {
        RecommendAdapter()
    }

    override fun getlayoutResId(): Int = R.layout.fragment_collect_recommend

    override fun init() {
        super.init()
        // Paired with the unregister call in onDestroy; the three onEvent subscribers only receive
        // events between these two calls.
        EventBus.getDefault().register(this)
        initView()
        initEvent()
        presenter.getMyCollectRecommendList()
    }

    private fun initView() {
        val recycleView = requireView().findViewById<RecyclerView>(R.id.recycle_view)
        recycleView.setHasFixedSize(true)
        recycleView.layoutManager = LinearLayoutManager(recycleView.context)
        recycleView.adapter = recommendAdapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            presenter.getMyCollectRecommendList()
            // The spinner is hidden at once rather than when the presenter answers, so it never
            // shows whether the reload has finished.
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false

        }
        // Load the next page once the last item is fully visible and scrolling has stopped
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        // With 10 items this fires only when position 9 is fully visible. With an
                        // empty adapter both sides are -1, because no visible item also yields -1,
                        // so a load-more with offset 0 is requested.
                        if (lastItemPosition == recycleView.adapter!!.itemCount - 1 ) {
                            // Passes how many items are already shown, e.g. 10 after the first
                            // page of 10.
                            presenter.getMoreMyCollectRecommendList(recommendAdapter.itemCount)
                        }
                    }
                }
            }

        })
    }

    private fun initEvent() {

    }

    /**
     * An empty result shows the empty layout and clears the adapter's previous items.
     */
    override fun onMyCollectRecommendListSuccess(resultList: List<CommunithModel.DataBean>) {
        recommendAdapter.updateList(resultList)
        if (resultList.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        }
    }

    override fun onMyCollectRecommendListError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        // The empty layout is shown on any error, whatever items the adapter still holds.
        requireView().findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
    }

    override fun onMyCollectRecommendMoreListSuccess(resultList: List<CommunithModel.DataBean>) {
        // An empty page changes nothing, so scrolling to the end again sends the same request.
        if (resultList.isNotEmpty()) {
            recommendAdapter.loadMore(resultList)
        }
    }

    /**
     * Load-more failures are dropped without feedback and the list keeps its current items.
     */
    override fun onMyCollectRecommendMoreListError(error: String) {
    }

    override fun recommendLikeSuccess(result: String) {
        // A like is reflected by reloading from the first page, not by changing one item in place.
        presenter.getMyCollectRecommendList()
    }

    override fun recommendLikeError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The share link is Api.SHARE_RECOMMENT_URL with the community id appended directly, with no
     * separator added here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : RecommentShareEvent){
        val shareEntity = ShareManager.ShareEntity()
        shareEntity.title = event.title
        shareEntity.content = event.descript
        shareEntity.shareUrl = Api.SHARE_RECOMMENT_URL+event.communityId
        // Requires the fragment to be attached to an activity when the event is delivered.
        SharePop(activity!!).setShareEntity_2(shareEntity).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RecommentLikeEvent) {
        // The outcome arrives later in recommendLikeSuccess or recommendLikeError.
        presenter.recommendLike(event.communityId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommunityRefushEvent) {
        presenter.getMyCollectRecommendList()
    }
}
