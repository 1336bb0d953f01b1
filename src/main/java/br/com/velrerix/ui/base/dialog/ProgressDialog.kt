/*
 * Uses the message dialog's layout but hides its positive button and leaves the progress view as
 * the layout has it. The Builder takes the titles and cancelability and applies cancelability
 * after constructing the dialog.
 */
package br.com.velrerix.ui.base.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.common.base.extensions.hide

/**
 * A title and a subtitle over a spinning progress bar, for work the user waits on.
 */
class ProgressDialog(
    context: Context,
    @StringRes private val titleId: Int,
    @StringRes private val subtitleId: Int
) : BaseDialog(context) {

    /**
     * Binds in init, so both ids must be valid string resources at construction; 0, the Builder's
     * default, makes setText throw.
     */
    init {
        bindViews(LayoutInflater.from(this.context).inflate(getLayoutId(), null))
    }

    override fun getLayoutId(): Int = R.layout.base_message_dialog

    override fun bindViews(root: View) {
        root.findViewById<TextView>(R.id.base_message_dialog_title).setText(titleId)
        root.findViewById<TextView>(R.id.base_message_dialog_subtitle).setText(subtitleId)
        root.findViewById<View>(R.id.base_message_dialog_positive_button).hide()
        onViewsBound(root)
    }

    class Builder(private val context: Context) {
        var isCancelable = true
        private var titleId = 0
        private var subtitleId = 0

        fun setTitles(@StringRes titleId: Int, @StringRes subtitleId: Int) {
            this.titleId = titleId
            this.subtitleId = subtitleId
        }

        /**
         * setCancelable is applied after construction because the constructor takes no such flag.
         */
        fun build(): ProgressDialog =
            ProgressDialog(context, titleId, subtitleId).also { it.setCancelable(isCancelable) }
    }
}
