/*
 * Shows a list of new-peasant practice items and pages through them with the presenter. init sets
 * up the header and list, then asks the presenter for the first page with the argument 2. The
 * presenter answers through the four contract callbacks. A pull to refresh asks for the first page
 * again. Scrolling to the bottom asks for the next page, starting at the current item count. The
 * loadingMore flag is set before each next-page request and cleared by both next-page callbacks,
 * so only one such request is in flight at a time.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.NewPeasantsAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.NewPeasantsContract
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel
import com.obdedex.civilizationjn.mvp.presenter.NewPeasantsPresenter

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_new_peasants.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class NewPeasantsActivity : BaseActivity(), NewPeasantsContract.View {
    private val newPeasantsAdapter: NewPeasantsAdapter by lazy { NewPeasantsAdapter() }
    internal var presenter: NewPeasantsPresenter = NewPeasantsPresenter(this)
    /**
     * True from the moment a next-page request is sent until its success or error callback runs;
     * while it is true, further scrolls to the bottom send nothing.
     */
    private var loadingMore = false

    override fun getLayoutResId(): Int = R.layout.activity_new_peasants

    override fun init() {
        super.init()
        initHeader()
        initView()
        presenter?.getNewPeasantsData(2)
    }

    /**
     * 标题
     */
    private fun initHeader() {
        val back = findViewById<ImageView>(R.id.back)
        back.imageResource = R.mipmap.back_ceng
        back.onClick {
            this@NewPeasantsActivity.onBackPressed()
        }
        findViewById<TextView>(R.id.headerTitle).text="新型农民"

    }
    /**
     * 界面
     */
    private fun initView() {
        recycle_view.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = newPeasantsAdapter
        }
        refreshLayout.run{
            setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
            setOnRefreshListener {
                presenter?.getNewPeasantsData(2)
                // The spinner is hidden at once, not when the data arrives, because neither the
                // success nor the error callback touches it.
                refreshLayout.isRefreshing = false
            }
        }
        recycle_view?.run {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The check runs only when scrolling stops, so one fling to the end gives one
                    // check rather than one per moving frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                            // The last item must be fully visible: with 10 items, position 9 must
                            // be wholly on screen, and the next request then starts at offset 10.
                            if (!loadingMore && lastVisibleItemPosition == recycle_view.adapter!!.itemCount - 1) {
                                loadingMore = true
                                presenter?.getMoreNewPeasantsData(2,recycle_view.adapter!!.itemCount)
                            }
                        }
                    }
                }
            })
        }
        // Items with null content do nothing; the rest open the detail screen, carrying the whole
        // item as a Serializable extra plus its title.
        newPeasantsAdapter.setMyListener { it ->
            if(it.content != null){
                startActivity(Intent(this@NewPeasantsActivity,CivilizationPraDetailActivity::class.java).apply {
                    putExtra("data", it as Serializable)
                    putExtra("title", it.title)

                })
            }
        }
    }

    override fun onNewPeasantsSuccess(resultList: List<CivilizedPracticeModel.DataBean>) {

        // An empty result clears the adapter's list and shows the empty view.
        newPeasantsAdapter.updateList(resultList)
        if(resultList.size > 0){
            Empty_layout.visibility = View.GONE
        }else{
            Empty_layout.visibility = View.VISIBLE
        }


    }

    override fun onNewPeasantsError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        Empty_layout.visibility = View.VISIBLE
    }

    /**
     * An empty page leaves the list as it is, but the flag is still cleared, so a later scroll to
     * the bottom asks again.
     */
    override fun onMoreNewPeasantsSuccess(resultList: List<CivilizedPracticeModel.DataBean>) {
        loadingMore = false
        if(resultList.size > 0){
            newPeasantsAdapter.loadMore(resultList)
        }

    }

    override fun onMoreNewPeasantsError(error: String) {
        loadingMore = false
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }


}
