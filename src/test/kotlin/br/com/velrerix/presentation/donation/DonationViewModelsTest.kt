/*
 * Exercises DonationViewModel and LiveDetailDonationViewModel, both resolved from Koin, against
 * the rule's backend. Every payment or unlock call goes through paid. paid records the looper
 * clock, runs the action, requires an immediate Processing state, and then advances the main
 * looper until that state changes. Tests steer the outcome by editing the backend's JSON data
 * between calls, for example unblocking the user or letting card payments pass. One test builds a
 * DonationViewModel by hand around a DonationService that always fails, to check the fallback
 * error text.
 */
package br.com.velrerix.presentation.donation

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.BackendRule
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.core.facade.DonationFacade
import br.com.velrerix.core.usecase.user.UnlockUserResult
import br.com.velrerix.data.network.model.donation.*
import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.domain.model.paymentnew.*
import br.com.velrerix.presentation.donation.DonationSuccessUIComponents.*
import br.com.velrerix.presentation.donation.options.*
import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationViewModel
import br.com.velrerix.presentation.model.ProcessState
import br.com.velrerix.presentation.payment.*
import br.com.velrerix.presentation.user.widgets.unlock.BlockedUserComponent
import br.com.velrerix.waitUntil
import kotlinx.coroutines.yield
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DonationViewModelsTest {
    @get:Rule val backendRule = BackendRule()
    /**
     * A single donation-type URI, used both as the selected type and as the target of every
     * donation call.
     */
    private val uri = "/api/v1/donation_type/2/"
    private val card = CreditCard("Maria Souza", "4111 1111 1111 1111", 12, 2030, "123")
    /**
     * The backend's refusal message. It must reach both the ProcessState.Error message and the
     * PaymentErrorThrowable.
     */
    private val refused = "Pagamento recusado pela operadora do cartão"
    private val billetUrl = "https://velrerix.example/boleto/1"
    /**
     * reified T lets each call site name only the type, which Koin resolves from the global
     * context.
     */
    private inline fun <reified T : Any> koin() = GlobalContext.get().get<T>()

    /** Runs [act] past Processing; the unlock's 3 s pass on the looper's clock, [step] ms a turn. */
    private fun <T> paid(state: () -> ProcessState<T>?, step: Long = 0, act: () -> Unit): ProcessState<T> {
        // uptimeMillis follows Robolectric's clock, which idleFor advances, so the 3000 ms check
        // measures simulated time.
        val start = SystemClock.uptimeMillis()
        act()
        // act must publish Processing synchronously, before any looper turn.
        assertEquals(ProcessState.Processing(), state())
        // A step of 0 only runs tasks that are already due. A positive step moves the clock so
        // delayed work, such as the unlock wait, can run.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step)); state() != ProcessState.Processing() }
        // Checked only when a step is given. With a step of 100, at least 30 turns must pass
        // before the state leaves Processing.
        assertTrue(step == 0L || SystemClock.uptimeMillis() - start >= 3000)
        return state()!!
    }

    /**
     * The cast means an Error state fails the test at this point.
     */
    private fun <T> ProcessState<T>.data() = (this as ProcessState.Processed).data

    /**
     * Edits the backend's stored user so later requests see it as not blocked.
     */
    private fun unblock() = backendRule.backend.data.getAsJsonObject("user").addProperty("blocked", false)

    @Test
    fun donationFormAndBilletGoThroughTheBackend() {
        val viewModel = koin<DonationViewModel>()
        // The user loads asynchronously after construction.
        waitUntil { viewModel.user.value != null }
        viewModel.selectDonationType(DonationPaymentType(uri, "Oferta", PaymentOptions(6)))
        viewModel.updateDonationValue(50.0)
        // DonationDomain combines the selected type's URI, name and options with the entered
        // value. The 6 appears both on its own and inside PaymentOptions.
        assertEquals(DonationViewModel.DonationDomain(uri, "Oferta", 6, 50.0, PaymentOptions(6)), viewModel.donationDomain.value)
        viewModel.selectPaymentType(PaymentTypeUI.BILLET)
        viewModel.selectRecurrencePeriod(RecurrencePeriod.MONTHLY)
        assertEquals(PaymentTypeUI.BILLET to RecurrencePeriod.MONTHLY, viewModel.paymentType.value to viewModel.recurrencePeriod.value)
        // Reset returns the period to UNIQUE after MONTHLY was chosen.
        viewModel.resetRecurrencePeriod()
        assertEquals(RecurrencePeriod.UNIQUE, viewModel.recurrencePeriod.value)

        val donate = { viewModel.makeBilletDonation(PaymentInput(50.0), uri, "t") }
        // The user starts out blocked, so the first billet attempt fails with info that
        // BlockedUserComponent treats as an unlock-code error.
        val blocked = paid({ viewModel.donationResult.value }, act = donate) as ProcessState.Error
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertTrue(BlockedUserComponent(host, host, {}, {}, {}).isUnlockCodeError(blocked.info as Throwable))
        // Unlocking needs the 100 ms step. UnlockUserResult(false) is its success value here.
        assertEquals(ProcessState.Processed(UnlockUserResult(false)), paid({ viewModel.unlockState.value }, 100) { viewModel.unlockUser("captcha") })
        // After the unlock, the same donation lambda succeeds and returns the backend's billet
        // URL.
        val billet = paid({ viewModel.donationResult.value }, act = donate).data()
        // billet.value is taken from the result itself, because the test does not fix the amount
        // shown.
        assertEquals(DonationResultUI(true, false, billet.value, billetUrl, BILLET), billet)
    }

    @Test
    fun pixGivesItsCodeAndCardIsPaidOnlyWhenBillingAccepts() {
        unblock()
        val viewModel = koin<DonationViewModel>()
        val state = { viewModel.donationResult.value }
        // No step is given, because the pix flow publishes its result without the unlock delay.
        val pix = paid(state) { viewModel.makePixDonation(PaymentInput(20.0), uri, "t") }.data()
        // The pix result sets the second flag, and its code appears in both string fields.
        assertEquals(DonationResultUI(false, true, pix.value!!, pix.value, PIX), pix)

        val byCard = { viewModel.makeCreditCardDonation(card, PaymentInput(90.0), uri, "t") }
        // Without donation_card_pays the backend refuses the card, and its message becomes the
        // error message.
        assertEquals(refused, (paid(state, act = byCard) as ProcessState.Error).message)
        // Changing the backend data alters the next response without recreating the view model.
        backendRule.backend.data.addProperty("donation_card_pays", true)
        assertEquals(DonationResultUI(false, false, components = CREDIT_CARD), paid(state, act = byCard).data())
    }

    @Test
    fun errorWithoutMessageFallsBackToLocalizedText() {
        // yield lets the view model publish Processing first. Then a 500 with an empty body gives
        // an error with no message.
        val failing = object : DonationService {
            override suspend fun donate(method: String, request: DonationRequest): DonationResponse {
                yield()
                throw HttpException(Response.error<Any>(500, "".toResponseBody()))
            }
        }
        val app = koin<Application>()
        // Everything except the facade is the real Koin wiring, and the facade wraps the failing
        // service.
        val viewModel = DonationViewModel(DonationFacade(failing), koin(), koin(), koin(), app)
        val error = paid({ viewModel.donationResult.value }) { viewModel.makeCreditCardDonation(card, PaymentInput(10.0), uri, "t") } as ProcessState.Error
        // The fallback is the localized card-failure string, and PaymentErrorThrowable keeps the
        // HTTP code 500.
        assertEquals(app.getString(R.string.payment_credit_card_failed_msg) to 500, error.message to (error.info as PaymentErrorThrowable).code)
    }

    @Test
    fun liveDonationsGoThroughTheSameFacadeAndCarryPaymentErrors() {
        unblock()
        val viewModel = koin<LiveDetailDonationViewModel>()
        // This view model also loads its user asynchronously before donating.
        waitUntil { viewModel.getUserLiveData().value != null }
        val state = { viewModel.getDonationLiveData().value }
        val billet = paid(state) { viewModel.makeBilletDonation(PaymentInput(50.0), uri, "t") }.data()
        assertEquals(DonationResultUI(true, false, billet.value, billetUrl, BILLET), billet)

        val error = paid(state) { viewModel.makeCreditCardDonation(card, PaymentInput(90.0), uri, "t") } as ProcessState.Error
        val throwable = error.info as PaymentErrorThrowable
        // A refusal keeps the same message on the state and the throwable, with the HttpException
        // as its cause.
        assertTrue(error.message == refused && throwable.message == refused && throwable.cause is HttpException)
    }

    @Test
    fun refusedUnlockPublishesItsErrorNoSoonerThanThreeSeconds() {
        val donation = koin<DonationViewModel>()
        val live = koin<LiveDetailDonationViewModel>()
        // Each pair is one view model's unlock state and unlock function, so both go through the
        // same check.
        listOf(donation.unlockState to donation::unlockUser, live.getUnlockState() to live::unlockUser).forEach { (state, unlock) ->
            val error = paid({ state.value }, 100) { unlock(" ") }
            assertTrue((error as ProcessState.Error).message.contains("HTTP 400"))
        }
    }
}
