/*
 * Shows a numbered list of statistics, filtered either by street or by company, and lets the user
 * switch between the two modes. init builds the adapters first, then fills their option lists,
 * then fires a street query using the first text field's current text. The radio group decides
 * which text field is visible and which presenter query runs. Typing in either field also
 * re-queries. The presenter answers through the success callbacks, which number the rows and hand
 * them to the shared list adapter, or through the error callbacks, which show a toast.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.DataAnalysisListAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.CompanyInfoContract
import com.obdedex.civilizationjn.mvp.model.CompanyInfoModel
import com.obdedex.civilizationjn.mvp.presenter.CompanyInfoPresenter
import com.obdedex.civilizationjn.utils.DataUtil

import kotlinx.android.synthetic.main.activity_data_analysis.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class DataAnalysisActivity : BaseActivity(),CompanyInfoContract.View {
    override fun getLayoutResId(): Int = R.layout.activity_data_analysis

    private lateinit var streetSortAdapter: ArrayAdapter<String>   //第一个spinner
    private lateinit var companySortAdapter: ArrayAdapter<String>  //第二个spinner
    /**
     * Built when the activity is constructed, with this activity as the view that receives the
     * success and error callbacks.
     */
    private var presenter=CompanyInfoPresenter(this)

    /**
     * Created on first access in initView. The same instance serves both street and company
     * results, so each new result set replaces the previous one.
     */
    private val mAdapter:DataAnalysisListAdapter by lazy {
        DataAnalysisListAdapter()
    }

    override fun init() {
        super.init()
        initHeader()
        initView()

        initEvent()
        // Must come after initView: getUnitData calls notifyDataSetChanged on the lateinit
        // adapters, which would throw if they were not yet assigned.
        getUnitData()

        presenter.getStreetInfo(DataUtil.getDataAnalysisSort(spinner.text.toString()))
    }

    //    单位类型
    private val streetSorts = ArrayList<String>()
    private val companySorts = ArrayList<String>()

    private fun initView() {
        streetSortAdapter = ArrayAdapter(this@DataAnalysisActivity,
                android.R.layout.simple_dropdown_item_1line, streetSorts)
        spinner!!.setAdapter(streetSortAdapter)

        companySortAdapter = ArrayAdapter(this@DataAnalysisActivity,
                android.R.layout.simple_dropdown_item_1line, companySorts)
        spinner1!!.setAdapter(companySortAdapter)

       recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager= LinearLayoutManager(recycle_view.context)
        recycle_view.adapter= mAdapter

        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {

                // The refresh indicator is cleared at once, and no query is issued here.
                refreshLayout.setRefreshing(false);
            }
        })

        recycle_view.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

                        val totalItemCount = recycle_view.adapter!!.itemCount -1
                    }
                }
            }
        })

        //第一个下拉框输入监听
        spinner.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each change to the text, including each typed character, triggers a new street
            // query. The text is first mapped through DataUtil.getDataAnalysisSort.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                presenter.getStreetInfo(DataUtil.getDataAnalysisSort(s.toString()))
            }
        })

        //第二个下拉框输入监听
        spinner1.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The same as the first field, but it requests company data instead.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                presenter.getCompanyInfo(DataUtil.getDataAnalysisSort(s.toString()))
            }

        })
    }

    /**
     * 获取数据
     */
    private fun getUnitData() {
        companySorts.add("活动场次")
        companySorts.add("专业团队数")

        streetSorts.add("志愿者人数")
        streetSorts.add("志愿团队数")
        streetSorts.add("活动场次")
        streetSorts.add("志愿服务总时长")

        streetSortAdapter.notifyDataSetChanged()
        companySortAdapter.notifyDataSetChanged()
    }

    private var sortType =1
    /**
     * 事件
     */
    private fun initEvent() {

        radioGroup.setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // rb2 means street mode: only the first field is shown, and it is queried with its
                // current text. Any other checked id switches to company mode using the second
                // field.
                if(checkedId==rb2.id){
                    spinner1.visibility=GONE
                    spinner.visibility= VISIBLE

                    //按街道进行查询
                    presenter.getStreetInfo(DataUtil.getDataAnalysisSort(spinner.text.toString()))

                }else{
                    spinner1.visibility= VISIBLE
                    spinner.visibility=GONE

                    //按企业进行查询
                    presenter.getCompanyInfo(DataUtil.getDataAnalysisSort(spinner1.text.toString()))
                }

            }

        })


    }

    /**
     * Each row gets its position as index, in the order received; for example, three results get
     * 0, 1 and 2. This mutates the passed list's elements. An empty list skips the loop and clears
     * the adapter.
     */
    override fun onCompanyInfoSuccess(resultList:List<CompanyInfoModel.DataBean>) {

        for(i in 0 until resultList.size){
            resultList[i].index =i
        }

        mAdapter.updateList(resultList)
    }

    /**
     * Numbered the same way as company results, so both modes start at 0.
     */
    override fun onStreetInfoSuccess(resultList:List<CompanyInfoModel.DataBean>) {

        for(i in 0 until resultList.size){
            resultList[i].index =i
        }

       mAdapter.updateList(resultList)
    }

    /**
     * The presenter's error text is shown as a short toast, and the list keeps its previous rows.
     */
    override fun onCompanyInfoError(error: String) {
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

    override fun onStreetInfoError(error: String) {
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

    /**
     * Sets the back icon so that a click acts like the system back button, and sets the page
     * title.
     */
    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick { onBackPressed() }
        headerTitle.text="数据信息"
    }
}
