/*
 * The places the highlighted events screen can navigate to.
 */
package br.com.velrerix.presentation.event.fragments.event_highlighted

enum class EventHighlightedFragmentNavigationOptions {
    EVENT_DETAIL,
    EVENT_LIST
}
