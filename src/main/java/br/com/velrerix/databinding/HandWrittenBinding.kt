package br.com.velrerix.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * Base of the bindings written by hand (no data binding compiler runs here): bind() shows the
 * variables on the views at the next frame after invalidateAll(), or at executePendingBindings().
 */
abstract class HandWrittenBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    private var dirty = true

    init { setRootTag(root) }

    protected open fun bind() {}

    override fun executeBindings() {
        dirty = false
        bind()
    }
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun invalidateAll() { dirty = true; requestRebind() }
    override fun hasPendingBindings(): Boolean = dirty
}
