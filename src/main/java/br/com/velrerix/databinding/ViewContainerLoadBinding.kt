package br.com.velrerix.databinding

import android.view.View

/** Written by hand for view_container_load.xml, included by other layouts: its root is the container. */
class ViewContainerLoadBinding(root: View) : HandWrittenBinding(root) {
    val viewContainerLoad: View = root
}
