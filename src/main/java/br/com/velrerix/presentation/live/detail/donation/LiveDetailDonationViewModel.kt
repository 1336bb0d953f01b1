/*
 * Runs a donation screen's payments and a user-unlock request, and publishes their progress to the
 * UI. On creation it loads the current user. Each of the three donation methods sets donationState
 * to Processing, calls DonationFacade, and maps Result.Success to Processed with a
 * DonationResultUI, or Result.Error to Error with a fallback message. All three share
 * donationState, so a newer attempt overwrites the state of an earlier one. unlockUser reports on
 * a separate StateFlow and holds back its outcome until at least three seconds have passed.
 */
package br.com.velrerix.presentation.live.detail.donation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.payment.CreditCardPayment
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable
import br.com.velrerix.domain.model.paymentnew.PaymentInput
import br.com.velrerix.core.model.user.User
import br.com.velrerix.core.usecase.user.UnlockUserResult
import br.com.velrerix.core.facade.DonationFacade
import br.com.velrerix.core.usecase.user.GetUserUseCase
import br.com.velrerix.core.usecase.user.UnlockUserUseCase
import br.com.velrerix.presentation.donation.DonationResultUI
import br.com.velrerix.presentation.donation.DonationSuccessUIComponents
import br.com.velrerix.presentation.model.ProcessState
import br.com.velrerix.presentation.payment.CreditCard
import br.com.velrerix.presentation.model.UiState
import br.com.velrerix.helper.android.resources.getString
import br.com.velrerix.base.mapper.CreditCardMapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class LiveDetailDonationViewModel(
    private val donationFacade: DonationFacade,
    private val creditCardMapper: CreditCardMapper<CreditCard, CreditCardPayment>,
    private val unlockUserUseCase: UnlockUserUseCase,
    private val getUserUseCase: GetUserUseCase,
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Starts as Idle, so observers get a value before any payment is attempted.
     */
    private val donationState = MutableLiveData<ProcessState<DonationResultUI>>(ProcessState.Idle())
    private val unlockUserResult = MutableLiveData<UiState>()
    private val unlockState = MutableStateFlow<ProcessState<UnlockUserResult>>(ProcessState.Idle())
    private val user = MutableLiveData<User>()

    /**
     * Minimum time, three seconds, between the start of the unlock flow and the moment its outcome
     * is published.
     */
    private val unlockDelayMillis = 3000L

    init {
        // The load is launched asynchronously, so observers of user may see no value until
        // getUserUseCase returns.
        loadUser()
    }

    private fun loadUser() {
        viewModelScope.launch {
            user.value = getUserUseCase.execute()
        }
    }

    fun makeCreditCardDonation(
        selectedCard: CreditCard,
        paymentInput: PaymentInput,
        donationTypeResourceUri: String,
        token: String
    ) {
        viewModelScope.launch {
            donationState.value = ProcessState.Processing()

            // The UI card model is converted to the payment model after Processing has already
            // been published.
            val payment = creditCardMapper.map(selectedCard)

            val result = donationFacade.creditCard(
                donationTypeResourceUri,
                token,
                paymentInput.amount,
                payment,
                paymentInput.installments ?: 1,
                paymentInput.saveCard ?: false,
                paymentInput.cardId
            )

            when (result) {
                is Result.Success -> {
                    // The first two DonationResultUI flags are both false for card, first true for
                    // billet, and second true for pix.
                    donationState.value = ProcessState.Processed(
                        DonationResultUI(
                            false,
                            false,
                            components = DonationSuccessUIComponents.CREDIT_CARD
                        )
                    )
                }
                is Result.Error -> {
                    // When the error has no message, a localized card-failure text is used
                    // instead. The same text feeds both the UI error and the
                    // PaymentErrorThrowable, which keeps the original cause.
                    val message = result.message ?: getString(this@LiveDetailDonationViewModel,
                        R.string.payment_credit_card_failed_msg
                    )

                    donationState.value = ProcessState.Error(
                        message,
                        PaymentErrorThrowable(message, result.cause)
                    )
                }
            }
        }
    }

    fun makeBilletDonation(
        paymentInput: PaymentInput,
        donationTypeResourceUri: String,
        token: String
    ) {
        viewModelScope.launch {
            donationState.value = ProcessState.Processing()

            val result = donationFacade.billet(
                donationTypeResourceUri,
                token,
                paymentInput.amount,
                paymentInput.email ?: "",
            )

            when (result) {
                is Result.Success -> {
                    // billet may be null, in which case barcode and url reach the success screen
                    // as null.
                    val billet = result.data.billet
                    donationState.value = ProcessState.Processed(
                        DonationResultUI(
                            true,
                            false,
                            billet?.barcode,
                            billet?.url,
                            DonationSuccessUIComponents.BILLET
                        )
                    )
                }
                is Result.Error -> {
                    val message = result.message ?: getString(this@LiveDetailDonationViewModel,
                        R.string.payment_billet_failed_msg
                    )

                    donationState.value = ProcessState.Error(
                        message,
                        PaymentErrorThrowable(message, result.cause)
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
            donationState.value = ProcessState.Processing()

            val result = donationFacade.pix(
                donationTypeResourceUri,
                token,
                paymentInput.amount,
                paymentInput.email ?: ""
            )

            when (result) {
                is Result.Success -> {
                    // pix may be null, leaving both code fields null.
                    val pix = result.data.pix
                    donationState.value = ProcessState.Processed(
                        DonationResultUI(
                            false,
                            true,
                            pix?.qrCode,
                            pix?.qrCode,
                            DonationSuccessUIComponents.PIX
                        )
                    )
                }
                is Result.Error -> {
                    // Falls back to the localized pix-failure text, following the same pattern as
                    // the card and billet branches.
                    val message = result.message ?: getString(this@LiveDetailDonationViewModel,
                        R.string.payment_pix_failed_msg
                    )

                    donationState.value = ProcessState.Error(
                        message,
                        PaymentErrorThrowable(message, result.cause)
                    )
                }
            }
        }
    }

    fun unlockUser(token: String) {
        viewModelScope.launch {
            unlockState.value = ProcessState.Processing()

            // This flag is shared between the timer coroutine and the catch and collect blocks. It
            // turns true once unlockDelayMillis has elapsed.
            var returnResponseToUser = false

            // The outcome is only published once unlockDelayMillis has passed since the flow started
            unlockUserUseCase.execute(token)
                .onStart {
                    // onStart's receiver is not a CoroutineScope, so this launch starts a child of
                    // the outer viewModelScope coroutine, and the timer runs alongside the
                    // collection. For example, if the use case emits after one second, collect
                    // polls until three seconds and then publishes. If it emits after five
                    // seconds, it publishes at once.
                    launch {
                        delay(unlockDelayMillis)

                        returnResponseToUser = true
                    }
                }.catch {
                    // A failure also waits for the timer, so errors never appear before three
                    // seconds. The state then carries the throwable's toString() as its message.
                    while (!returnResponseToUser) delay(100)

                    unlockState.value = ProcessState.Error(
                        it.toString()
                    )
                }.collect {
                    while (!returnResponseToUser) delay(100)

                    // The emitted value is not read. Each emission publishes
                    // Processed(UnlockUserResult(false)).
                    unlockState.value = ProcessState.Processed(UnlockUserResult(false))
                }
        }
    }

    fun getUnlockUserResult(): LiveData<UiState> = unlockUserResult

    fun getDonationLiveData(): LiveData<ProcessState<DonationResultUI>> = donationState

    /**
     * There is no declared return type, so the MutableLiveData itself is returned.
     */
    fun getUserLiveData() = user

    /**
     * Returned as MutableStateFlow, so callers can also assign unlockState.
     */
    fun getUnlockState(): MutableStateFlow<ProcessState<UnlockUserResult>> = unlockState
}
