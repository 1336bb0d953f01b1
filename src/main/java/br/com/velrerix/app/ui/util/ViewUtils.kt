/*
 * Hides a view so it takes no layout space, or shows it.
 */
package br.com.velrerix.app.ui.util

import android.view.View

object ViewUtils {
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}
