/*
 * Adapts an Event's contact fields for a view. Nullable getters expose url, title and name, the
 * has* checks report whether a field is non-blank, and the apply* methods pass a field to the
 * optional listener. Phone, email and address all go to onLinkClick, so that callback alone does
 * not tell them apart.
 */
package br.com.velrerix.presentation.event.model

import br.com.velrerix.domain.model.event.Event

class EventContactModel(
    private val entity: Event,
    private val listener: EventContactListener?,
) {
    val url: String?
        get() = entity.url()

    val title: String?
        get() = entity.title()

    val name: String?
        get() = entity.name()

    /**
     * True when at least one of the six fields is non-blank; url and name are checked inline, the
     * same way hasUrl and hasName do.
     */
    fun hasAnyValue() = hasTitle() ||
        !url.isNullOrBlank() ||
        !name.isNullOrBlank() ||
        hasEmail() ||
        hasPhone() ||
        hasAddress()

    /**
     * The apply* methods skip only null values, so a blank string still reaches the listener; with
     * no listener nothing happens.
     */
    fun applyTitle() {
        entity.title()?.let { listener?.onTitleClick(it) }
    }

    fun applyName() {
        entity.name()?.let { listener?.onNameClick(it) }
    }

    fun applyUrl() {
        entity.url()?.let { listener?.onUrlClick(it) }
    }

    fun applyPhone() {
        entity.phone()?.let { listener?.onLinkClick(it) }
    }

    fun applyEmail() {
        entity.email()?.let { listener?.onLinkClick(it) }
    }

    fun applyAddress() {
        entity.address()?.let { listener?.onLinkClick(it) }
    }

    fun hasUrl() = !entity.url().isNullOrBlank()

    fun hasTitle() = !entity.title().isNullOrBlank()

    fun hasEmail() = !entity.email().isNullOrBlank()

    fun hasPhone() = !entity.phone().isNullOrBlank()

    fun hasName() = !entity.name().isNullOrBlank()

    fun hasAddress() = !entity.address().isNullOrBlank()
}
