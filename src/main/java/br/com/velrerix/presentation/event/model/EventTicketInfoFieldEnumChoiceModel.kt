package br.com.velrerix.presentation.event.model

/**
 * The kinds of field a ticket can ask for.
 */
enum class EventTicketInfoFieldEnumChoiceModel {
    IMAGE, FILE, CPF, DATE, EMAIL, NAME, PHONE, OTHER, RG, TEXT, CHOICES, UPLOAD;

    companion object {
        /**
         * The kind named by the backend's type, in any case; an unknown type is OTHER.
         */
        fun of(type: String?) = values().firstOrNull { it.name.equals(type, ignoreCase = true) } ?: OTHER
    }
}
