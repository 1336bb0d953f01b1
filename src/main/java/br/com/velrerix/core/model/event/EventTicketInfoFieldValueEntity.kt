package br.com.velrerix.core.model.event

import com.google.gson.annotations.SerializedName

/**
 * One ticket's answer to a field, as the purchase sends it.
 */
class EventTicketInfoFieldValueEntity(
    @SerializedName("field_id") val fieldId: String?,
    @SerializedName("field_value") val fieldValue: String? = null,
    @SerializedName("file_path") val filePath: String? = null,
    @SerializedName("file_url") val fileUrl: String? = null,
    @SerializedName("choice_id") val choiceId: String? = null
)
