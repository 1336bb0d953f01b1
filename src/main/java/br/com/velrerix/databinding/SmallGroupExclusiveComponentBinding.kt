/*
 * Gives the small-group component its list and title views for the caller to fill; no model is
 * held here and bind() is not overridden.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.apostfontedavida.R

/** Written by hand for small_group_exclusive_component.xml: no data binding compiler runs here. */
class SmallGroupExclusiveComponentBinding(root: View) : HandWrittenBinding(root) {
    val smallGroupExclusiveComponentRecyclerView: RecyclerView =
        root.findViewById(R.id.small_group_exclusive_component_recycler_view)
    val smallGroupExclusiveComponentTitle: TextView = root.findViewById(R.id.small_group_exclusive_component_title)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SmallGroupExclusiveComponentBinding {
            // Inflating unattached keeps root as the component's own view rather than parent,
            // which the lookups and getRoot() rely on. With attach true the view is added
            // afterwards, and a null parent skips that step.
            val root = inflater.inflate(R.layout.small_group_exclusive_component, parent, false)
            if (attach) parent?.addView(root)
            return SmallGroupExclusiveComponentBinding(root)
        }
    }
}
