/*
 * Generic RecyclerView adapter that keeps its own copy of the items. updateList replaces that copy
 * and loadMore appends to it, and each then refreshes the whole list. Subclasses create the row
 * view and fill it from an item. A click on a row passes that row's item to the listener.
 */
package com.obdedex.civilizationjn.base

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

abstract class BaseListAdapter<ITEMBEAN, ITEMVIEW : View> : RecyclerView.Adapter<BaseListAdapter.BaseListHolder>() {

    private var list: ArrayList<ITEMBEAN>

    var listener:((ITEMBEAN)->Unit)? =null

    init {
        list = ArrayList<ITEMBEAN>()
    }

    /**
     * 更新list，用于初始化数据
     */
    fun updateList( list: List<ITEMBEAN>?) {
        // A null argument leaves the current items untouched, while an empty list clears them.
        // Items are copied, so later changes to the caller's list are not seen.
        if (list != null) {
            this.list.clear()
            this.list.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * 添加item，用于滚动加载时
     */
    fun loadMore(list: List<ITEMBEAN>?) {
        if (list != null) {
            // Appending still triggers a full notifyDataSetChanged rather than a ranged insert.
            this.list.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    abstract fun getItemView(context: Context): ITEMVIEW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListHolder {
        return BaseListHolder(getItemView(parent.context))
    }

    override fun onBindViewHolder(holder: BaseListHolder, position: Int) {
        if (position == list.size) return
        val data = list[position]
        // The listener is read when the click happens, so one set after binding still receives
        // clicks from rows already shown.
        holder.itemView.setOnClickListener { listener?.invoke(data) }
        // The unchecked cast holds because every holder's view comes from getItemView.
        refreshItemView(holder.itemView as ITEMVIEW, data)
    }

    fun setMyListener( listener:(ITEMBEAN)->Unit){
        this.listener = listener
    }

    abstract fun refreshItemView(itemView: ITEMVIEW, data: ITEMBEAN)
    /**
     * All rows share one view type, so any holder can be reused for any position.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    class BaseListHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
