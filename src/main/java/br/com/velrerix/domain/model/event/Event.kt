/*
 * Holds one event as Gson reads it from the backend, with its place as the nested Location. Every
 * field is nullable and has a default, so Kotlin gives the class a no-argument constructor. Gson
 * can build it through that constructor, and a key missing from the JSON leaves its field null.
 * The fields are private and are read only through the accessor functions of the same names. The
 * class is Serializable, so writing it with Java serialization also needs its field values
 * (DateInfo, PaymentMethod, the list elements) to be serializable.
 */
package br.com.velrerix.domain.model.event

import br.com.velrerix.core.model.event.EventTicketInfoFieldEntity
import br.com.velrerix.domain.entity.event.TicketTypeEntity
import br.com.velrerix.domain.model.date.DateInfo
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key and the property name differ in one place: "date" fills dateRange.
 */
class Event(
    @SerializedName("id") private val id: String? = null,
    @SerializedName("title") private val title: String? = null,
    @SerializedName("url") private val url: String? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("email") private val email: String? = null,
    @SerializedName("phone") private val phone: String? = null,
    @SerializedName("address") private val address: String? = null,
    @SerializedName("inscription_status") private val inscriptionStatus: String? = null,
    @SerializedName("is_inscription_open") private val isInscriptionOpen: Boolean? = null,
    @SerializedName("inscription_link") private val inscriptionLink: String? = null,
    @SerializedName("available_tickets") private val availableTickets: Int? = null,
    @SerializedName("date") private val dateRange: DateInfo? = null,
    @SerializedName("location") private val location: Location? = null,
    @SerializedName("payment_method") private val paymentMethod: PaymentMethod? = null,
    @SerializedName("is_finished") private val isFinished: Boolean? = null,
    @SerializedName("ticket_types") private val ticketTypes: List<TicketTypeEntity>? = null,
    @SerializedName("ticket_info_fields") private val ticketInfoFields: List<EventTicketInfoFieldEntity>? = null,
    @SerializedName("image") private val image: String? = null
) : Serializable {
    /**
     * The accessors pass on the nullable value unchanged. Callers must therefore handle null, for
     * example isInscriptionOpen() is null, not false, when the key is absent.
     */
    fun id() = id
    fun title() = title
    fun url() = url
    fun name() = name
    fun email() = email
    fun phone() = phone
    fun address() = address
    fun inscriptionStatus() = inscriptionStatus
    fun isInscriptionOpen() = isInscriptionOpen
    fun inscriptionLink() = inscriptionLink
    fun availableTickets() = availableTickets
    fun dateRange() = dateRange
    fun location() = location
    fun paymentMethod() = paymentMethod
    fun isFinished() = isFinished
    fun ticketTypes() = ticketTypes
    fun ticketInfoFields() = ticketInfoFields
    fun image() = image

    /**
     * The event's place, read with the same pattern as Event: it is Serializable so that it can be
     * written along with its event.
     */
    class Location(
        @SerializedName("name") private val name: String? = null,
        @SerializedName("address") private val address: String? = null
    ) : Serializable {
        fun name() = name
        fun address() = address
    }
}
