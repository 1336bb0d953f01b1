package br.com.velrerix.databinding

import android.view.View

/** Written by hand for activity_terms_of_use.xml: no data binding compiler runs here. */
class ActivityTermsOfUseBinding(root: View) : HandWrittenBinding(root) {
}
