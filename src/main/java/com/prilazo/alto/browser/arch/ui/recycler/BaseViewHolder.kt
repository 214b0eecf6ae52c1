/*
 * Holder that stores the item the adapter last bound and exposes the binding cast to the
 * subclass's type, so bindView(position) can render from item.
 */
package com.prilazo.alto.browser.arch.ui.recycler

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T : Any, out B : ViewDataBinding> constructor(binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {

  /**
   * Reading this before the first bind throws.
   */
  lateinit var item: T
    private set

  @Suppress("UNCHECKED_CAST")
  val binding: B = binding as B

  fun bindView(position: Int, item: T) {
    this.item = item
    bindView(position)
  }

  abstract fun bindView(position: Int)

  open fun onAttachToWindow() {}

  open fun onDetachFromWindow() {}
}
