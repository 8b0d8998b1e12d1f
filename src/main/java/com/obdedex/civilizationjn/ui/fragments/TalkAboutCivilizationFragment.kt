/*
 * Shows a paged list of talk-about-civilization entries loaded through GoodSamaritanPresenter. It
 * uses the same refresh, scroll-to-end paging and tap-to-open steps as the snapshot list. Every
 * request passes the argument 2, and requests for more items also pass the current item count.
 * Results come back through the GoodSamaritanContract.View callbacks, which replace or append
 * adapter items and show or hide the empty layout. A TalkAboutEvent posted on EventBus reloads the
 * first page.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.GoodSamaritanListAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.GoodSamaritanContract
import com.obdedex.civilizationjn.mvp.model.TalkCivilizationModel
import com.obdedex.civilizationjn.mvp.presenter.GoodSamaritanPresenter
import com.obdedex.civilizationjn.net.event.TalkAboutEvent
import com.obdedex.civilizationjn.ui.activitys.TalkAboutCivilizationDetailActivity
import kotlinx.android.synthetic.main.fragment_talkabout_civilization.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TalkAboutCivilizationFragment : BaseFragment(), GoodSamaritanContract.View {

    /**
     * The presenter is built with this fragment as its view, which is where its callbacks land.
     */
    private var presenter = GoodSamaritanPresenter(this)
    private val goodSamaritanListAdapter: GoodSamaritanListAdapter by lazy {
        GoodSamaritanListAdapter()
    }

    override fun init() {
        super.init()
        // Registration is needed for onEvent to receive TalkAboutEvent, and onDestroy removes it.
        EventBus.getDefault().register(this)
        initView()
        presenter.getGoodSamaritanData(2)
    }

    private fun initView() {
        recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager = LinearLayoutManager(recycle_view.context)
        recycle_view.adapter = goodSamaritanListAdapter
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN);
        refreshLayout.setOnRefreshListener {
            presenter.getGoodSamaritanData(2)
            // The refresh spinner is hidden right after the reload is sent, before any result
            // comes back.
            refreshLayout.isRefreshing = false
        }
        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    //判断是否滚动到底部
                    if (layoutManager is LinearLayoutManager) {
                        // The next page is requested only when scrolling stops on a fully visible
                        // last item. For example, with 20 items, position 19 matches 20 - 1, so 20
                        // is sent as the offset.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == recycle_view.adapter!!.itemCount - 1) {
                            presenter.getMoreGoodSamaritanData(2,recycle_view.adapter!!.itemCount)

                        }
                    }
                }
            }
        })
        goodSamaritanListAdapter.setMyListener {
            // Entries with null content do not open anything. Other entries pass the item as
            // "data" and its title as "title".
            if (it.content != null) {
                val intent = Intent(activity, TalkAboutCivilizationDetailActivity::class.java)
                intent.putExtra("data", it)
                intent.putExtra("title", it.title)
                startActivity(intent)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TalkAboutEvent) {
        presenter.getGoodSamaritanData(2)
    }

    override fun onGoodSamaritanSuccess(resultList: List<TalkCivilizationModel.DataBean>) {
        // A non-empty result replaces the adapter list. An empty one shows the empty layout but
        // keeps the items already shown.
        if (resultList.size > 0) {
            Empty_layout.visibility = View.GONE
            goodSamaritanListAdapter.updateList(resultList)
        } else {
            Empty_layout.visibility = View.VISIBLE
        }
    }

    override fun onGoodSamaritanError(error: String) {
        Toast.makeText(requireActivity(),error,Toast.LENGTH_SHORT).show()
        // On a first-page error, the message is shown as a toast and the empty layout is made
        // visible over whatever the adapter still holds.
        Empty_layout.visibility = View.VISIBLE
    }

    override fun onMoreGoodSamaritanSuccess(resultList: List<TalkCivilizationModel.DataBean>) {
        // An empty extra page appends nothing, so paging simply stops growing the list.
        if (resultList.size > 0) {
            goodSamaritanListAdapter.loadMore(resultList)
        }
    }

    override fun onMoreGoodSamaritanError(error: String) {

    }

    override fun getlayoutResId(): Int = R.layout.fragment_talkabout_civilization

}
