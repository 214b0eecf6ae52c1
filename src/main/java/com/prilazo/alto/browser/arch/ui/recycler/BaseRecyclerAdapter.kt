/*
 * Generic RecyclerView adapter that feeds a replaceable item list to BaseViewHolder subclasses,
 * handing each holder its position and item on bind and passing attach and detach events to the
 * holder before the framework's own handling. Subclasses supply onCreateViewHolder, and inflate
 * gives them an unattached data-binding view.
 */
package com.prilazo.alto.browser.arch.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Reassigning items notifies nothing by itself, so a refresh must be triggered separately.
 */
abstract class BaseRecyclerAdapter<T : Any>(var items: List<T> = ArrayList()) :
    RecyclerView.Adapter<BaseViewHolder<T, *>>() {

  fun getItem(position: Int) = items[position]

  override fun getItemCount() = items.size

  protected fun inflate(parent: ViewGroup, contentLayoutID: Int): ViewDataBinding =
      DataBindingUtil.inflate(LayoutInflater.from(parent.context), contentLayoutID, parent, false)

  override fun onViewAttachedToWindow(holder: BaseViewHolder<T, *>) {
    holder.onAttachToWindow()
    super.onViewAttachedToWindow(holder)
  }

  override fun onViewDetachedFromWindow(holder: BaseViewHolder<T, *>) {
    holder.onDetachFromWindow()
    super.onViewDetachedFromWindow(holder)
  }

  override fun onBindViewHolder(holder: BaseViewHolder<T, *>, position: Int) {
    holder.bindView(position, getItem(position))
  }
}
