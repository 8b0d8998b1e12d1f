/*
 * Turns a grid of service tiles into links to web pages. Once init has run, each wired tile starts
 * an activity with an Intent that carries the page address under "url" and a heading under
 * "title". The layout comes from getlayoutResId, and initEvent finds the tiles by their ids in
 * that layout.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.ui.activitys.LearningPowerActivity
import com.obdedex.civilizationjn.ui.activitys.UrlActivity
import kotlinx.android.synthetic.main.fragment_service_people_live.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ServicePeopleLiveFragment : BaseFragment() {
    /**
     * Calls super.init before initEvent; initEvent reads view!!, so it throws if called before
     * this fragment's view exists.
     */
    override fun init() {
        super.init()
        initEvent()
    }

    private fun initEvent() {
        // This tile alone opens LearningPowerActivity with an address written in the code; the
        // tiles that follow open UrlActivity with addresses taken from Api constants.
        view!!.ll_linear1.onClick {
            startActivity(
                Intent(
                    activity,
                    LearningPowerActivity::class.java
                ).putExtra("url", "https://www.xuexi.cn/").putExtra("title", "学习强国")
            )
        }
        view!!.jyfw_linear1.onClick {
            startActivity(
                Intent(
                    activity,
                    UrlActivity::class.java
                ).putExtra("url", Api.JNJY).putExtra("title", "江宁教育")
            )
        }
        view!!.jy_linear1.onClick {
            startActivity(
                Intent(
                    activity,
                    UrlActivity::class.java
                ).putExtra("url", Api.JNQWHG).putExtra("title", "文化江宁")
            )
        }
        view!!.kjkp_linear1.onClick {
            startActivity(
                Intent(
                    activity,
                    UrlActivity::class.java
                ).putExtra("url", Api.JSNJJNKP).putExtra("title", "科技科普")
            )
        }
        view!!.jk_linear1.onClick {
            startActivity(
                Intent(
                    activity,
                    UrlActivity::class.java
                ).putExtra("url", Api.NJJNYY).putExtra("title", "江宁医院")
            )
        }
        view!!.jk_linear2.onClick {
            startActivity(
                Intent(
                    activity,
                    UrlActivity::class.java
                ).putExtra("url", Api.JNQZYY).putExtra("title", "江宁中医院")
            )
        }
        view!!.jk_linear3.onClick {  }
        view!!.jn_linear1.onClick {
            startActivity(
                Intent(
                    activity,
                    UrlActivity::class.java
                ).putExtra("url", Api.ZWFW).putExtra("title", "政务服务")
            )
        }
        view!!.jn_linear2.onClick {  }
        view!!.jn_linear3.onClick {  }
        view!!.jn_linear4.onClick {  }
    }

    /**
     * Supplies the layout whose synthetic view ids initEvent reads, so renaming or removing an id
     * there breaks the matching view!! lookup above.
     */
    override fun getlayoutResId(): Int = R.layout.fragment_service_people_live
}
