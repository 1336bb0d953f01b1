package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.apostfontedavida.R

/** Written by hand for small_group_exclusive_component.xml: no data binding compiler runs here. */
class SmallGroupExclusiveComponentBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    val smallGroupExclusiveComponentRecyclerView: RecyclerView =
        root.findViewById(R.id.small_group_exclusive_component_recycler_view)
    val smallGroupExclusiveComponentTitle: TextView = root.findViewById(R.id.small_group_exclusive_component_title)

    init { setRootTag(root) }

    override fun executeBindings() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SmallGroupExclusiveComponentBinding {
            val root = inflater.inflate(R.layout.small_group_exclusive_component, parent, false)
            if (attach) parent?.addView(root)
            return SmallGroupExclusiveComponentBinding(root)
        }
    }
}
