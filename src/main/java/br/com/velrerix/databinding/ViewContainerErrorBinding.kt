package br.com.velrerix.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/** Written by hand for view_container_error.xml, included by other layouts: its root is the container. */
class ViewContainerErrorBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    val viewContainerError: View = root

    init { setRootTag(root) }

    override fun executeBindings() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false
}
