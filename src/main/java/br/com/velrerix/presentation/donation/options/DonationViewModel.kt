/*
 * Drives the donation screen: it keeps the user's choices (donation type and amount, payment type,
 * recurrence) in LiveData and runs billet, credit-card and Pix payments through the donation
 * facade. Each payment call publishes Processing to donationResult, then either Processed with a
 * DonationResultUI built for that method, or Error with the server message or a localized
 * fallback. The user is loaded once at construction, and recurrence starts as UNIQUE. A separate
 * unlock request reports through the unlockState StateFlow, held back until a minimum wait has
 * passed.
 */
package br.com.velrerix.presentation.donation.options

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.base.mapper.CreditCardMapper
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.payment.CreditCardPayment
import br.com.velrerix.domain.model.paymentnew.PaymentInput
import br.com.velrerix.core.facade.DonationFacade
import br.com.velrerix.core.model.user.User
import br.com.velrerix.core.usecase.user.GetUserUseCase
import br.com.velrerix.core.usecase.user.UnlockUserResult
import br.com.velrerix.core.usecase.user.UnlockUserUseCase
import br.com.velrerix.helper.android.resources.getString
import br.com.velrerix.presentation.donation.DonationPaymentType
import br.com.velrerix.presentation.donation.DonationResultUI
import br.com.velrerix.presentation.donation.DonationSuccessUIComponents
import br.com.velrerix.presentation.donation.PaymentTypeUI
import br.com.velrerix.presentation.model.ProcessState
import br.com.velrerix.presentation.payment.CreditCard
import br.com.velrerix.presentation.payment.PaymentOptions
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DonationViewModel(
    private val donationFacade: DonationFacade,
    private val getUserUseCase: GetUserUseCase,
    private val unlockUserUseCase: UnlockUserUseCase,
    private val creditCardMapper: CreditCardMapper<CreditCard, CreditCardPayment>,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Has no initial value, so observers receive nothing until selectPaymentType runs.
     */
    val paymentType = MutableLiveData<PaymentTypeUI>()
    /**
     * Starts Idle. Each make*Donation method moves it through Processing to Processed or Error,
     * and resetDonationResult returns it to Idle.
     */
    val donationResult = MutableLiveData<ProcessState<DonationResultUI>>(ProcessState.Idle())
    /**
     * Filled asynchronously by loadUser, so it stays empty until the use case returns.
     */
    val user = MutableLiveData<User>()
    /**
     * Set by selectDonationType; updateDonationValue then changes the held instance in place
     * rather than building a new one.
     */
    val donationDomain = MutableLiveData<DonationDomain>()
    val recurrencePeriod = MutableLiveData<RecurrencePeriod>()
    /**
     * Minimum wait, in milliseconds, between starting an unlock and publishing its state.
     */
    private val timeout = 3000L

    /**
     * Starts Idle; unlockUser sets Processing and later Processed or Error.
     */
    val unlockState = MutableStateFlow<ProcessState<UnlockUserResult>>(ProcessState.Idle())

    /**
     * loadUser only launches a coroutine, so user is still unset when init finishes, while the
     * recurrence default is set at once.
     */
    init {
        loadUser()
        recurrencePeriod.value = RecurrencePeriod.UNIQUE
    }

    fun resetPaymentState() {
        // nop
    }

    fun resetDonationState() {
        // nop
    }

    fun onPaymentInstallmentsChanged(installments: Int) {
        // nop
    }

    fun onInstallmentsChanged(installments: Int) {
        // nop
    }

    private fun loadUser() {
        // Runs in viewModelScope, so the call is cancelled if the ViewModel is cleared before the
        // use case returns.
        viewModelScope.launch {
            user.value = getUserUseCase.execute()
        }
    }

    fun makeBilletDonation(
        paymentInput: PaymentInput,
        donationTypeResourceUri: String,
        token: String
    ) {
        viewModelScope.launch {
            // Processing is published before the suspending facade call, so observers see the
            // request in progress while it runs.
            donationResult.value = ProcessState.Processing()

            when (
                val result = donationFacade.billet(
                    donationTypeResourceUri,
                    token,
                    value = paymentInput.amount,
                    description = paymentInput.description ?: ""
                )
            ) {
                is Result.Success -> {
                    // The billet's barcode becomes the shown value and its url the link; if the
                    // response has no billet, both are null.
                    donationResult.value =
                        ProcessState.Processed(
                            DonationResultUI(
                                isBillet = true,
                                isPix = false,
                                value = result.data.billet?.barcode,
                                link = result.data.billet?.url,
                                components = DonationSuccessUIComponents.BILLET
                            )
                        )
                }
                is Result.Error -> {
                    // The server message is used when present, and the localized billet failure
                    // text only when it is null; result.info is passed along unchanged.
                    donationResult.value = ProcessState.Error(
                        result.message
                            ?: getString(
                                this@DonationViewModel,
                                R.string.payment_billet_failed_msg
                            ),
                        result.info
                    )
                }
            }
        }
    }

    fun makeCreditCardDonation(
        selectedCard: CreditCard,
        paymentInput: PaymentInput,
        donationTypeResourceUri: String,
        token: String
    ) {
        viewModelScope.launch {
            donationResult.value = ProcessState.Processing()

            // The UI card is mapped to the payment model first. Missing installments default to 1
            // and saveCard to false, while dueDay is passed as is, null included.
            when (
                val result = donationFacade.creditCard(
                    donationTypeResourceUri,
                    token,
                    value = paymentInput.amount,
                    card = creditCardMapper.map(selectedCard),
                    installments = paymentInput.installments ?: 1,
                    saveCard = paymentInput.saveCard ?: false,
                    dueDay = paymentInput.dueDay
                )
            ) {
                is Result.Success -> {
                    // A credit-card success carries no value or link, only the flags and the
                    // CREDIT_CARD components.
                    donationResult.value =
                        ProcessState.Processed(
                            DonationResultUI(
                                isBillet = false,
                                isPix = false,
                                components = DonationSuccessUIComponents.CREDIT_CARD
                            )
                        )
                }
                is Result.Error -> {
                    // Same fallback rule as the billet case, with the credit-card failure text.
                    donationResult.value = ProcessState.Error(
                        result.message
                            ?: getString(
                                this@DonationViewModel,
                                R.string.payment_credit_card_failed_msg
                            ),
                        result.info
                    )
                }
            }
        }
    }

    fun makePixDonation(
        paymentInput: PaymentInput,
        donationTypeResourceUri: String,
        token: String
    ) {
        viewModelScope.launch {
            donationResult.value = ProcessState.Processing()

            when (
                val result = donationFacade.pix(
                    donationTypeResourceUri,
                    token,
                    value = paymentInput.amount,
                    description = paymentInput.description ?: ""
                )
            ) {
                is Result.Success -> {
                    // The Pix QR code fills both value and link; both are null if the response has
                    // no pix.
                    donationResult.value =
                        ProcessState.Processed(
                            DonationResultUI(
                                isBillet = false,
                                isPix = true,
                                value = result.data.pix?.qrCode,
                                link = result.data.pix?.qrCode,
                                components = DonationSuccessUIComponents.PIX
                            )
                        )
                }
                is Result.Error -> {
                    // Same fallback rule again, with the Pix failure text.
                    donationResult.value = ProcessState.Error(
                        result.message
                            ?: getString(
                                this@DonationViewModel,
                                R.string.payment_pix_failed_msg
                            ),
                        result.info
                    )
                }
            }
        }
    }

    fun resetRecurrencePeriod() {
        // Restores the same default that init sets.
        recurrencePeriod.value = RecurrencePeriod.UNIQUE
    }

    fun resetDonationResult() {
        donationResult.value = ProcessState.Idle()
    }

    fun selectDonationType(donationPaymentType: DonationPaymentType) {
        // Replaces any earlier selection, so a previously entered amount is dropped: the new
        // instance starts at 0.0, with installments taken from the payment options'
        // maxInstallments.
        donationDomain.value = DonationDomain(donationPaymentType.donationType, donationPaymentType.name, donationPaymentType.paymentOptions.maxInstallments, 0.0, donationPaymentType.paymentOptions)
    }

    fun updateDonationValue(value: Double) {
        // Requires selectDonationType to have run first; otherwise the value is null and the !!
        // throws a NullPointerException.
        donationDomain.value!!.value = value
        // Re-set the same instance so observers see the changed field
        donationDomain.value = donationDomain.value
    }

    fun selectPaymentType(paymentTypeUI: PaymentTypeUI) {
        paymentType.value = paymentTypeUI
    }

    fun selectRecurrencePeriod(recurrencePeriod: RecurrencePeriod) {
        // The parameter shadows the property, hence this.
        this.recurrencePeriod.value = recurrencePeriod
    }

    fun unlockUser(
        token: String
    ) {
        viewModelScope.launch {
            // Shared by the timer child and by the catch and collect blocks; they all run in this
            // coroutine's context, so they read and write it in turn.
            var returnResponseToUser = false

            unlockState.value = ProcessState.Processing()

            // The flow's start launches a timer in a child coroutine; collect and catch then poll
            // every 100 ms until it fires, so the state changes no sooner than timeout after the
            // start, whether the use case emits or fails. If it answers at 1 s, the state updates
            // at about 3 s, plus up to 100 ms of polling.
            unlockUserUseCase.execute(token)
                .onStart {
                    // onStart's receiver is a FlowCollector, so this launch resolves to the
                    // enclosing coroutine's scope. The outer job therefore does not complete until
                    // the timer has finished.
                    launch {
                        delay(timeout)
                        // Once set, the flag never goes back to false, so only the first wait
                        // inside catch or collect is held.
                        returnResponseToUser = true
                    }
                }
                .catch {
                    while (!returnResponseToUser) {
                        delay(100)
                    }

                    // The message is the throwable's toString, so it includes the exception class
                    // name as well as its message.
                    unlockState.value = ProcessState.Error(it.toString())
                }
                .collect {
                    // Later emissions find the flag already true and publish at once.
                    while (!returnResponseToUser) {
                        delay(100)
                    }

                    // Each emission publishes Processed with UnlockUserResult(false), whatever
                    // value the use case emitted.
                    unlockState.value = ProcessState.Processed(UnlockUserResult(false))
                }
        }
    }

    /**
     * value is a var so updateDonationValue can change the amount in place. donationType is
     * private but still takes part in equals, hashCode, toString and copy.
     */
    data class DonationDomain(
        private val donationType: String,
        val name: String,
        val installments: Int,
        var value: Double = 0.0,
        val paymentOptions: PaymentOptions
    )
}
