/*
 * Draws post pictures with Glide and sends each tap to a Callback. The placeholder cell asks to
 * add a picture; the other cells can be opened, deleted or long-pressed to start a drag.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.obdedex.civilizationjn.R

/**
 * Picture grid of a post. The list belongs to the caller, who changes it and notifies; its last
 * entry may be the "add" placeholder (R.string.cp_open_review_add).
 */
class SelectImgsAdapter(private val list: List<String>, private val context: Context) : RecyclerView.Adapter<SelectImgHolder>() {

    /**
     * Null until setCallback is called. Every listener calls through ?., so taps made before then
     * do nothing.
     */
    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectImgHolder {
        return SelectImgHolder(LayoutInflater.from(context).inflate(R.layout.select_img_item_view, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SelectImgHolder, position: Int) {
        val path = list[position]
        // Cancels any Glide load still aimed at this reused view, so an older picture cannot land
        // on the cell now being bound.
        Glide.with(context).clear(holder.image)
        if (path == context.getString(R.string.cp_open_review_add)) {
            holder.image.setImageResource(android.R.drawable.ic_input_add)
            holder.delete.visibility = View.GONE
            holder.itemView.setOnClickListener { callback?.addPicture() }
            // Clears a long-click listener that a reused holder may still carry, so the
            // placeholder cell cannot be dragged.
            holder.itemView.setOnLongClickListener(null)
        } else {
            Glide.with(context).load(path).into(holder.image)
            holder.delete.visibility = View.VISIBLE
            holder.delete.setOnClickListener { callback?.delPicture(path, holder.adapterPosition) }
            // adapterPosition is read at tap time, not at bind time, because a move can shift
            // cells without rebinding them.
            holder.itemView.setOnClickListener { callback?.click(holder.adapterPosition) }
            holder.itemView.setOnLongClickListener {
                callback?.startDrag(holder)
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }
        }
    }

    interface Callback {
        fun click(position: Int)
        fun startDrag(holder: SelectImgHolder?)
        fun delPicture(url: String?, position: Int)
        fun addPicture()
    }
}
