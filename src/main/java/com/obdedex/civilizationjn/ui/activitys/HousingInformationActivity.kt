/*
 * Shows a scrolling list of housing-information strings, with a header titled 住房资讯 (housing
 * information) and a back button. The presenter is a property, so it is built along with the
 * activity. `init` sets up the header and list first and only then asks the presenter for data, so
 * the adapter is attached before any result arrives. The presenter reports back through
 * `onHoursingInfoSuccess`, which fills the adapter, or through `onHoursingInfoError`, which shows
 * a toast.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.HousingInfoAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.HoursingInfoContract
import com.obdedex.civilizationjn.mvp.presenter.HoursingInfoPresenter

import kotlinx.android.synthetic.main.activity_housing_info.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class HousingInformationActivity : BaseActivity(),HoursingInfoContract.View {
    /**
     * Built on first use, which is when `initView` attaches it to the list.
     */
    private val mAdapter:HousingInfoAdapter by lazy { HousingInfoAdapter() }
    override fun init() {
        super.init()
        initHeader()
        initView()
        // Called last, so the list and adapter already exist when the presenter calls back.
        presenter.getHoursingInfoData()
    }
    private fun initHeader(){
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text="住房资讯"
    }
    private fun initView(){
        recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager= LinearLayoutManager(recycle_view.context)
        recycle_view.adapter=mAdapter
        // Pull-to-refresh loads nothing here; it only closes the spinner after a 2000 ms delay.
        refreshLayout.setOnRefreshListener { refreshlayout ->
            refreshlayout.finishRefresh(2000)
        }
        // Load-more also fetches nothing and closes after 2000 ms.
        refreshLayout.setOnLoadMoreListener { refreshlayout ->
            refreshlayout.finishLoadMore(2000)
        }
    }
    /**
     * Passes this activity as the contract View, so results come back through the two callbacks
     * below.
     */
    private var presenter= HoursingInfoPresenter(this)
    override fun getLayoutResId(): Int {
        return R.layout.activity_housing_info
    }

    /**
     * 住房资讯返回成功
     * */
    override fun onHoursingInfoSuccess(resultList: List<String>) {
        // Hands the whole result list to the adapter.
        mAdapter.updateList(resultList)
    }

    /**
     * 住房资讯返回失败
     * */
    override fun onHoursingInfoError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }
}
