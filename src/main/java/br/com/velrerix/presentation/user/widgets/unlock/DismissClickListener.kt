/*
 * Click listener that closes whichever dialog delivered the click.
 */
package br.com.velrerix.presentation.user.widgets.unlock

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
