/*
 * Shows a scrollable list of medical guidance entries. init sets up the header, then the
 * RecyclerView and its adapter, and then asks the presenter for data. The presenter, built with
 * this activity as its view, reports back through onMedicalGuideSuccess, which hands the list to
 * the adapter.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.support.v7.widget.LinearLayoutManager
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.MedicalGuideAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.MedicalGuideContract
import com.obdedex.civilizationjn.mvp.presenter.MedicalGuidePresenter
import kotlinx.android.synthetic.main.activity_medical_guide.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * @description: 就医指导
 */
class MedicalGuideActivity : BaseActivity(), MedicalGuideContract.View {
    private val presenter = MedicalGuidePresenter(this)

    override fun getLayoutResId(): Int {
        return R.layout.activity_medical_guide
    }

    /** *
     * 初始化数据
     */
    override fun init() {
        super.init()
        initHeader()
        initView()
        // Requested only after initView has attached the adapter to the list.
        presenter.getMedicalGuideData()
    }

    /** *
     * 初始化标题栏
     */
    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick { this@MedicalGuideActivity.onBackPressed() }
        headerTitle.text = "就医引导"
    }

    /**
     * Built on first access, which is initView attaching it; later results reuse the same
     * instance.
     */
    private val mAdapter: MedicalGuideAdapter by lazy {
        MedicalGuideAdapter()
    }

    private fun initView() {
        recycle_view.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        refreshLayout.run {
            // Neither listener reloads data; each only closes its indicator after a 2000 ms delay.
            setOnRefreshListener { refreshlayout ->
                //下拉刷新
                refreshlayout.finishRefresh(2000)
            }
            setOnLoadMoreListener { ref ->
                //上拉加载
                ref.finishLoadMore(2000)
            }
        }
    }

    override fun onMedicalGuideSuccess(resultList: List<String>) {
        mAdapter.updateList(
                resultList
        )
    }

    override fun onMedicalGuideError(error: String) {

    }
}
