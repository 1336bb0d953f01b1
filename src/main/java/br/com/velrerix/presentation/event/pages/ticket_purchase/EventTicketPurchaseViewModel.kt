/*
 * Runs a multi-step event ticket purchase: ticket selection, per-ticket info fields, then payment.
 * On creation it takes the event from passEventToPurchaseUseCase, wraps it in an
 * EventPurchaseModel, seeds the ticket type quantity models and the template info fields, and
 * starts loading the user. Ticket units and totals are derived from the ticket type LiveData and
 * recompute only when that LiveData emits. navigate checks the current step before posting a
 * NavigationState. buyTicket turns each unit's field values into entities and posts the result,
 * while uploadFile and unlockUser report progress through their own state holders.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.core.model.event.EventTicketInfoFieldValueEntity
import br.com.velrerix.core.model.event.EventTicketUnitEntity
import br.com.velrerix.core.model.user.User
import br.com.velrerix.core.usecase.user.GetUserUseCase
import br.com.velrerix.core.usecase.user.UnlockUserResult
import br.com.velrerix.core.usecase.user.UnlockUserUseCase
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable
import br.com.velrerix.domain.model.paymentnew.PaymentInput
import br.com.velrerix.domain.usecase.event.BuyTicketUseCase
import br.com.velrerix.domain.usecase.event.PassEventToPurchaseUseCase
import br.com.velrerix.domain.usecase.event.UploadEventTicketInfoFieldFileUseCase
import br.com.velrerix.presentation.event.model.BaseFieldModel
import br.com.velrerix.presentation.event.model.EventPurchaseModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldChoicesModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldDateModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldTextModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldUploadModel
import br.com.velrerix.presentation.event.model.EventTicketTypeQuantityModel
import br.com.velrerix.presentation.event.model.EventTicketUnitModel
import br.com.velrerix.presentation.event.model.EventTransactionModel
import br.com.velrerix.presentation.model.ProcessState
import br.com.velrerix.presentation.model.UiState
import br.com.velrerix.presentation.paymentnew.model.PaymentStateProvider
import br.com.velrerix.ui.base.extensions.refresh
import br.com.velrerix.utils.format.CurrencyFormatter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Also serves as the PaymentStateProvider for the payment step through isPaymentEnabled.
 */
class EventTicketPurchaseViewModel(
    val uploadEventTicketInfoFieldFileUseCase: UploadEventTicketInfoFieldFileUseCase,
    val buyTicketUseCase: BuyTicketUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val unlockUserUseCase: UnlockUserUseCase,
    private val passEventToPurchaseUseCase: PassEventToPurchaseUseCase,
    application: Application
) : AndroidViewModel(application), PaymentStateProvider {
    /**
     * Every derived value below maps from this LiveData, so they reread each model's addedQuantity
     * only when this list emits, not when a quantity changes by itself.
     */
    private val _ticketTypeModels =
        MutableLiveData<List<EventTicketTypeQuantityModel>>()
    val ticketTypeModels: LiveData<List<EventTicketTypeQuantityModel>> = _ticketTypeModels
    /**
     * Template fields, never exposed; ticketUnits gives each ticket unit its own copy of them.
     */
    private val _ticketInfoFields =
        MutableLiveData<List<BaseFieldModel>>()

    private val _navigation = MutableLiveData<NavigationState>()
    val navigation: LiveData<NavigationState> = _navigation

    private val _purchase: MutableLiveData<EventPurchaseModel?> = MutableLiveData()
    val purchase: LiveData<EventPurchaseModel?> = _purchase

    private val _buyTicketState: MutableLiveData<UiState> = MutableLiveData()
    val buyTicketState: LiveData<UiState> = _buyTicketState

    private val _uploadState: MutableLiveData<UiState> = MutableLiveData()
    val uploadState: LiveData<UiState> = _uploadState

    /**
     * Public and mutable; loadUser fills it from a coroutine.
     */
    val user = MutableLiveData<User>()

    /**
     * Minimum time in milliseconds before an unlock result or error is exposed.
     */
    private val unlockDelay = 3000L

    /**
     * Starts Idle; unlockUser moves it to Processing, then to Processed or Error.
     */
    val unlockUserState: MutableStateFlow<ProcessState<UnlockUserResult>> =
        MutableStateFlow(ProcessState.Idle())

    init {
        // When this returns null, purchase and the ticket lists are never set, so the derived
        // values never emit and only the user load runs.
        val event = passEventToPurchaseUseCase.execute()
        if (event != null) {
            val purchaseModel =
                EventPurchaseModel(event, null)
            // Set synchronously, not posted, so purchase.value is already present when the totals
            // below read it on the first ticket type emission.
            this._purchase.value = purchaseModel

            // True when the purchase model reports a payment; every quantity model receives the
            // same flag.
            val hasPagSeguro = purchaseModel.getPayment() != null

            _ticketTypeModels.postValue(
                purchaseModel.getTicketTypes()?.map {
                    EventTicketTypeQuantityModel(
                        it,
                        hasPagSeguro
                    )
                }
            )
            _ticketInfoFields.postValue(purchaseModel.getTicketInfoFields())
        }

        loadUser()
    }

    private fun loadUser() {
        // Posts from the coroutine, so observers see the user only after getUserUseCase.execute
        // returns.
        viewModelScope.launch {
            user.postValue(getUserUseCase.execute())
        }
    }

    /**
     * A single flag shared by every ticket unit; it is set back to true each time the units are
     * rebuilt.
     */
    val loading = MutableLiveData(true)

    /**
     * Builds one unit per added ticket. For example, type A with quantity 2 and type B with
     * quantity 1 give three units with indexes 1, 2 and 3 and a total count of 3.
     */
    val ticketUnits = Transformations.map(_ticketTypeModels) {
        val list = mutableListOf<EventTicketUnitModel>()
        loading.value = true
        it.forEach {
            for (i in 0 until (it.addedQuantity.value ?: 0)) {
                val ticketType = it.ticketType
                val dateInfo = it.getDateInfo()
                // Text, date, upload and file fields are copied so that each unit edits its own
                // values. Any other field model, such as a choices field, is reused as is and is
                // therefore shared by every unit.
                val fieldsCopy = _ticketInfoFields.value?.map {
                    when (it) {
                        is EventTicketInfoFieldTextModel ->
                            it.copy()

                        is EventTicketInfoFieldDateModel ->
                            it.copy()

                        is EventTicketInfoFieldUploadModel ->
                            it.copy()

                        is EventTicketInfoFieldFileModel ->
                            it.copy()

                        else -> it
                    }
                }
                val unit = EventTicketUnitModel(
                    ticketType, dateInfo,
                    fields = fieldsCopy,
                    loading = loading
                )
                list.add(unit)
            }
        }
        val unitsSize = list.size
        // Indexes are 1-based and every unit receives the same total count.
        list.forEachIndexed { index, eventTicketUnitModel ->
            eventTicketUnitModel.setTotalCount(unitsSize)
            eventTicketUnitModel.setIndex(index + 1)
        }
        list
    }

    /**
     * Flattens the info units of all ticket types into one list, in ticket type order.
     */
    val ticketInfoUnits = Transformations.map(_ticketTypeModels) {
        it.flatMap { it.getTicketInfoUnits() }
    }

    /**
     * Stays 0.0 while no purchase is loaded, even if ticket types are present.
     */
    val totalPrice = Transformations.map(_ticketTypeModels) { list ->
        var count = 0.0
        if (purchase.value != null) {
            list?.forEach {
                count += it.getTotalPrice()
            }
        }
        count
    }

    /**
     * With a payment, shows the formatted price sum. Without one, shows the ticket count, so
     * quantities of 2 and 1 give "3". It returns an empty string while no purchase is loaded.
     */
    val totalQuantity = Transformations.map(ticketTypeModels) { list ->
        if (purchase.value == null) {
            ""
        } else {
            if (purchase.value?.getPayment() != null) {
                var count = 0.0
                list?.forEach {
                    count += it.getTotalPrice()
                }
                CurrencyFormatter.format(count)
            } else {
                var count = 0
                list?.forEach {
                    count += it.addedQuantity.value ?: 0
                }
                count.toString()
            }
        }
    }

    /**
     * Formats the price sum whether or not the purchase has a payment.
     */
    val totalPriceText = Transformations.map(_ticketTypeModels) {
        if (purchase.value == null) {
            ""
        } else {
            var count = 0.0
            it?.forEach {
                count += it.getTotalPrice()
            }
            CurrencyFormatter.format(count)
        }
    }

    /**
     * False when the list has no value or every quantity is 0 or null.
     */
    private fun hasSelectedQuantity(): Boolean {
        var count = 0
        ticketTypeModels.value?.forEach {
            count += it.addedQuantity.value ?: 0
        }
        return count > 0
    }

    /**
     * Treats missing units as valid. It calls isValid on every unit instead of stopping at the
     * first failure.
     */
    private fun areTicketsValid(): Boolean {
        val units = ticketUnits.value ?: return true
        var isValid = true

        units.forEach {
            if (!it.isValid()) {
                isValid = false
            }
        }

        return isValid
    }

    /**
     * Calls the refresh extension on the ticket type LiveData, because the derived values
     * recompute only when that LiveData emits.
     */
    fun clearTicketTypes() {
        _ticketTypeModels.refresh()
    }

    /**
     * Double.MIN_VALUE is the smallest positive double, so a quantity of zero or less is refused
     * whenever the total is positive. For example, a total of 50.0 with quantity 0 gives false,
     * and a total of 0.0 or no total gives true.
     */
    fun isQuantityAllowed(quantity: Int): Boolean {
        if (quantity <= 0 && (totalPrice.value ?: Double.MIN_VALUE) > Double.MIN_VALUE) {
            return false
        }
        return true
    }

    fun unlockUser(token: String) {
        viewModelScope.launch {
            unlockUserState.value = ProcessState.Processing()

            var returnResponseToUser = false

            // Results are held back until unlockDelay (3000 ms) after the flow starts, so the
            // processing state stays on screen at least that long. Both the error and success
            // paths poll every 100 ms for the flag set here.
            unlockUserUseCase.execute(token).onStart {
                // This launch runs in the outer viewModelScope coroutine, so the timer runs
                // alongside the flow, and that coroutine finishes only after the timer completes.
                launch {
                    delay(unlockDelay)
                    returnResponseToUser = true
                }
            }.catch { throwable ->
                while (!returnResponseToUser) {
                    delay(100)
                }
                // Waits for the unlock delay before exposing the error on the UI.
                unlockUserState.value = ProcessState.Error(throwable.toString())
            }.collect {
                while (!returnResponseToUser) {
                    delay(100)
                }
                // Publishes UnlockUserResult(false) for each emitted item, whatever the item
                // holds.
                unlockUserState.value = ProcessState.Processed(UnlockUserResult(false))
            }
        }
    }

    fun uploadFile(path: String) {
        // Posted before the coroutine starts, so the loading state comes before any success or
        // error.
        _uploadState.postValue(UiState.loading())

        viewModelScope.launch {
            // Requires a loaded purchase whose entity has an id; the !! throws inside the
            // coroutine otherwise, and then no success or error state is posted.
            val eventId = purchase.value?.getEntity()?.id()!!
            val result = uploadEventTicketInfoFieldFileUseCase.execute(path, eventId = eventId)

            when (result) {
                is Result.Success -> {

                    _uploadState.postValue(UiState.success(result.data))
                }

                is Result.Error -> {

                    _uploadState.postValue(UiState.error(Throwable(result.message)))
                }
            }
        }
    }

    override fun isPaymentEnabled(): Boolean {
        // Needs both a payment method and a total above Double.MIN_VALUE; a missing total counts
        // as 0.0, which gives false.
        val method = purchase.value?.getEntity()?.paymentMethod()
        return method != null && (totalPrice.value ?: 0.0) > Double.MIN_VALUE
    }

    fun buyTicket(paymentInput: PaymentInput?, captchaToken: String) {
        _buyTicketState.postValue(UiState.loading())

        // Built on the calling thread before the coroutine starts, so it captures the field values
        // as they are at the time of the call. Missing units become an empty list later.
        val transactionTickets = ticketUnits.value?.map {
            EventTicketUnitEntity(
                it.getTicketType().id,
                it.getFields()?.map {
                    // The map holds only the entry for this field's own type, so at most one
                    // lookup in the chain below finds a value. For example, an EMAIL field holding
                    // "a@b" gives fieldValue "a@b" and leaves filePath, fileUrl and choiceId null.
                    // An IMAGE field fills only filePath, and an UPLOAD field fills only fileUrl.
                    val fieldValues = HashMap<EventTicketInfoFieldEnumChoiceModel, Any?>()
                    fieldValues[it.type] = it.getValue()

                    // Text-like field types all share the plain value; choices fall back to their label.
                    val fieldValue = (fieldValues[EventTicketInfoFieldEnumChoiceModel.CPF]
                        ?: fieldValues[EventTicketInfoFieldEnumChoiceModel.DATE]
                        ?: fieldValues[EventTicketInfoFieldEnumChoiceModel.EMAIL]
                        ?: fieldValues[EventTicketInfoFieldEnumChoiceModel.NAME]
                        ?: fieldValues[EventTicketInfoFieldEnumChoiceModel.PHONE]
                        ?: fieldValues[EventTicketInfoFieldEnumChoiceModel.OTHER]
                        ?: fieldValues[EventTicketInfoFieldEnumChoiceModel.RG]
                        ?: fieldValues[EventTicketInfoFieldEnumChoiceModel.TEXT]
                        ?: (fieldValues[EventTicketInfoFieldEnumChoiceModel.CHOICES] as EventTicketInfoFieldChoicesModel?)?.getValue()) as String?

                    val fieldValueId =
                        (fieldValues[EventTicketInfoFieldEnumChoiceModel.CHOICES] as EventTicketInfoFieldChoicesModel?)?.getChoiceId()

                    // Each entity is keyed by the id of the checkout info field that the unit's
                    // field model wraps.
                    EventTicketInfoFieldValueEntity(
                        it.eventCheckoutInfoField.id,
                        fieldValue = fieldValue,
                        filePath = fieldValues[EventTicketInfoFieldEnumChoiceModel.IMAGE] as String?,
                        fileUrl = fieldValues[EventTicketInfoFieldEnumChoiceModel.UPLOAD] as String?,
                        choiceId = fieldValueId
                    )
                } ?: listOf()
            )
        }

        viewModelScope.launch {
            // Falls back to an empty id when no purchase entity is loaded.
            val eventId = purchase.value?.getEntity()?.id() ?: ""

            // Writes the captcha token into the caller's PaymentInput object. With a null input,
            // the purchase is sent without payment data.
            paymentInput?.let { it.recaptchaResponse = captchaToken }

            val result = buyTicketUseCase.execute(
                eventId,
                tickets = transactionTickets ?: listOf(), paymentInput = paymentInput
            )

            when (result) {
                is Result.Success -> {
                    // The success data is wrapped in EventTransactionModel before it reaches the
                    // UI.
                    _buyTicketState.postValue(
                        UiState.success(EventTransactionModel(result.data))
                    )
                }

                is Result.Error -> {
                    // Carries both the message and the code of the error so that the payment
                    // screen can tell failures apart.
                    _buyTicketState.postValue(
                        UiState.error(
                            PaymentErrorThrowable(
                                result.message,
                                code = result.code
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * For the three purchase steps, the caller's argument is replaced by the step index: 0 for
     * ticket selection, 1 for information and 2 for payment. Any other option keeps the caller's
     * argument.
     */
    fun navigate(option: EventTicketPurchaseNavigationOptions, argument: Any?) {
        try {
            var arg =
                argument

            when (option) {
                EventTicketPurchaseNavigationOptions.PAYMENT_FRAGMENT -> {
                    if (!areTicketsValid()) {
                        throw MissingTicketsInfo()
                    }
                    arg = 2
                }

                EventTicketPurchaseNavigationOptions.INFORMATION_FRAGMENT -> {
                    if (!hasSelectedQuantity()) {
                        throw NoTicketsAddedThrowable()
                    }
                    arg = 1
                }

                EventTicketPurchaseNavigationOptions.SELECT_TICKETS_FRAGMENT -> {

                    arg = 0
                }

                else -> Unit
            }
            _navigation.postValue(NavigationState(option, arg))
        } catch (exc: Throwable) {
            _navigation.postValue(
                NavigationState(EventTicketPurchaseNavigationOptions.VALIDATION_ERROR, exc)
            )
        }
    }

    /**
     * Both are empty-message marker throwables; observers tell the failed check apart by its type.
     */
    class NoTicketsAddedThrowable : Throwable("")

    class MissingTicketsInfo : Throwable("")
}
