package br.com.velrerix.databinding

import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

/** Written by hand for toolbar.xml (included by other layouts): its root is the toolbar. */
class ToolbarBinding(val toolbar: Toolbar) : ViewBinding {
    override fun getRoot(): Toolbar = toolbar
}
