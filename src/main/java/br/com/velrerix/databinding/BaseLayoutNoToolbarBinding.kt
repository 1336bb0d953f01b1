package br.com.velrerix.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/** Written by hand for base_layout_no_toolbar.xml: no data binding compiler runs here. */
class BaseLayoutNoToolbarBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    init { setRootTag(root) }

    override fun executeBindings() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false
}
