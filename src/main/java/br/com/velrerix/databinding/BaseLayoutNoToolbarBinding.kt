package br.com.velrerix.databinding

import android.view.View

/** Written by hand for base_layout_no_toolbar.xml: no data binding compiler runs here. */
class BaseLayoutNoToolbarBinding(root: View) : HandWrittenBinding(root) {
}
