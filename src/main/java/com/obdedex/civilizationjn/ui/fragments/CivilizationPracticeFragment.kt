/*
 * Shows one featured volunteer activity and a short list of service orders, both loaded through
 * CivilizationPracticePresenter, which reports back through the View callbacks at the end of the
 * class. init registers for EventBus, wires the click handlers, sets up the list and then requests
 * both data sets; pull-to-refresh and the two subscribed events request them again. The first
 * activity of each successful result is held in model, which the register button and the activity
 * card read later. A registration request shows a progress dialog that either registration
 * callback hides.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.ServiceOrdersAdapter
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.CivilizationPracticeContract
import com.obdedex.civilizationjn.mvp.model.ActivityAuditionModel
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.mvp.presenter.CivilizationPracticePresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.event.RefushVolunteerServiceEvent
import com.obdedex.civilizationjn.net.event.ServiceOrderEvent
import com.obdedex.civilizationjn.ui.activitys.ActivityDetailPublicActivity
import com.obdedex.civilizationjn.ui.activitys.CivilizationPracticeActivity
import com.obdedex.civilizationjn.ui.activitys.CreativeActivity
import com.obdedex.civilizationjn.ui.activitys.NewJiangningActivity
import com.obdedex.civilizationjn.ui.activitys.NewPeasantsActivity
import com.obdedex.civilizationjn.ui.activitys.ServiceOrderActivity
import com.obdedex.civilizationjn.ui.activitys.ServiceOrderDetailActivity
import com.obdedex.civilizationjn.ui.activitys.UrlActivity
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.TimeUtil1

import kotlinx.android.synthetic.main.fragment_civilization_practice.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.toast

class CivilizationPracticeFragment : BaseFragment(), CivilizationPracticeContract.View {

    /**
     * Set only by onCivilizationPracticeSuccess from the first list element, so it stays null
     * until the first success and the register handler then does nothing; an empty or failed later
     * result leaves the previous value in place.
     */
    private var model: VolunteerActivityModel.DataBean? = null
    /**
     * Created on first use, which is when initView assigns it to the list.
     */
    private val mAdapter by lazy { ServiceOrdersAdapter() }
    /**
     * Built with this fragment as its view, so every result arrives through the override methods
     * below.
     */
    private var presenter = CivilizationPracticePresenter(this)

    override fun init() {
        super.init()
        // Paired with the unregister in onDestroy; while registered, the @Subscribe methods below
        // reload data.
        EventBus.getDefault().register(this)
        initEvent()
        initView()
        // The two requests are independent, and each result arrives through its own success or
        // error callback.
        presenter.getCivilizationPracticeData()
        presenter.getServiceOrderData()
    }

    private fun initEvent() {
        linear1.onClick {
            startActivity(Intent(activity, CreativeActivity::class.java))
        }
        linear2.onClick {
            startActivity(Intent(activity, NewPeasantsActivity::class.java))
        }
        linear3.onClick {
            startActivity(Intent(activity, NewJiangningActivity::class.java))
        }
        linear4.onClick {
            // Opens the web page activity with the Api.XJJH address and a fixed title as extras.
            startActivity(Intent(activity, UrlActivity::class.java)
                    .putExtra("url", Api.XJJH).putExtra("title","小江家护"))
        }
        activity_register.onClick {
            // Checks run in order: logged in, model loaded, end time not reached, begin time not
            // reached, then enrollStatus "0"; only that last case sends a request, and every other
            // case shows a toast or does nothing.
            if (CApp.instance.login) {
                model?.let {
                    // End is checked before begin, so an activity that has both begun and ended is
                    // reported as ended.
                    if (TimeUtil1.ifActivityEnd(it.endTime)) {
                        toast("活动已结束，不可报名")
                    } else {
                        if (TimeUtil1.ifActivityBegin(it.beginTime)) {
                            toast("活动进行中，已截止报名")
                        } else {
                            if (it.enrollStatus == "0"){
                                showProgressDialog("报名中...")
                                // The progress dialog shown just above is hidden by whichever of
                                // onActivityRegistrationSuccess or onActivityRegistrationError
                                // runs.
                                presenter.activityRegistration("" + it.id)
                            }else{
                                toast("您已报名")
                            }
                        }
                    }
                }
            } else {
                toast("请先登录")
            }

        }
        more_activity.onClick {
            startActivity(Intent(activity, CivilizationPracticeActivity::class.java))
        }
        activity_linear.onClick {
            // Sends the held activity as the "data" extra, with its title as a separate extra.
            startActivity(Intent(activity, ActivityDetailPublicActivity::class.java)
                    .putExtra("title", model!!.title)
                    .putExtra("data",model))
        }

        // The tapped button gets the filled style with white text and the other the outline style;
        // btn1 opens ServiceOrderActivity with pos 1, btn2 with pos 2.
        btn1.onClick {
            btn1.setBackgroundResource(R.drawable.btn_ceng)
            btn1.setTextColor(resources.getColor(R.color.white))
            btn2.setBackgroundResource(R.drawable.btn_ceng_line)
            btn2.setTextColor(resources.getColor(R.color.text_ceng))
            startActivity(Intent(activity, ServiceOrderActivity::class.java).putExtra("pos",1))
        }
        btn2.onClick {
            btn2.setBackgroundResource(R.drawable.btn_ceng)
            btn2.setTextColor(resources.getColor(R.color.white))
            btn1.setBackgroundResource(R.drawable.btn_ceng_line)
            btn1.setTextColor(resources.getColor(R.color.text_ceng))
            startActivity(Intent(activity, ServiceOrderActivity::class.java).putExtra("pos",2))
        }
    }

    private fun initView() {
        vpSwipeRefreshLayout.setOnRefreshListener {
            presenter.getCivilizationPracticeData()
            presenter.getServiceOrderData()
            // The spinner is cleared as soon as the requests start, not when their results arrive.
            vpSwipeRefreshLayout.isRefreshing = false
        }
        scroll_view.smoothScrollTo(0, 10)

        //进行中的服务订单
        recycle_view.apply {
            setHasFixedSize(true)
            // With nested scrolling off, the list moves together with the surrounding scroll_view
            // instead of scrolling on its own.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager
                        val lastVisibleItemPosition: Int
                        when (layoutManager) {
                            is LinearLayoutManager -> {
                                lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                                val lastItemPosition = adapter!!.itemCount - 1

                            }

                        }
                    }
                }
            })
        }
        // Tapping an order opens its detail screen, passing the listener's argument as the "data"
        // extra.
        mAdapter.setMyListener {
            startActivity(Intent(context, ServiceOrderDetailActivity::class.java).putExtra("data",it))
        }

    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_civilization_practice
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefushVolunteerServiceEvent) {
        // Only the featured activity is reloaded on this event; ServiceOrderEvent below reloads
        // only the orders.
        presenter.getCivilizationPracticeData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ServiceOrderEvent) {
        presenter.getServiceOrderData()
    }

    override fun onActivityRegistrationSuccess(result: String) {
        hideDialog()
        // The reload refreshes enrollStatus, so the button changes to its registered state.
        presenter.getCivilizationPracticeData()
        DialogUtil.showInfoDialog(activity,"报名成功")
    }

    override fun onActivityRegistrationError(error: String) {
        hideDialog()
        toast(error)
    }

    override fun onCivilizationPracticeSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
        // Returns when the fragment's view is gone, because the synthetic view properties used
        // below look views up in it.
        if (view == null) return
        if (resultList.size > 0){
            activity_linear.visibility = View.VISIBLE
            more_activity.visibility = View.VISIBLE
            model = resultList[0]
            model?.let {
                title.text = it.title
                description.text = it.description
                date.text = TimeUtil1.formatTime(it.createTime,"yyyy.MM.dd")
                ImageLoadUtil.LoadImage(activity,it.picture,image)
                // Begun and ended gives a grey ended label, begun but not ended a green
                // in-progress label; if not begun, enrollStatus "0" gives the register button and
                // any other value a grey registered label.
                if (TimeUtil1.ifActivityBegin(it.beginTime)){
                    if (TimeUtil1.ifActivityEnd(it.endTime)){
                        activity_register.text = "已结束"
                        activity_register.setBackgroundResource(R.drawable.btn_grey)
                    }else{
                        activity_register.setBackgroundResource(R.drawable.btn_green)
                        activity_register.text = "进行中"
                    }
                }else{
                    if (it.enrollStatus == "0"){
                        activity_register.setBackgroundResource(R.drawable.btn_ceng)
                         activity_register.text = "活动报名"
                    }else{
                        activity_register.setBackgroundResource(R.drawable.btn_grey)
                        activity_register.text = "已报名"
                    }
                }
                // Null and empty site names hide the tag; otherwise only the first two characters
                // show, e.g. a five-character name shows two and a one-character name shows one.
                if(it.siteName == null || it.siteName == ""){
                    teamtag.visibility = View.GONE
                }else{
                    teamtag.visibility = View.VISIBLE
                    teamtag.text = it.siteName.take(2)
                }
            }
        }else{
            // An empty result hides the card and the more link, but model keeps any earlier
            // activity.
            activity_linear.visibility = View.GONE
            more_activity.visibility = View.GONE
        }
    }

    override fun onCivilizationPracticeError(error: String) {
        if (view == null) return
        // Same hiding as an empty result; model is not cleared.
        activity_linear.visibility = View.GONE
        more_activity.visibility = View.GONE
    }

    override fun onServiceOrderSuccess(resultList: List<ActivityAuditionModel.DataBean>) {
        if (resultList.size > 0) {
            // At most three orders are shown, e.g. five results display items 0, 1 and 2. An empty
            // list empties the adapter.
            if (resultList.size > 3) {
                val list = mutableListOf<ActivityAuditionModel.DataBean>()
                list.add(resultList[0])
                list.add(resultList[1])
                list.add(resultList[2])
                mAdapter.updateList(list)
            } else {
                mAdapter.updateList(resultList)
            }
        } else {
            mAdapter.updateList(resultList)
        }
    }

    /**
     * Errors are ignored, so the list keeps whatever it last showed.
     */
    override fun onServiceOrderError(error: String) {

    }
}
