package br.com.velrerix.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/** Written by hand for activity_terms_of_use.xml: no data binding compiler runs here. */
class ActivityTermsOfUseBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    init { setRootTag(root) }

    override fun executeBindings() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false
}
