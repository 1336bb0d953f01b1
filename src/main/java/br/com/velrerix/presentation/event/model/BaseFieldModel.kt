package br.com.velrerix.presentation.event.model

import androidx.lifecycle.MutableLiveData
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.core.model.event.EventTicketInfoFieldEntity

/**
 * A field of one ticket: its entity, its kind and the answer given in [input] (a text, or the
 * chosen EventTicketInfoFieldChoicesModel for a choices field).
 */
open class BaseFieldModel(val eventCheckoutInfoField: EventTicketInfoFieldEntity) {
    val type = EventTicketInfoFieldEnumChoiceModel.of(eventCheckoutInfoField.type)
    val input = MutableLiveData<Any?>()
    val validationError = MutableLiveData<Int?>()

    open fun getFileName(): Any? = null

    /**
     * What is sent for the field: the name of the uploaded file for a file field, else the answer.
     */
    fun getValue(): Any? = getFileName() ?: input.value

    /**
     * A required field without an answer fails and shows the mandatory-field error; otherwise the
     * error is cleared.
     */
    open fun validate(): Boolean {
        val missing = eventCheckoutInfoField.required && getValue()?.toString().isNullOrBlank()
        validationError.value = if (missing) R.string.event_ticket_purchase_info_field_item_mandatory_field else null
        return !missing
    }

    companion object {
        /**
         * The model for the entity's kind: image and file fields upload a file, choices fields keep
         * this base model.
         */
        fun create(entity: EventTicketInfoFieldEntity): BaseFieldModel =
            when (EventTicketInfoFieldEnumChoiceModel.of(entity.type)) {
                EventTicketInfoFieldEnumChoiceModel.IMAGE, EventTicketInfoFieldEnumChoiceModel.FILE -> EventTicketInfoFieldFileModel(entity)
                EventTicketInfoFieldEnumChoiceModel.DATE -> EventTicketInfoFieldDateModel(entity)
                EventTicketInfoFieldEnumChoiceModel.UPLOAD -> EventTicketInfoFieldUploadModel(entity)
                EventTicketInfoFieldEnumChoiceModel.CHOICES -> BaseFieldModel(entity)
                else -> EventTicketInfoFieldTextModel(entity)
            }
    }
}
