/*
 * Shows a paged list of snapshot suggestions. It supports pull-to-refresh, loads more items when
 * the list is scrolled to its end, and opens a detail screen when an item is tapped. init
 * registers for EventBus events, sets up the views and then asks the presenter for the first page.
 * The presenter answers through the Contract.View callbacks, which replace or append adapter items
 * and show or hide the empty layout. A SnapShotEvent reloads the list, and a SnapShotLikeEvent
 * sends a like request whose success also reloads it.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.SnapShotSuggestAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.SnapShotSuggestContract
import com.obdedex.civilizationjn.mvp.model.SnapShotModel
import com.obdedex.civilizationjn.mvp.presenter.SnapShotSuggestPresenter
import com.obdedex.civilizationjn.net.event.SnapShotEvent
import com.obdedex.civilizationjn.net.event.SnapShotLikeEvent
import com.obdedex.civilizationjn.ui.activitys.SnapShotDetailActivity
import kotlinx.android.synthetic.main.fragment_snapshot_suggest.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SnapShotSuggestFragment : BaseFragment() ,SnapShotSuggestContract.View {
    /**
     * The presenter holds this fragment as its view, so every result or error comes back through
     * the override methods below.
     */
    private var presenter: SnapShotSuggestPresenter = SnapShotSuggestPresenter(this)

    private val mAdapter: SnapShotSuggestAdapter by lazy {
        SnapShotSuggestAdapter()
    }

    override fun init() {
        super.init()
        // Both onEvent handlers depend on this registration, which onDestroy undoes.
        EventBus.getDefault().register(this)
        initView()
        presenter.getSnapShotSuggest()

    }

    private fun initView() {
        recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager = LinearLayoutManager(recycle_view.context)
        recycle_view.adapter = mAdapter

        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN);
        refreshLayout.setOnRefreshListener {
            presenter.getSnapShotSuggest()
            // The spinner is hidden as soon as the request is sent, not when its result arrives.
            refreshLayout.isRefreshing = false
        }
        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    //判断是否滚动到底部
                    if (layoutManager is LinearLayoutManager) {
                        // More items are requested only once scrolling stops with the last item
                        // fully visible. For example, with 10 items, position 9 equals 10 - 1, so
                        // 10 is passed as the offset.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == recycle_view.adapter!!.itemCount - 1) {
                            presenter.getMoreSnapShotSuggest(recycle_view.adapter!!.itemCount)
                        }
                    }
                }
            }
        })
        // The tapped item travels as the "data" extra, so its type must be storable in an Intent.
        mAdapter.setMyListener {
            val intent = Intent(activity, SnapShotDetailActivity::class.java)
            intent.putExtra("data", it)
            startActivity(intent)
        }
    }

    override fun onSnapShotSuggestSuccess(resultList: List<SnapShotModel.DataBean>) {
        // An empty page only shows the empty layout and leaves earlier adapter items as they were.
        if (resultList.size > 0) {
            Empty_layout.visibility = View.GONE
            mAdapter.updateList(resultList)
        } else {
            Empty_layout.visibility = View.VISIBLE
        }
    }

    override fun onMoreSnapShotSuggestSuccess(resultList: List<SnapShotModel.DataBean>) {
        // An empty follow-up page is ignored, so scrolling past the last page adds nothing.
        if (resultList.size > 0) {
            mAdapter.loadMore(resultList)
        }
    }

    override fun onSnapShotSuggestError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        Empty_layout.visibility = View.VISIBLE
    }

    override fun onMoreSnapShotSuggestError(error: String) {

    }

    override fun onSnapShotLikeSuccess(result: String) {
        // A successful like reloads the list from the first page rather than updating one row.
        presenter.getSnapShotSuggest()

    }
    override fun getlayoutResId(): Int = R.layout.fragment_snapshot_suggest
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SnapShotEvent) {
        presenter.getSnapShotSuggest()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SnapShotLikeEvent) {
        // The scene id from the event identifies what is liked, and the outcome arrives in
        // onSnapShotLikeSuccess or onSnapShotLikeError.
        presenter.snapShotLikeSuggest(event.civilizedSceneId)

    }

    override fun onSnapShotLikeError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }
}
