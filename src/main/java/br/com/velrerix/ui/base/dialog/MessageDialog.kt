/*
 * Builder collects cancelability, the title and subtitle resources, whether to show a positive
 * button, the button's text and listener, and a dismiss callback. build passes the builder itself
 * to the dialog, which reads it in init while binding. The layout's progress view is always hidden
 * here, because MessageDialog uses the same layout as ProgressDialog.
 */
package br.com.velrerix.ui.base.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.common.base.extensions.hide

/**
 * A title and a subtitle, with an optional positive button; the dismiss callback hears every way
 * the dialog closes.
 */
class MessageDialog(context: Context, private val builder: Builder) : BaseDialog(context) {

    /**
     * Texts and button visibility are read from the builder once, here; the positive listener and
     * dismiss callback are read from it only when they fire.
     */
    init {
        setCancelable(builder.isCancelable)
        // Inflated with no parent and handed to setContentView in onViewsBound.
        bindViews(LayoutInflater.from(this.context).inflate(getLayoutId(), null))
    }

    override fun getLayoutId(): Int = R.layout.base_message_dialog

    override fun bindViews(root: View) {
        // titleId and subtitleId default to 0, and setText(0) throws Resources.NotFoundException,
        // so setTitles must be called before build.
        root.findViewById<TextView>(R.id.base_message_dialog_title).setText(builder.titleId)
        root.findViewById<TextView>(R.id.base_message_dialog_subtitle).setText(builder.subtitleId)
        root.findViewById<View>(R.id.base_message_dialog_progress).hide()
        val positiveButton = root.findViewById<Button>(R.id.base_message_dialog_positive_button)
        if (builder.showPositiveButton) {
            // positiveText is null when setPositiveButton was never called, which leaves the
            // button blank.
            positiveButton.text = builder.positiveText
            positiveButton.setOnClickListener {
                // A click does not dismiss the dialog; the listener has to do that if wanted.
                builder.positiveListener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
            }
        } else {
            positiveButton.hide()
        }
        setOnDismissListener { builder.dismissCallback?.onDismiss() }
        onViewsBound(root)
    }

    interface DialogDismissCallback {
        fun onDismiss()
    }

    class Builder(private val context: Context) {
        var isCancelable = true
        /**
         * internal, so callers outside the module go through the setters.
         */
        internal var titleId = 0
        internal var subtitleId = 0
        internal var showPositiveButton = false
        internal var positiveText: String? = null
        internal var positiveListener: DialogInterface.OnClickListener? = null
        internal var dismissCallback: DialogDismissCallback? = null

        fun setTitles(@StringRes titleId: Int, @StringRes subtitleId: Int) {
            this.titleId = titleId
            this.subtitleId = subtitleId
        }

        fun setShowPositiveButton(show: Boolean) {
            showPositiveButton = show
        }

        fun setDismissCallback(callback: DialogDismissCallback) {
            dismissCallback = callback
        }

        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener) {
            positiveText = text
            positiveListener = listener
        }

        fun build(): MessageDialog = MessageDialog(context, this)
    }
}
