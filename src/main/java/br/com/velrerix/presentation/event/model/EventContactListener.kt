package br.com.velrerix.presentation.event.model

/**
 * Receives the contact field that the user tapped.
 */
interface EventContactListener {
    fun onTitleClick(title: String)
    fun onLinkClick(link: String)
    fun onUrlClick(url: String)
    fun onNameClick(name: String)
}
