/*
 * Shows the contact-and-unlock dialog. Construction inflates the layout, and bindViews fills the
 * title, subtitle and contact lines, then wires clicks to the given callbacks. With isError set,
 * the same layout becomes an error notice with its own texts and an OK action. A blank email or
 * phone hides that line, and the phone is shown formatted but passed to the call callback only
 * trimmed. isPrimaryState records whether the action was used or error mode is on, and show()
 * reads it to reveal the contact layout and, outside error mode, swap in the completion subtitle.
 */
package br.com.velrerix.presentation.user.widgets.unlock

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.core.util.phone.PhoneFormatter
import br.com.velrerix.ui.base.dialog.BaseDialog
import br.com.velrerix.common.base.extensions.hide

class UnlockDialog(
    context: Context,
    val openEmail: (email: String) -> Unit,
    val openPhoneCall: (phone: String) -> Unit,
    val unlockUser: () -> Unit,
    val email: String?,
    val phone: String?,
    private val isError: Boolean
) : BaseDialog(context) {

    /**
     * These fields and isPrimaryState are declared above init, so their initializers run before
     * bindViews assigns them; declared below it, the null and true initializers would overwrite
     * what bindViews set.
     */
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var emailView: TextView? = null
    private var phoneView: TextView? = null
    private var closeButton: ImageView? = null
    private var contactLayout: View? = null
    private var actionButton: Button? = null

    private var isPrimaryState = true

    /**
     * Runs during construction after the constructor properties are set, so bindViews can already
     * read email, phone and isError.
     */
    init {
        val inflater = LayoutInflater.from(this.context)
        bindViews(inflater.inflate(getLayoutId(), null))
    }

    override fun getLayoutId(): Int = R.layout.user_unlock_feature_main_dialog

    override fun bindViews(root: View) {
        titleView = root.findViewById(R.id.user_unlock_feature_title)
        subtitleView = root.findViewById(R.id.user_unlock_feature_subtitle)
        emailView = root.findViewById(R.id.user_unlock_feature_info_email)
        phoneView = root.findViewById(R.id.user_unlock_feature_info_phone)
        closeButton = root.findViewById(R.id.user_unlock_feature_close_button)
        contactLayout = root.findViewById(R.id.user_unlock_feature_contact_layout)
        actionButton = root.findViewById(R.id.user_unlock_feature_action_button)

        // Error mode starts in the secondary state, so the first show() already reveals the
        // contact layout, while this error subtitle is kept because show() skips the completion
        // text when isError is true.
        if (isError) {
            isPrimaryState = false
            actionButton?.text = context.getString(R.string.ok)
            subtitleView?.text = context.getString(R.string.user_unlock_feature_error_dialog_subtitle)
            titleView?.text = context.getString(R.string.user_unlock_feature_error_dialog_title)
        }

        // null, "" and "  " all hide the email line; any other value is placed into the string
        // resource.
        if (email.isNullOrBlank()) {
            emailView?.hide()
        } else {
            emailView?.text =
                context.getString(R.string.user_unlock_feature_decision_dialog_church_info_email, email)
        }

        if (phone.isNullOrBlank()) {
            phoneView?.hide()
        } else {
            // Formatting is for display only; the phone click below still passes the raw number,
            // just trimmed.
            val phoneFormatted = PhoneFormatter(phone).format()
            phoneView?.text = context.getString(R.string.user_unlock_feature_decision_dialog_church_info_phone, phoneFormatted)
        }

        setClickListeners()

        onViewsBound(root)
    }

    private fun setClickListeners() {
        closeButton?.setOnClickListener { dismiss() }
        emailView?.setOnClickListener { openEmail(email ?: "") }
        // Email is passed as given and phone trimmed; a null value becomes an empty string.
        phoneView?.setOnClickListener { openPhoneCall(phone?.trim() ?: "") }

        // Marks the dialog as used before the callback runs, so if it is shown again the contact
        // layout and completion subtitle appear.
        actionButton?.setOnClickListener {
            isPrimaryState = false
            unlockUser()
        }
    }

    override fun show() {
        // Applied on every show, not only at bind time, so state changed by an action click
        // appears when the dialog is reopened.
        if (!isPrimaryState) {
            if (!isError) {
                subtitleView?.text = context.getString(R.string.user_unlock_feature_decision_dialog_subtitle_complete)
            }

            contactLayout?.visibility = View.VISIBLE
        }

        super.show()
    }

    /**
     * Forwards its arguments to the constructor in the same order.
     */
    class Builder(private val mContext: Context) {
        fun build(
            openEmail: (email: String) -> Unit,
            openPhoneCall: (phone: String) -> Unit,
            unlockUser: () -> Unit,
            email: String?,
            phone: String?,
            isError: Boolean
        ): UnlockDialog {
            return UnlockDialog(
                mContext,
                openEmail,
                openPhoneCall,
                unlockUser,
                email,
                phone,
                isError
            )
        }
    }
}
