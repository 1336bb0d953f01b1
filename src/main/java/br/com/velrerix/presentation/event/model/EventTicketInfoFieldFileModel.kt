/*
 * Holds the upload state of one ticket info field that takes a file, and validates it. The chosen
 * file arrives through setResponse as a UiState. fileNameData and getFileName read the file name
 * from that state when its data is a FileResponse. The field type selects the accepted MIME types
 * and the resource for the maximum size message.
 */
package br.com.velrerix.presentation.event.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.core.model.event.EventTicketInfoFieldEntity
import br.com.velrerix.presentation.model.UiState

/**
 * Model of the event ticket info field that holds a file.
 */
class EventTicketInfoFieldFileModel(eventTicketInfoFieldEntity: EventTicketInfoFieldEntity) :
    BaseFieldModel(eventTicketInfoFieldEntity) {
    private val responseLiveData = MutableLiveData<UiState>()
    val responseData: LiveData<UiState> = responseLiveData

    /**
     * Data that is not a FileResponse, or a null name, maps to an empty string; the mapped value
     * is only kept current while the LiveData has an active observer, and validate reads it.
     */
    val fileNameData: LiveData<String> = Transformations.map(responseData) {
        when (val response = it?.data) {
            is FileResponse -> response.getData()?.getName() ?: ""
            else -> ""
        }
    }

    /**
     * Reads the response directly, so it needs no observer and yields null when no FileResponse is
     * set.
     */
    override fun getFileName(): Any? = when (val response = responseData.value?.data) {
        is FileResponse -> response.getData()?.getName()
        else -> null
    }

    var openFileOptionsFunc: (EventTicketInfoFieldFileModel) -> Unit = {}

    fun clearResponse() {
        responseLiveData.value = UiState.empty()
    }

    fun setResponse(eventTicketInfoFieldFileModelResponse: UiState) {
        responseLiveData.value = eventTicketInfoFieldFileModelResponse
    }
    /**
     * IMAGE accepts PNG and JPEG and FILE only PDF; any other type accepts all three.
     */
    fun getAllowedMimeTypes(): Array<String> {
        return when (this.type) {
            EventTicketInfoFieldEnumChoiceModel.IMAGE -> arrayOf("image/png", "image/jpeg")
            EventTicketInfoFieldEnumChoiceModel.FILE -> arrayOf("application/pdf")
            else -> arrayOf("image/png", "image/jpeg", "application/pdf")
        }
    }

    fun getMaxFileSizeMessage() : Int {
        return when (this.type) {
            EventTicketInfoFieldEnumChoiceModel.IMAGE -> R.string.event_ticket_purchase_info_field_item_max_file_size_images
            EventTicketInfoFieldEnumChoiceModel.FILE -> R.string.event_ticket_purchase_info_field_item_max_file_size_file
            else -> R.string.event_ticket_purchase_info_field_item_max_file_size_all
        }
    }

    /**
     * Passes when a non-blank file name is present or the field is not required; otherwise it sets
     * the mandatory-field message and returns false.
     */
    override fun validate(): Boolean {
        val hasFile = !fileNameData.value.isNullOrBlank()

        if (!hasFile) {
            if (eventCheckoutInfoField.required) {
                validationError.value = R.string.event_ticket_purchase_info_field_item_mandatory_field
                return false
            }
            validationError.value = null
            return true
        }

        validationError.value = null
        return true
    }
    /**
     * The copy is built from the entity alone, so its response and openFileOptionsFunc start at
     * their defaults.
     */
    fun copy(): EventTicketInfoFieldFileModel = EventTicketInfoFieldFileModel(eventCheckoutInfoField)

}
