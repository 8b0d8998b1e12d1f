/*
 * Loads a list of entries through the presenter with argument 3, shows them in a RecyclerView and
 * opens a detail screen when one is tapped. init sets up the header and list before making the
 * first request. The View callbacks either replace or extend the adapter's contents and show or
 * hide the empty layout. Pull-to-refresh requests the first page again. Scrolling to the last
 * fully visible item requests more, passing the current item count.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.NewJiangningAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.NewJiangningContract
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel
import com.obdedex.civilizationjn.mvp.presenter.NewJiangningPresenter

import kotlinx.android.synthetic.main.activity_new_jiangning.*

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 *新江宁人
 *
 */
class NewJiangningActivity : BaseActivity(),NewJiangningContract.View {
    /**
     * Built with this activity as its View and shared by the first load, the refresh listener and
     * the scroll listener.
     */
    var presenter = NewJiangningPresenter(this)
    /**
     * Created on first use, which is when initView attaches it to the list.
     */
    private val newJiangningAdapter : NewJiangningAdapter by lazy { NewJiangningAdapter() }
    override fun getLayoutResId(): Int = R.layout.activity_new_jiangning
    override fun init() {
        super.init()
       initHeader()
       initView()
       presenter.getNewJiangningData(3)

    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick { onBackPressed() }
        headerTitle.text = "新江宁人"
    }

    private fun initView() {
       recycle_view.setHasFixedSize(true)
       recycle_view.layoutManager = LinearLayoutManager(recycle_view.context)
       recycle_view.adapter = newJiangningAdapter

       refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
       refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
           override fun onRefresh() {
               presenter.getNewJiangningData(3)
               // The spinner is cleared as soon as the request is made, not when its result
               // arrives.
               refreshLayout.isRefreshing=false
           }
       })

       recycle_view.addOnScrollListener(object :RecyclerView.OnScrollListener(){
           override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
               // Checks only when scrolling stops, so a single stop at the bottom issues one
               // load-more request instead of one per scroll frame.
               if (newState==RecyclerView.SCROLL_STATE_IDLE){
                   val layoutManager = recyclerView.getLayoutManager()
                   //判断是当前layoutManager是否为LinearLayoutManager
                   if (layoutManager is LinearLayoutManager) {
                       // 获取最后一个完全显示的itemPosition
                       val lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

                       // 判断是否滑动到了最后一个item
                       if (lastItemPosition == recycle_view.getAdapter()!!.getItemCount() - 1) {
                           // With 10 items, a last fully visible position of 9 equals 10 - 1, so
                           // getMoreNewJiangningData(3, 10) is called.
                           presenter.getMoreNewJiangningData(3, recycle_view.getAdapter()!!.getItemCount())
                       }
                   }
               }
           }
       })
       // Taps on items whose content is null do nothing. Otherwise the whole DataBean is passed as
       // the "data" extra and its title as "title".
       newJiangningAdapter.setMyListener { data: CivilizedPracticeModel.DataBean ->
           if (data.content!=null){
               val intent = Intent(this@NewJiangningActivity, CivilizationPraDetailActivity::class.java)
               intent.putExtra("data",data)
               intent.putExtra("title",data.getTitle())
               intent.run { startActivity(this) }
           }
       }
    }

    override fun onNewJiangningSuccess(resultList: List<CivilizedPracticeModel.DataBean> ) {
        // An empty first page clears the adapter and shows the empty view.
        newJiangningAdapter.updateList(resultList)
        if (resultList.size > 0) {
            Empty_layout.visibility = View.GONE
        } else {
            Empty_layout.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the message and the empty layout but leaves the items already in the adapter as they
     * are.
     */
    override fun onNewJiangningError(error: String ) {
        var toast=  Toast.makeText(this,error,Toast.LENGTH_SHORT)
        toast.show()
        Empty_layout.visibility = View.VISIBLE
    }

    /**
     * An empty page is ignored, so the existing items stay and the empty layout is left untouched.
     */
    override fun onMoreNewJiangningSuccess(resultList: List<CivilizedPracticeModel.DataBean> ) {
        if (resultList.size > 0) {
            newJiangningAdapter.loadMore(resultList)
        }
    }

    override fun onMoreNewJiangningError(error: String ) {
    }
}
