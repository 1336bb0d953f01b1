/*
 * Exposes the display values of a purchased ticket, with empty or placeholder fallbacks when
 * entity fields are null. It also holds the buyer info loading state and callbacks that the screen
 * assigns. onRetryClick runs retryLoadingBuyerInfoList, and closeDialog starts as a no-op.
 */
package br.com.velrerix.presentation.event.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.ui.common.actions.EventTransactionActions
import br.com.velrerix.domain.entity.event.EventTicketEntity
import br.com.velrerix.presentation.model.UiState
import java.io.Serializable

/**
 * Implementa ticket de evento.
 */
class EventTicketModel(
    val entity: EventTicketEntity
) : EventTransactionActions, Serializable{
    val buyerInfoListResponse = MutableLiveData<UiState>()
    fun getCode(): String? {
        return entity.code
    }

    fun getFormattedDateToShowOnTicket(context: Context): String {
        return entity.event?.dateRange()?.format(context) ?: ""
    }

    fun getEventTitle(): String? = entity.event?.title()
    fun getLocal() = entity.event?.location()?.name() ?: ""
    fun getPaymentStatus(): String? = entity.paymentStatus

    fun getOwnerName(): String = entity.owner?.name ?: ""

    fun getTicketOwnerName(): String {
        val ticketOwnerName = entity.ticketOwnerName

        // A null or blank ticket owner name falls back to the buyer's name, which may itself be
        // empty, so showTicketOwnerName is false only when both are missing.
        return if (ticketOwnerName.isNullOrBlank()) getOwnerName() else ticketOwnerName
    }

    fun showTicketOwnerName(): Boolean {
        return getTicketOwnerName().isNotEmpty()
    }

    fun getPaymentType() = when {
        // For paid tickets, or when the price is unknown, paymentType is preferred over the
        // payment method name; free tickets use only the method name, and " - " is shown when
        // nothing is set.
        isFreeEvent() != true -> entity.paymentType ?: entity.paymentMethod?.name
        else -> entity.paymentMethod?.name
    } ?: " - "

    fun getTicketType() = entity.ticketType?.name
    fun isFreeEvent() = entity.price?.isFree

    fun getPrice() = entity.price?.toString() ?: ""

    /**
     * Null parts print as "null" in the template, for example "null - null" when the event is
     * missing.
     */
    fun getStartSpecificDate() = "${entity.event?.dateRange()?.start()?.day()} - ${entity.event?.dateRange()?.start()?.month()}"

    var retryLoadingBuyerInfoList: () -> Unit = {}
    override fun onRetryClick() {
        retryLoadingBuyerInfoList.invoke()
    }

    var closeDialog: () -> Unit = {}
}
