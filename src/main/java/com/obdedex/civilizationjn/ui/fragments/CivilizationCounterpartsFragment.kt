/*
 * Shows one of three child fragments inside frame_content, chosen by a tab row. init first picks
 * up any children restored under the tags "0", "1" and "2", then styles the status bar and wires
 * the tabs. Each tab click calls initSwitch with its index and recolors the three titles and
 * underlines. initSwitch opens a transaction, stored in the transaction field, which hideFragment
 * also uses; it then adds the chosen child on first use, shows it and commits. Children are only
 * hidden, not removed, so each keeps its state between switches.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.support.v4.app.FragmentTransaction
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.utils.StatusBarUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

class CivilizationCounterpartsFragment : BaseFragment() {
    /**
     * Each child stays null until its tab is first chosen or it is restored by tag; its tag equals
     * the index passed to initSwitch.
     */
    private var practiceFragment: CivilizationPracticeFragment? =
        null
    private var servicePeopleLiveFragment: ServicePeopleLiveFragment? =
        null
    private var snapShotFragment: SnapShotFragment? = null
    /**
     * Reassigned at the start of every initSwitch, and hideFragment relies on it being the
     * transaction just begun.
     */
    private var transaction: FragmentTransaction? = null
    override fun init() {
        super.init()
        // After a recreation the child fragments come back by their tags.
        practiceFragment = childFragmentManager.findFragmentByTag("0") as CivilizationPracticeFragment?
        servicePeopleLiveFragment = childFragmentManager.findFragmentByTag("1") as ServicePeopleLiveFragment?
        snapShotFragment = childFragmentManager.findFragmentByTag("2") as SnapShotFragment?
        setStatusBar()
        // setStatusBar and initEvent both dereference view with !!, so init must run only once the
        // view exists.
        initEvent()
    }

    private fun setStatusBar() {
        StatusBarUtil.setColor(activity, resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(
            activity,
            view!!.findViewById<LinearLayout>(R.id.tabLinear)
        )
        StatusBarUtil.setLightMode(activity)
    }

    private fun initEvent() {
        // This call leaves the title colors alone, so the layout's initial colors must already
        // mark tab 0 as selected.
        initSwitch(0)
        // Each handler switches the child, then gives the chosen title text_ceng and a visible
        // line while the other two get text_black and an invisible line; INVISIBLE keeps each
        // line's space, so the row does not shift.
        view!!.findViewById<LinearLayout>(R.id.tab1).onClick {
            initSwitch(0)
            view!!.findViewById<TextView>(R.id.title1).setTextColor(resources.getColor(R.color.text_ceng))
            view!!.findViewById<View>(R.id.line1).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.title2).setTextColor(resources.getColor(R.color.text_black))
            view!!.findViewById<View>(R.id.line2).visibility = View.INVISIBLE
            view!!.findViewById<TextView>(R.id.title3).setTextColor(resources.getColor(R.color.text_black))
            view!!.findViewById<View>(R.id.line3).visibility = View.INVISIBLE
        }
        view!!.findViewById<LinearLayout>(R.id.tab2).onClick {
            initSwitch(1)
            view!!.findViewById<TextView>(R.id.title1).setTextColor(resources.getColor(R.color.text_black))
            view!!.findViewById<View>(R.id.line1).visibility = View.INVISIBLE
            view!!.findViewById<TextView>(R.id.title2).setTextColor(resources.getColor(R.color.text_ceng))
            view!!.findViewById<View>(R.id.line2).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.title3).setTextColor(resources.getColor(R.color.text_black))
            view!!.findViewById<View>(R.id.line3).visibility = View.INVISIBLE
        }
        view!!.findViewById<LinearLayout>(R.id.tab3).onClick {
            initSwitch(2)
            view!!.findViewById<TextView>(R.id.title1).setTextColor(resources.getColor(R.color.text_black))
            view!!.findViewById<View>(R.id.line1).visibility = View.INVISIBLE
            view!!.findViewById<TextView>(R.id.title2).setTextColor(resources.getColor(R.color.text_black))
            view!!.findViewById<View>(R.id.line2).visibility = View.INVISIBLE
            view!!.findViewById<TextView>(R.id.title3).setTextColor(resources.getColor(R.color.text_ceng))
            view!!.findViewById<View>(R.id.line3).visibility = View.VISIBLE
        }
    }

    private fun initSwitch(index: Int) {
        // A new transaction is needed for each switch, because a committed transaction cannot be
        // reused.
        transaction =
            childFragmentManager.beginTransaction()
        // Hiding every existing child first leaves only the chosen one visible; for example, the
        // first switch from 0 to 2 hides practiceFragment, adds snapShotFragment under "2" and
        // shows it.
        hideFragment()
        when (index) {
            0 -> {
                if (practiceFragment == null) {
                    practiceFragment = CivilizationPracticeFragment()
                    // This tag matches the lookup in init, so a restored instance is reused
                    // instead of being added a second time.
                    transaction!!.add(R.id.frame_content, practiceFragment!!, "0")
                }
                transaction!!.show(practiceFragment!!)
            }
            1 -> {
                if (servicePeopleLiveFragment == null) {
                    servicePeopleLiveFragment = ServicePeopleLiveFragment()
                    transaction!!.add(R.id.frame_content, servicePeopleLiveFragment!!, "1")
                }
                transaction!!.show(servicePeopleLiveFragment!!)
            }
            2 -> {
                if (snapShotFragment == null) {
                    snapShotFragment = SnapShotFragment()
                    transaction!!.add(R.id.frame_content, snapShotFragment!!, "2")
                }
                transaction!!.show(snapShotFragment!!)
            }
        }
        // An index other than 0, 1 or 2 commits with every child hidden.
        transaction!!.commit()
    }

    /**
     * Children that are still null were never added, so they are skipped.
     */
    private fun hideFragment() {
        if (practiceFragment != null) {
            transaction!!.hide(practiceFragment!!)
        }
        if (servicePeopleLiveFragment != null) {
            transaction!!.hide(servicePeopleLiveFragment!!)
        }
        if (snapShotFragment != null) {
            transaction!!.hide(snapShotFragment!!)
        }
    }

    /**
     * This layout must contain the tab, title, line, tabLinear and frame_content ids looked up
     * above.
     */
    override fun getlayoutResId(): Int {
        return R.layout.fragment_civilization_counterparts
    }
}
