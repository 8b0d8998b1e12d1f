/*
 * Shows a refreshable, paged list of volunteer activities and lets the user sign up for one. The
 * activity registers with EventBus in init and unregisters in onDestroy. Between those calls,
 * swipe-to-refresh, a RefushVolunteerServiceEvent and a successful sign-up each ask the presenter
 * for the first page again, while scrolling to the end asks for the next page. The presenter
 * answers through the contract's View callbacks, which replace the adapter's list, append to it,
 * or show a toast or dialog. A sign-up starts from a CivilizationPraActEvent and shows a progress
 * dialog that both registration callbacks close.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.CivilizationPracticeActAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.CivilizationPracticeActContract
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.mvp.presenter.CivilizationPracticeActPresenter
import com.obdedex.civilizationjn.net.event.CivilizationPraActEvent
import com.obdedex.civilizationjn.net.event.RefushVolunteerServiceEvent
import com.obdedex.civilizationjn.utils.DialogUtil

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_civilization_practice.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 文明实践活动
 */
class CivilizationPracticeActivity : BaseActivity(), CivilizationPracticeActContract.View {
    private val mAdapter: CivilizationPracticeActAdapter by lazy { CivilizationPracticeActAdapter() }
    var presenter = CivilizationPracticeActPresenter(this)
    /**
     * Stops the same next page from being requested twice: it is set when a load-more starts and
     * cleared by both load-more callbacks.
     */
    private var loadingMore = false

    override fun init() {
        super.init()
        EventBus.getDefault().register(this)//EventBus 注册
        initHeader()
        initView()
        presenter.getCivilizationPracticeActData()
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick { onBackPressed() }
        headerTitle.text = "文明实践活动"
    }

    private fun initView() {
        recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager = LinearLayoutManager(recycle_view.context)
        recycle_view.adapter = mAdapter
        //刷新
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener {
            presenter.getCivilizationPracticeActData()
            // The spinner is switched off at once, so it does not wait for the reload's result.
            refreshLayout.isRefreshing = false
        }
        //上拉加载更多
        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The check runs only once scrolling has stopped, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                        // Fires only when the last item is fully visible. For example, with 10
                        // items, position 9 must be fully visible.
                        if (!loadingMore && lastVisibleItem == recycle_view.adapter!!.itemCount - 1){
                            loadingMore = true
                            // The current item count is passed as the argument, so with 10 items
                            // loaded the request is made with 10.
                            presenter.getMoreCivilizationPracticeActData(recycle_view.adapter!!.itemCount)
                        }
                    }
                }
            }
        })
        mAdapter.setMyListener {
            // The tapped item is cast to Serializable so it can travel to the detail screen as the
            // "data" extra.
            startActivity(Intent(this@CivilizationPracticeActivity, ActivityDetailPublicActivity::class.java).putExtra("data", it as Serializable))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)//解除注册
    }

    //EventBus 接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefushVolunteerServiceEvent) {
        presenter.getCivilizationPracticeActData()
    }

    //EventBus 接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CivilizationPraActEvent) {
        showProgressDialog("报名中...")
        // The activity id is turned into a String through a string template before it goes to the
        // presenter.
        presenter.activityRegistration("${event.activityId}")
    }

    //********************************************************CivilizationPracticeActContract View方法******************
    //获取数据成功
    override fun onCivilizationPracticeActSuccess(resultList:  List<VolunteerActivityModel.DataBean>) {
        // An empty result clears the previous items and shows the empty layout.
        mAdapter.updateList(resultList)
        if (resultList.size > 0){
            Empty_layout.visibility = View.GONE
        }else{
            Empty_layout.visibility = View.VISIBLE
        }
    }

    //获取数据失败
    override fun onCivilizationPracticeActError(error: String) {
        var toast = Toast.makeText(this,error,Toast.LENGTH_SHORT)
        toast.show()
        // Only the empty layout is shown; the adapter is not touched, so any items it already held
        // stay in the list.
        Empty_layout.visibility = View.VISIBLE
    }

    //上拉加载更多数据成功
    override fun onMoreCivilizationPracticeActSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
        loadingMore = false
        // An empty page leaves the list unchanged, so the next scroll to the end sends the same
        // item count again.
        if (resultList.size > 0){
            mAdapter.loadMore(resultList)
        }
    }

    //上拉加载更多数据失败
    override fun onMoreCivilizationPracticeActError(error: String) {
        loadingMore = false
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

    //活动报名成功
    override fun onActivityRegistrationSuccess(result: String) {
        hideDialog()
        // After a sign-up, the first page is requested again before the success dialog is shown.
        presenter.getCivilizationPracticeActData()
        DialogUtil.showInfoDialog(this,"报名成功")
    }

    //活动报名失败
    override fun onActivityRegistrationError(error: String) {
        hideDialog()
        val toast = Toast.makeText(this,error,Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * The views used above, such as back, headerTitle, recycle_view, refreshLayout and
     * Empty_layout, come from this layout through the synthetic import.
     */
    override fun getLayoutResId(): Int = R.layout.activity_civilization_practice

}
