package br.com.velrerix.presentation.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

object WebUtils {
    /** Opens [url] in the browser, handing it [title] for the page. */
    fun openUrl(activity: Activity, url: String, title: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, title))
    }
}
