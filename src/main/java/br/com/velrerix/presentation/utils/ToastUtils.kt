/*
 * Shows long toasts on an activity, from a text or from a string resource.
 */
package br.com.velrerix.presentation.utils

import android.app.Activity
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils {
    fun showMessage(activity: Activity, message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    /**
     * messageId must be a string resource; Toast.makeText throws Resources.NotFoundException
     * otherwise.
     */
    fun showToast(activity: Activity, @StringRes messageId: Int) {
        Toast.makeText(activity, messageId, Toast.LENGTH_LONG).show()
    }
}
