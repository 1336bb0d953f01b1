/*
 * Dismiss callback for message dialogs whose onDismiss does nothing.
 */
package br.com.velrerix.presentation.user.widgets.unlock

import br.com.velrerix.ui.base.dialog.MessageDialog

internal object NoOpDismissCallback : MessageDialog.DialogDismissCallback {
    override fun onDismiss() {}
}
