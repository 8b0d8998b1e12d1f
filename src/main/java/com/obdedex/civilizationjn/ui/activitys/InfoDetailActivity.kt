/*
 * Shows one item passed in by the intent: its title and content, above a list of comments. The
 * comments come from three sample entries built in code, not from the intent or any request.
 * `init` calls `ininView` before `initData`, so the adapter is filled before the text fields are
 * set.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.support.v7.widget.LinearLayoutManager

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.CommentListAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.model.CommentModel
import com.obdedex.civilizationjn.mvp.model.GeneralModel
import com.obdedex.civilizationjn.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_info_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class InfoDetailActivity : BaseActivity() {
    private var model: GeneralModel?=null;
    override fun init() {
        super.init()
        StatusBarUtil.setTranslucentForImageViewInFragment(this,null)
        ininView()
        initData()
    }
    private fun initData(){
        // A missing "data" extra gives null, and then the title and description keep their layout
        // text.
        model=intent.getSerializableExtra("data")as GeneralModel?
        model?.let {
            tit.text=it.title
            description.text=it.content
        }
    }
    /**
     * Built on first access, which happens inside `ininView`.
     */
    private val mAdapter: CommentListAdapter by lazy { CommentListAdapter() }
    private fun ininView(){
        recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager= LinearLayoutManager(recycle_view.context)
        recycle_view.adapter=mAdapter
        // Moves the scroll view to the top left, at (0,0), when the screen opens.
        scroll_view.smoothScrollTo(0,0)
        back.onClick{
            onBackPressed()
        }
        // Three fixed entries, each with an avatar, a name, a time and some text, shown in the
        // order they are added.
        val datas= mutableListOf<CommentModel>()
        datas.add(CommentModel(R.mipmap.aut1,"小凤竹","12:23","这次的政策不错，真正起到了为人名服务的作用。"))
        datas.add(CommentModel(R.mipmap.aut2,"灯塔哥","12:03","跟着党的步伐一起走向幸福生活。。。"))
        datas.add(CommentModel(R.mipmap.photo,"萝卜青菜","11:23","这是什么什么鬼，怎么弄？"))
        mAdapter.updateList(datas)
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_info_detail
    }
}
