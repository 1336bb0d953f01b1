/*
 * A navigation request: the target, with its untyped data.
 */
package br.com.velrerix.presentation.event.fragments.event_highlighted

data class HighlightedNavigation(val options: EventHighlightedFragmentNavigationOptions, val data: Any?)
