/*
 * Looks up the highlighted events screen's views once, when the binding is built from the inflated
 * layout. The empty, error and loading states are included layouts, each wrapped in a ViewBinding
 * whose root is the view that was found. Setting viewModel replaces the see-all click listener.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedViewModel

/** Written by hand for event_highlighted_fragment.xml: no data binding compiler runs here. */
class EventHighlightedFragmentBinding(root: View) : HandWrittenBinding(root) {
    val eventHighlightedRecycler: RecyclerView = root.findViewById(R.id.event_highlighted_recycler)
    val eventHighlightedSeeAll: View = root.findViewById(R.id.event_highlighted_see_all)
    val eventHighlightedViewEmpty = include(root, R.id.event_highlighted_view_empty)
    val eventHighlightedViewError = include(root, R.id.event_highlighted_view_error)
    val eventHighlightedViewLoading = include(root, R.id.event_highlighted_view_loading)

    /** "See all" hands its taps to the view model. */
    var viewModel: EventHighlightedViewModel? = null
        set(value) {
            field = value
            eventHighlightedSeeAll.setOnClickListener { value?.onSeeAllClick() }
        }

    companion object {
        private fun include(root: View, id: Int): ViewBinding {
            val view = root.findViewById<View>(id)
            // ViewBinding has a single method, getRoot, so this lambda makes a binding that
            // returns the included view.
            return ViewBinding { view }
        }

        /**
         * Inflates with no parent, so the root's layout_ attributes from the XML take effect only
         * once a container adds the view.
         */
        fun inflate(inflater: LayoutInflater) =
            EventHighlightedFragmentBinding(inflater.inflate(R.layout.event_highlighted_fragment, null, false))
    }
}
