/*
 * Runs the unlock flow for a blocked user. It builds and caches the main unlock dialog, whose
 * action button starts a SafetyNet reCAPTCHA check. When the check succeeds, it dismisses that
 * dialog and passes the token to the unlockUser callback. The email and phone given to
 * createDialog are kept so the error dialog built later shows the same contacts. Separate factory
 * methods build the error, processing and success dialogs, and isUnlockCodeError lets callers
 * decide when the error dialog applies.
 */
package br.com.velrerix.presentation.user.widgets.unlock

import android.app.Activity
import android.content.Context
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable
import br.com.velrerix.ui.base.dialog.BaseDialog
import br.com.velrerix.ui.base.dialog.MessageDialog
import br.com.velrerix.ui.base.dialog.ProgressDialog
import br.com.velrerix.presentation.utils.ToastUtils
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.safetynet.SafetyNet

class BlockedUserComponent(
    private val context: Context,
    private val activity: Activity,
    private val openEmail: ((email: String) -> Unit),
    private val openPhoneCall: ((phone: String) -> Unit),
    private val unlockUser: ((captchaToken: String) -> Unit)
) {

    /**
     * Cached main dialog; it is created by the first createDialog call and dismissed when the
     * captcha succeeds, and only this class can replace it.
     */
    var dialog: BaseDialog? = null
        private set

    /**
     * These hold the last contacts passed to createDialog and are reused by
     * createErrorUnlockDialog; until createDialog runs both are null, so the error dialog hides
     * both contact lines.
     */
    private var email: String? = null

    private var phone: String? = null

    //region captcha
    private fun startCaptcha() {
        // Listeners are registered with the activity, so they are tied to its lifecycle. A cancel
        // does nothing and a failure only shows a toast, so the main dialog stays open for another
        // try.
        SafetyNet.getClient(activity).verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
            .addOnSuccessListener(activity) { response ->
                val userResponseToken = response.tokenResult

                // Closes the main dialog before unlockUser runs, so anything the callback shows is
                // not stacked over it.
                dialog?.dismiss()

                unlockUser(userResponseToken)
            }
            .addOnCanceledListener(activity) { }
            .addOnFailureListener(activity) { e ->
                if (e is ApiException) {
                    // Only an ApiException whose status equals RESULT_TIMEOUT gets the reproved
                    // message; any other ApiException or other exception gets the generic captcha
                    // error.
                    if (e.status == Status.RESULT_TIMEOUT) {
                        ToastUtils.showToast(activity, R.string.user_unlock_feature_captcha_reproved)
                    } else {
                        ToastUtils.showToast(activity, R.string.user_unlock_feature_captcha_error)
                    }
                } else {
                    ToastUtils.showToast(activity, R.string.user_unlock_feature_captcha_error)
                }
            }
    }
    //endregion

    //region error mapper
    fun isUnlockCodeError(throwable: Throwable?): Boolean {
        // True only for a PaymentErrorThrowable whose code is 18; null or any other throwable
        // gives false.
        return throwable is PaymentErrorThrowable && throwable.code == 18
    }
    //endregion

    //region dialogs
    fun createDialog(email: String?, phone: String?): BaseDialog {
        this.email = email
        this.phone = phone

        // Built only on the first call; later calls return the same instance with the email and
        // phone it was first built with, while the fields above still take the new values.
        if (null == dialog) {
            dialog = UnlockDialog.Builder(context).build(
                openEmail,
                openPhoneCall,
                ::startCaptcha,
                email,
                phone,
                false
            )
        }

        return dialog!!
    }

    fun createErrorUnlockDialog(): BaseDialog {

        var errorDialog: BaseDialog? = null

        // errorDialog is declared first and captured by the action lambda, so the action button
        // dismisses this very dialog; the lambda only runs on click, after the assignment has
        // happened.
        errorDialog = UnlockDialog.Builder(context).build(
            openEmail,
            openPhoneCall,
            { errorDialog?.dismiss() },
            email,
            phone,
            true
        )

        return errorDialog
    }

    fun createProcessingDialog(): ProgressDialog? {
        val processingDialogBuilder = ProgressDialog.Builder(context)

        // Marked non-cancelable; closing it is left to whoever holds the returned dialog.
        processingDialogBuilder.isCancelable = false

        processingDialogBuilder.setTitles(
            R.string.user_unlock_feature_processing,
            R.string.user_unlock_feature_processing_subtitle
        )

        return processingDialogBuilder.build()
    }

    fun createSuccessDialog(): BaseDialog? {
        val successDialogBuilder = MessageDialog.Builder(context)

        successDialogBuilder.isCancelable = false

        successDialogBuilder.setTitles(
            R.string.user_unlock_feature_success_dialog_title,
            R.string.user_unlock_feature_success_dialog_subtitle
        )

        successDialogBuilder.setShowPositiveButton(true)

        // Dismissal triggers no follow-up, and the positive button just closes the dialog through
        // DismissClickListener.
        successDialogBuilder.setDismissCallback(NoOpDismissCallback)
        successDialogBuilder.setPositiveButton("OK", DismissClickListener)

        return successDialogBuilder.build()
    }
    //endregion
}
