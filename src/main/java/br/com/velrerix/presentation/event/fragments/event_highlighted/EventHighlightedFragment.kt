/*
 * Shows a horizontal row of highlighted events and switches between loading, empty, error and list
 * views as the shared view model's event stream changes status. onCreateView binds the view model
 * into the layout, then onViewCreated builds the adapter before starting to observe, so the
 * observer finds an adapter to fill. Item clicks go straight back to the view model, which turns
 * them into navigation requests, while the observer here only renders state.
 */
package br.com.velrerix.presentation.event.fragments.event_highlighted

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.common.base.extensions.hide
import br.com.velrerix.common.base.extensions.show
import br.com.velrerix.databinding.EventHighlightedFragmentBinding
import br.com.velrerix.domain.model.event.Event
import br.com.velrerix.core.model.page.EventPage
import br.com.velrerix.presentation.event.adapters.HighlightedEventsAdapter
import br.com.velrerix.presentation.event.model.HighlightedEventItem
import br.com.velrerix.presentation.model.Status
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EventHighlightedFragment : Fragment() {
    private lateinit var binding: EventHighlightedFragmentBinding

    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so other fragments there
     * share the same event state and navigation stream.
     */
    private val viewModel: EventHighlightedViewModel by sharedViewModel()

    /**
     * Null until setupRecycler runs, and every use goes through a safe call, so an update arriving
     * before then changes no items.
     */
    private var adapter: HighlightedEventsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = EventHighlightedFragmentBinding.inflate(inflater)

        binding.apply {
            // Tying data binding to the view lifecycle stops its observers when the view is
            // destroyed, even though the fragment itself may live on.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@EventHighlightedFragment.viewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()
        observeState()
    }

    private fun setupRecycler() {
        adapter =
            HighlightedEventsAdapter(
                requireContext(),
                viewModel::onHighlightedEventItemClick,
            )

        binding.eventHighlightedRecycler.layoutManager =
            LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false,
            )
        binding.eventHighlightedRecycler.adapter = adapter
    }

    private fun observeState() {
        // Observing with viewLifecycleOwner removes the observer with the view, so a recreated
        // view does not get duplicate callbacks.
        viewModel.getEvents().observe(viewLifecycleOwner) { data ->
            when (data.status) {
                Status.LOADING -> {
                    binding.eventHighlightedViewEmpty.root.hide()
                    binding.eventHighlightedViewError.root.hide()
                    binding.eventHighlightedViewLoading.root.show()
                }
                Status.EMPTY_RESPONSE -> {
                    binding.eventHighlightedViewLoading.root.hide()
                    binding.eventHighlightedViewEmpty.root.show()
                    // Hides the whole section, not only the list, and only a later SUCCESS shows
                    // it again.
                    binding.root.hide()

                    // Clears stale items so a section shown again later does not flash the
                    // previous events.
                    adapter?.setItems(emptyList())
                }
                Status.ERROR -> {
                    binding.eventHighlightedViewLoading.root.hide()
                    binding.eventHighlightedViewError.root.show()
                }
                Status.SUCCESS -> {
                    binding.eventHighlightedViewLoading.root.hide()
                    // Shown again in case an earlier empty response hid the section.
                    binding.root.show()

                    // A null payload or one that is not an EventPage gives an empty list, and any
                    // item that is not an Event is dropped, so a page holding three events and one
                    // other object yields three HighlightedEventItems.
                    val events =
                        (data.data as? EventPage<*>)
                            ?.items
                            .orEmpty()
                            .filterIsInstance<Event>()
                            .map { HighlightedEventItem(it) }

                    showEvents(events)
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    private fun showEvents(events: List<HighlightedEventItem>) {
        binding.eventHighlightedViewLoading.root.hide()
        // Replaces the adapter's contents, and an empty list leaves the row visible but blank.
        adapter?.setItems(events)
    }
}
