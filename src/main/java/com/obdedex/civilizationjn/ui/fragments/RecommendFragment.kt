/*
 * Shows a list of recommended posts that can be filtered by message type, and reacts to refresh,
 * like and share events posted on the default EventBus. A horizontal tab strip is filled by
 * MessageTypePresenter, and the post list is filled by RecommendPresenter, which calls back
 * through the contract View methods below. Tapping a tab stores its id in currentId. Every later
 * reload, page load and refresh reuses currentId, so they all stay filtered to the selected type.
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
import com.obdedex.civilizationjn.adapter.MessageTypeAdapter
import com.obdedex.civilizationjn.adapter.RecommendAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.MessageTypeContract
import com.obdedex.civilizationjn.mvp.contract.RecommendContract
import com.obdedex.civilizationjn.mvp.model.CommunithModel
import com.obdedex.civilizationjn.mvp.model.MessageTypeModel
import com.obdedex.civilizationjn.mvp.presenter.MessageTypePresenter
import com.obdedex.civilizationjn.mvp.presenter.RecommendPresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.event.CommunityRefushEvent
import com.obdedex.civilizationjn.net.event.RecommentLikeEvent
import com.obdedex.civilizationjn.net.event.RecommentShareEvent
import com.obdedex.civilizationjn.ui.activitys.RecommendDetailActivity
import com.obdedex.civilizationjn.ui.pop.SharePop
import com.obdedex.civilizationjn.utils.ShareManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendFragment : BaseFragment(),RecommendContract.View , MessageTypeContract.View {
    internal  var  presenter= RecommendPresenter(this)
    private  val  messageTypePresenter= MessageTypePresenter(this)
    internal  val recommendAdapter:RecommendAdapter by lazy { RecommendAdapter() }
    private  val  typeAdapter:MessageTypeAdapter  by lazy { MessageTypeAdapter() }


    override fun getlayoutResId(): Int {
        return R.layout.fragment_recommed
    }
    /**
     * Holds the id of the selected type. Its starting value equals the id given to the first tab
     * entry in onMessageTypeSuccess, so the first load matches the tab that is shown as selected.
     */
    internal var currentId:String=""
    private  var dataList=ArrayList<MessageTypeModel.DataBean>()
    /**
     * Registration and initView come before the first requests, so the adapters and the event
     * subscription are in place before any callback or event arrives.
     */
    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initView()
        initEvent()
        showProgressDialog("加载中")
        presenter.getRecommendData(currentId)
        messageTypePresenter.getMessageType()
    }

    private  fun initEvent() {

    }

    private fun initView() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView_type).run {
         setHasFixedSize(true)
         layoutManager=LinearLayoutManager(context).apply {
             orientation=LinearLayoutManager.HORIZONTAL
         }
         isNestedScrollingEnabled=false
         adapter=typeAdapter
             // Clears the selection on every type, marks only the tapped one, stores its id and
             // reloads the first page for it. The tab list is then redrawn so the highlight moves.
             typeAdapter.setMyListener {
                 for (p in dataList){
                     p.ischoice=false
                     if (p.id==it.id){
                         p.ischoice=true
                     }
                 }
                 // Concatenating with a string literal turns the id into the String that currentId
                 // needs.
                 currentId=""+it.id
                 presenter.getRecommendData(currentId)
                 typeAdapter.updateList(dataList)
             }
        }
        view!!.findViewById<RecyclerView>(R.id.recycle_view)
            .run {
                setHasFixedSize(true)
                layoutManager=LinearLayoutManager(context)
                adapter=recommendAdapter
                view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(
                    Color.RED,
                    Color.YELLOW,
                    Color.GREEN
                )
                view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
                    presenter.getRecommendData(currentId)
                    // The spinner is dismissed as soon as the request starts, not when the data
                    // returns.
                    view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing=false

                }

                // Loads the next page once the last item is fully visible and scrolling stops
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val layoutManager = recyclerView.layoutManager
                            if (layoutManager is LinearLayoutManager) {
                                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                                // For example, with 10 items the last fully visible position must
                                // be 9. The current item count, 10, is then sent as the offset for
                                // the next page. Each stop at the bottom sends another request.
                                if (lastVisibleItemPosition == adapter!!.itemCount - 1) {
                                    presenter.getMoreRecommendData(recommendAdapter.getItemCount(),currentId)
                                }
                            }
                        }
                    }

                })
            }

        // The tapped item is handed to the detail screen as the "data" extra.
        recommendAdapter.setMyListener { it ->
            startActivity(Intent(activity,RecommendDetailActivity::class.java).putExtra("data",it))

        }

    }

    /**
     * Rebuilds the tab list with an extra first entry ahead of the server's types. The loop then
     * clears ischoice on every entry, so only index 0 stays selected, and any earlier tab choice
     * is reset.
     */
    override fun onMessageTypeSuccess(resultList: List<MessageTypeModel.DataBean>) {
        dataList.clear()
        val p=MessageTypeModel.DataBean()
        p.name="所有"
        p.ischoice=true
        p.id=""
        p.picture="image/all_image.png"
        dataList.add(p)
        dataList.addAll(resultList)
        for (p in dataList){
            p.ischoice=false
        }
        dataList[0].ischoice=true
        typeAdapter.updateList(dataList)
    }
    override fun onMessageTypeError(error: String) {
        Toast.makeText(requireActivity(),error,Toast.LENGTH_SHORT).show()

    }


    /**
     * Replaces the whole list, dropping any pages added by loadMore.
     */
    override fun onRecommendSuccess(resultList: List<CommunithModel.DataBean>) {
        hideDialog()
        // An empty result empties the list and shows the empty layout.
        recommendAdapter.updateList(resultList)
        if (resultList.size > 0) {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility=View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility=View.VISIBLE

        }

    }
    /**
     * An empty page leaves the current list unchanged.
     */
    override fun onMoreRecommendSuccess(resultList: List<CommunithModel.DataBean>) {
       if (resultList.size>0){
           recommendAdapter.loadMore(resultList)
       }

    }

    override fun onMoreRecommendError(error: String) {
    }

    /**
     * The adapter keeps its old items, but the empty layout is shown over them.
     */
    override fun onRecommendError(error: String) {
        hideDialog()
        Toast.makeText(requireActivity(),error, Toast.LENGTH_SHORT).show()
        view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility=View.VISIBLE

    }

    /**
     * After a like, the current type is reloaded from the first page, which replaces the pages
     * loaded so far.
     */
    override fun recommendLikeSuccess(result: String) {
        presenter.getRecommendData(currentId)
    }

    override fun recommendLikeError(error: String) {
        Toast.makeText(requireActivity(),error, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init so the destroyed fragment stops receiving events.
        EventBus.getDefault().unregister(this)
    }
    /**
     * All three handlers run on the main thread because they touch views and presenters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommunityRefushEvent) {

        presenter.getRecommendData(currentId)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RecommentLikeEvent) {

        // The result comes back through recommendLikeSuccess or recommendLikeError.
        presenter.recommendLike(event.communityId)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RecommentShareEvent) {
        val  entity= ShareManager.ShareEntity()
        entity.title = event.title
        entity.content = event.descript
        // The share link is the base URL constant followed by the post's community id.
        entity.shareUrl = Api.SHARE_RECOMMENT_URL +   event.communityId
        SharePop(activity!!).setShareEntity_2(entity).show()
    }

}
