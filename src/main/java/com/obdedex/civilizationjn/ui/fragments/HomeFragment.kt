/*
 * The home screen fragment connects a HomePresenter to a banner, a notice list, three activity
 * counters and a volunteer activity list. It also adds pull-to-refresh and push-to-load-more. init
 * registers for EventBus, builds the views and click handlers, then initData starts the presenter
 * requests. The presenter answers through the on* callbacks, which fill the adapters or text
 * views. The header and footer widget fields are set when the swipe layout's header and footer are
 * built, and the refresh listeners then dereference them. The EventBus registration made in init
 * is removed in onDestroy.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import com.recker.flybanner.FlyBanner
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.NotifyAdapter
import com.obdedex.civilizationjn.adapter.PeopleInfoAdapter
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.mvp.contract.HomeContract
import com.obdedex.civilizationjn.mvp.model.ActivityVolunteerTeamInfoModel
import com.obdedex.civilizationjn.mvp.model.CarouseModel
import com.obdedex.civilizationjn.mvp.model.NotifyModel
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.mvp.presenter.HomePresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.event.RefushVolunteerServiceEvent
import com.obdedex.civilizationjn.ui.activitys.ActivityDetailPublicActivity
import com.obdedex.civilizationjn.ui.activitys.LearningPowerActivity
import com.obdedex.civilizationjn.ui.activitys.LoginAndRegistActivity
import com.obdedex.civilizationjn.ui.activitys.MoreNotifyActivity
import com.obdedex.civilizationjn.ui.activitys.MorePeopleInfoActivity
import com.obdedex.civilizationjn.ui.activitys.RegisteVolunteerActivity
import com.obdedex.civilizationjn.ui.activitys.TalkAboutCivilizationActivity
import com.obdedex.civilizationjn.ui.activitys.VolunteerServiceActivity
import com.obdedex.civilizationjn.ui.activitys.WebHtmlDetailActivity
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.view.MyRecycleView
import com.obdedex.civilizationjn.view.SuperSwipeRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.toast
import org.jetbrains.anko.toast

class HomeFragment : BaseFragment(), HomeContract.View {

    /**
     * Built at construction with this fragment as its view, so every presenter result comes back
     * through the HomeContract.View callbacks below.
     */
    var presenter = HomePresenter(this)

    override fun getlayoutResId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Created on first use, so the RecyclerView and the presenter callbacks share one adapter
     * instance.
     */
    private val notifyAdapter :NotifyAdapter by lazy {
        NotifyAdapter()
    }

    /**
     * Holds the volunteer activity rows. Its item count doubles as the paging offset for load-more
     * requests.
     */
    private val peopleInfoAdapter :PeopleInfoAdapter by lazy {
        PeopleInfoAdapter()
    }


    /**
     * Every step uses requireView(), which throws IllegalStateException if the fragment has no
     * view yet. The views and listeners are set up before initData, so results arrive at adapters
     * that are already attached.
     */
    override fun init() {
        super.init()
        //注册EventBus
        EventBus.getDefault().register(this)

        initBanner()
        initView()
        initEvent()
        initData()

    }

    private fun initBanner() {
        requireView().findViewById<FlyBanner>(R.id.banner).setOnItemClickListener(object : FlyBanner.OnItemClickListener {
            override fun onItemClick(position: Int) {
            }

        })

        requireView().findViewById<FlyBanner>(R.id.banner).startAutoPlay() //开始轮播
    }

    private fun initView() {


        // The swipe layout is looked up again for each setter, and every lookup returns the same
        // view.
        requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh).setHeaderViewBackgroundColor(resources.getColor(R.color.re_color))

        // createHeaderView and createFooterView fill the nullable header and footer fields. The
        // pull listeners use those fields with !!, so both calls must come before any listener is
        // registered or fired.
        requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh).setHeaderView(createHeaderView())// add headerView
        requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh).setFooterView(createFooterView())
        requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh).setTargetScrollWithLayout(true)
        requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh).setOnPullRefreshListener(object : SuperSwipeRefreshLayout.OnPullRefreshListener {
            @SuppressLint("SetTextI18n")
            override fun onRefresh() {
                // A refresh reruns all four requests in initData, including the list at offset 0,
                // which replaces the rows.
                textView!!.text = "正在刷新"
                imageView!!.visibility = View.GONE
                progressBar!!.visibility = View.VISIBLE
                //刷新所有数据
                initData()
                // The spinner is hidden after a fixed 2 s on the main thread, not when the
                // requests finish; a view destroyed by then is left alone.
                Handler().postDelayed({
                    view?.findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh)?.setRefreshing(false)
                    progressBar!!.visibility = View.GONE
                }, 2000)
            }

            @SuppressLint("SetTextI18n")
            override fun onPullEnable(enable: Boolean) {
                // When enable is true the user has pulled far enough, so the text says release to
                // refresh and the arrow turns 180 degrees. When false it says pull to refresh and
                // the arrow returns to 0.
                textView!!.text = if (enable) "松开刷新" else "下拉刷新"
                imageView!!.visibility = View.VISIBLE
                imageView!!.rotation = (if (enable) 180 else 0).toFloat()
            }

            override fun onPullDistance(distance: Int) {
            }
        })
        requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh).setOnPushLoadMoreListener(object : SuperSwipeRefreshLayout.OnPushLoadMoreListener {
            override fun onLoadMore() {
                // The offset passed is the adapter's current row count. For example, with 10 rows
                // shown the request starts at 10, and any rows returned are appended in
                // onMoreVolunteerServiceSuccess.
                footerTextView!!.text = "正在加载..."
                footerImageView!!.visibility = View.GONE
                footerProgressBar!!.visibility = View.VISIBLE
                //从当前条数开始请求更多数据
                presenter.getMoreVolunteerServiceData(peopleInfoAdapter.getItemCount());
                // The footer resets after a fixed 1 s, whether or not the request has returned.
                // The view lookup is null-safe so that a destroyed view is skipped.
                Handler().postDelayed({
                    footerImageView!!.visibility = View.VISIBLE
                    footerProgressBar!!.visibility = View.GONE
                    view?.findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh)?.setLoadMore(false)
                }, 1000)
            }

            override fun onPushEnable(enable: Boolean) {
                footerTextView!!.text = if (enable) "松开加载" else "上拉加载"
                footerImageView!!.visibility = View.VISIBLE
                // The footer arrow uses the reverse angles of the header. It sits at 180 while
                // pushing is not yet enough and at 0 once release will load.
                footerImageView!!.rotation = (if (enable) 0 else 180).toFloat()
            }

            override fun onPushDistance(distance: Int) {
            }
        })

        // The notice header image comes from a fixed URL constant and is not part of the presenter
        // requests.
        ImageLoadUtil.LoadImageUrl(activity,Api.HOME_NOTIFY_IMAGE,requireView().findViewById(R.id.image_notify))

        requireView().findViewById<ScrollView>(R.id.scroll_view).smoothScrollTo(0, 10) //ScrollView会自动滚动到这里
        //通知公告列表
        val recyclerView_notify = requireView().findViewById<RecyclerView>(R.id.recycle_view_notify)
        recyclerView_notify.setHasFixedSize(true)
        recyclerView_notify.isNestedScrollingEnabled = false	// 禁止嵌套滑动
        recyclerView_notify.layoutManager = LinearLayoutManager(recyclerView_notify.context)
        recyclerView_notify.adapter = notifyAdapter
        // Stopping near the end of the list is detected here, but nothing is loaded from this
        // listener. Paging is driven only by the swipe layout's push listener.
        recyclerView_notify.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager = recyclerView.layoutManager
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager is LinearLayoutManager) {
                        val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                        val totalItemCount = recyclerView_notify.adapter!!.itemCount
                        if (lastVisibleItem >= totalItemCount - 1) {
                        }
                    }
                }
            }

        })
        //公告事件
        notifyAdapter.setMyListener {
            //传送内容和标题至webview界面
            if (it.content!=null) {
                // The content goes through a string template, so the extra carries its text under
                // "data" next to the title. Notices with null content open nothing.
                startActivity(Intent(activity, WebHtmlDetailActivity::class.java).putExtra("data", "${it.content}").putExtra("title", it.title))
            }
        }

        //义务活动创建信息
        val recyclerView = requireView().findViewById<MyRecycleView>(R.id.peopleInfo_recycleView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = peopleInfoAdapter
        // The list's own end-of-scroll check runs the same way as the notice list's and also
        // triggers no request.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager = recyclerView.layoutManager
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager is LinearLayoutManager) {
                        val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                        val totalItemCount = recyclerView.adapter!!.itemCount
                        if (lastVisibleItem >= totalItemCount - 1) {
                        }
                    }
                }
            }
        })


        // The whole row model is passed as the "data" extra, which putExtra accepts only for a
        // Serializable or Parcelable type.
        peopleInfoAdapter.setMyListener {
            //传模型信息至详情界面
            startActivity(Intent(activity, ActivityDetailPublicActivity::class.java).putExtra("title", it.title).putExtra("data", it))
        }

    }

    /**
     * The four requests are independent, so their callbacks may come back in any order. The list
     * request uses offset 0, so its result replaces the rows instead of adding to them.
     */
    fun initData(){
        presenter.getNotifyData()//公告数据
        presenter.getActivityVolunteerInfo()//文明活动基础数据
        presenter.getCarousels()
        //活动列表数据请求
        presenter.getVolunteerServiceData(0)
    }

    private fun initEvent() {
        requireView().findViewById<TextView>(R.id.notify_more).onClick {
            startActivity(Intent(activity, MoreNotifyActivity::class.java))
        }

        requireView().findViewById<LinearLayout>(R.id.home_tab1).onClick {
            startActivity(Intent(activity, VolunteerServiceActivity::class.java))
        }

        requireView().findViewById<LinearLayout>(R.id.home_tab2).onClick {

            // The login flag comes from the app singleton. A user who is not logged in is sent to
            // the login screen with a "please log in first" toast instead of the registration
            // screen.
            if (CApp.getInstance().login) {
                startActivity(Intent(activity, RegisteVolunteerActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginAndRegistActivity::class.java))
                toast("请先登录")
            }
        }

        requireView().findViewById<LinearLayout>(R.id.home_tab3).onClick {
            // Opens the learning screen with a fixed URL and title passed as extras.
            startActivity(Intent(activity, LearningPowerActivity::class.java).putExtra("url", "https://www.xuexi.cn/").putExtra("title", "学习强国"))
        }

        requireView().findViewById<LinearLayout>(R.id.home_tab4).onClick {
            startActivity(Intent(activity, TalkAboutCivilizationActivity::class.java))
        }

        requireView().findViewById<TextView>(R.id.info_more).onClick {
            startActivity(Intent(activity, MorePeopleInfoActivity::class.java))
        }
    }

    /**
     * Unregistering matches the register call in init. Without it the bus would keep a reference
     * to this fragment and keep delivering events to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        //取消注册EventBus
        EventBus.getDefault().unregister(this)
    }

    //接收到分发到事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefushVolunteerServiceEvent){
        //刷新列表
        presenter.getVolunteerServiceData(0)
    }

    //轮播图数据
    override fun onCarouselsSuccess(resultList: List<CarouseModel.DataBean>) {
        // Results can arrive after the view is destroyed, and requireView() would throw then, so
        // those results are dropped.
        if (view == null) return
        val imageUrlList: MutableList<String> = ArrayList()
        for (i in resultList.indices) {
            // Each picture path is prefixed with the base file URL, in server order. For example,
            // three carousel entries produce three banner URLs.
            imageUrlList.add(Api.BASE_FILE_URL + resultList[i].picture)
        }
        requireView().findViewById<FlyBanner>(R.id.banner).setImagesUrl(imageUrlList)
    }

    override fun onCarouselsError(error: String) {
        if (view == null) return
        requireActivity().toast("$error")
    }

    //通知公告数据
    @SuppressLint("SetTextI18n")
    override fun onNotifyDataSuccess(resultList: List<NotifyModel.DataBean>) {
        // Only the adapter is touched here, so this callback has no view guard.
        val shownNotices: MutableList<NotifyModel.DataBean> = mutableListOf()

        //首页展示四条信息
        var infoStr = "通知公告："
        // More than four notices are cut to the first four. For example, 7 results show indices 0
        // to 3, while exactly 4 or fewer go through addAll unchanged.
        if(resultList.size > 4){
            shownNotices.add(resultList[0])
            shownNotices.add(resultList[1])
            shownNotices.add(resultList[2])
            shownNotices.add(resultList[3])
        }else{
            shownNotices.addAll(resultList)
        }

        //拼接通知公告标题
        for(item in resultList){
            infoStr += "\t ${item.title}" + "\t "
        }
        notifyAdapter.updateList(shownNotices)
    }

    override fun onNotifyDataError(error: String) {
        if (view == null) return
        requireActivity().toast("$error")
    }

    //文明活动基本信息
    @SuppressLint("SetTextI18n")
    override fun onActivityVolunteerInfoSuccess(result: ActivityVolunteerTeamInfoModel.DataBean) {
        if (view == null) return
        // Each count is shown as text through a string template.
        requireView().findViewById<TextView>(R.id.activity_num).text = "${result.activityCount}"
        requireView().findViewById<TextView>(R.id.activity_peo_num).text = "${result.volunteerCount}"
        requireView().findViewById<TextView>(R.id.activity_team_num).text = "${result.teamCount}"
    }

    /**
     * Failures in this callback and the two list error callbacks below do nothing, so the screen
     * keeps whatever it showed before.
     */
    override fun onActivityVolunteerInfoError(error: String) {
    }

    //志愿活动列表数据
    override fun onVolunteerServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
        //展示列表
        peopleInfoAdapter.updateList(resultList)
    }

    override fun onVolunteerServiceError(error: String) {
    }

    //活动列表更多数据
    override fun onMoreVolunteerServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>) {
        // An empty page means no more data, so nothing is appended and the list stays as it is.
        if(resultList.isNotEmpty()){
            peopleInfoAdapter.loadMore(resultList)
        }
    }

    override fun onMoreVolunteerServiceError(error: String) {
    }


    /**
     * These three header widgets stay null until createHeaderView runs.
     */
    var progressBar: ProgressBar? = null

    var textView: TextView? = null

    var imageView: ImageView? = null


    /**
     * These three footer widgets are filled by createFooterView and reset by the load-more
     * callbacks.
     */
    var footerProgressBar: ProgressBar? = null

    var footerTextView: TextView? = null

    var footerImageView: ImageView? = null

    private fun createFooterView(): View {
        // The footer is inflated with a null parent, so the swipe layout attaches it itself.
        val footerView = LayoutInflater.from(requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh).context).inflate(R.layout.layout_footer, null)
        footerProgressBar = footerView.find<ProgressBar>(R.id.footer_pb_view)
        footerImageView = footerView.find<ImageView>(R.id.footer_image_view)
        footerTextView = footerView.find<TextView>(R.id.footer_text_view)
        // Starting state: the spinner is hidden, the down arrow is shown and the text reads pull
        // up to load more.
        footerProgressBar!!.visibility = View.GONE
        footerImageView!!.visibility = View.VISIBLE
        footerImageView!!.setImageResource(R.drawable.down_arrow)
        footerTextView!!.text = "上拉加载更多..."
        return footerView
    }

    private fun createHeaderView(): View {
        // The header is inflated the same way as the footer, and its widgets are kept for the pull
        // callbacks.
        val headerView = LayoutInflater.from(requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh).context).inflate(R.layout.layout_head, null)
        progressBar = headerView.find<ProgressBar>(R.id.pb_view)
        textView = headerView.find<TextView>(R.id.text_view)
        textView!!.text = "下拉刷新"
        imageView = headerView.find<ImageView>(R.id.image_view)
        imageView!!.visibility = View.VISIBLE
        imageView!!.setImageResource(R.drawable.down_arrow)
        // The header starts without a spinner. onRefresh shows the spinner, and the delayed task
        // hides it again.
        progressBar!!.visibility = View.GONE
        return headerView
    }

}
