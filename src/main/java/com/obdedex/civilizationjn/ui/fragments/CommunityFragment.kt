/*
 * Hosts two child fragments in one container and opens a popup menu that starts post-creation
 * screens. init picks up any restored children, styles the status bar, wires the tab clicks, shows
 * tab 0 and builds the popup. Each tab click runs initSwitch, which opens a new transaction in the
 * shared field; hideFragment hides both children in it, and then only the chosen child is added if
 * needed and shown. showPop uses mPop with !!, so it depends on initPop having run first.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.widget.TextView
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.ui.activitys.PostHelpMessageActivity
import com.obdedex.civilizationjn.ui.activitys.PostMessageActivity
import com.obdedex.civilizationjn.utils.StatusBarUtil
import com.obdedex.civilizationjn.utils.SystemUtil
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.fragment_community.*
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick

class CommunityFragment: BaseFragment() {

    private var recommendFragment:RecommendFragment? = null
    private var helpFragment:HelpFragment? = null
    /**
     * Holds the transaction of the current initSwitch call; hideFragment reads it, so it must be
     * assigned before hideFragment runs.
     */
    private var transaction:FragmentTransaction? =  null
    /**
     * Built once in initPop and reused for every click on postMessage.
     */
    private var mPop: EasyPopup? = null

    override fun getlayoutResId() = R.layout.fragment_community

    override fun init() {
        super.init()
        // After a recreation the child fragments come back by their tags.
        recommendFragment = childFragmentManager.findFragmentByTag("0") as RecommendFragment?
        helpFragment = childFragmentManager.findFragmentByTag("1") as HelpFragment?
        setStatusBar()
        initEvent()
        initPop()
    }

    private fun setStatusBar(){
        StatusBarUtil.setColor(activity, resources.getColor(R.color.white), 0)  //设置状态栏颜色
        StatusBarUtil.setTransparentForImageViewInFragment(activity,tabLinear) //设置状态栏叠加
        StatusBarUtil.setLightMode(activity)
    }

    /**
     * Each of the three menu entries starts an activity and then dismisses the popup. Outside
     * touches can also close it.
     */
    private fun initPop(){
        mPop = EasyPopup.create()
            .setContext(activity)
            .setContentView(R.layout.layout_right_pop)
            .setAnimationStyle(R.style.RightTop2PopAnim)
            .setOnViewListener(object: EasyPopup.OnViewListener {
                override fun initViews(view: View, popup: EasyPopup) {
                    val helpType = view.find<TextView>(R.id.helpType)
                    val imageType = view.find<TextView>(R.id.imageType)
                    val videoType = view.find<TextView>(R.id.videoType)

                    helpType.onClick {
                        startActivity(Intent(activity, PostHelpMessageActivity::class.java))
                        popup.dismiss()
                    }
                    imageType.onClick{
                        // The image and video entries open the same activity and differ only in
                        // the "type" extra, 2 or 3.
                        startActivity(Intent(activity, PostMessageActivity::class.java).putExtra("type",2))
                        popup.dismiss()
                    }
                    videoType.onClick {
                        startActivity(Intent(activity, PostMessageActivity::class.java).putExtra("type",3))
                        popup.dismiss()
                    }
                }

            })
            .setFocusAndOutsideEnable(true)
            .apply()
    }

    private fun showPop(view: View){
        // For example, at a density of 2 the 20dp becomes 40px, and a 100px-wide anchor gives 40 -
        // 50 = -10.
        val offsetX: Int = SystemUtil.dpToPx(activity, 20f) - view.width / 2

        // y gravity 2, x gravity 4, no vertical offset
        mPop!!.showAtAnchorView(view, 2, 4, offsetX, 0)
    }

    //初始化事件
    private fun initEvent(){
        // Runs on every init. A child restored by its tag is only shown again, not added a second
        // time.
        initSwitch(0)
        recommend.onClick {
            initSwitch(0)
            title1.setTextColor(resources.getColor(R.color.text_ceng))
            title2.setTextColor(resources.getColor(R.color.text_black))
            line1.visibility = View.VISIBLE
            line2.visibility = View.INVISIBLE
        }

        nearby.onClick {
            initSwitch(1)
            title1.setTextColor(resources.getColor(R.color.text_black))
            title2.setTextColor(resources.getColor(R.color.text_ceng))
            line1.visibility = View.INVISIBLE
            line2.visibility = View.VISIBLE
        }

        postMessage.onClick {
            // The clicked view is the popup's anchor; showPop reads its width.
            showPop(it!!)
        }
    }

    /**
     * Any index other than 0 or 1 hides both children and shows neither. The tags "0" and "1" must
     * match the lookups in init.
     */
    private fun initSwitch(index: Int){
        transaction = childFragmentManager.beginTransaction()
        hideFragment()
        when(index){
            0->{
                // A child is created and added only on its first selection; after that it is shown
                // again and keeps its state.
                if(recommendFragment == null){
                    recommendFragment = RecommendFragment()
                    transaction!!.add(R.id.frame_content,recommendFragment!!,"0")
                }
                transaction!!.show(recommendFragment!!)
            }
            1->{
                if(helpFragment == null){
                    helpFragment = HelpFragment()
                    transaction!!.add(R.id.frame_content,helpFragment!!,"1")
                }
                transaction!!.show(helpFragment!!)
            }
        }
        // Commits the hides, any add and the show together, so only one child ends up visible.
        transaction!!.commit()
    }

    /**
     * Null children have not been added yet, so they are skipped.
     */
    private fun hideFragment(){
        if(recommendFragment!=null){
            transaction!!.hide(recommendFragment!!)
        }
        if(helpFragment!=null){
            transaction!!.hide(helpFragment!!)
        }
    }

}
