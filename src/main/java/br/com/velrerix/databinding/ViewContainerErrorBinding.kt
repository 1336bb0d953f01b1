package br.com.velrerix.databinding

import android.view.View

/** Written by hand for view_container_error.xml, included by other layouts: its root is the container. */
class ViewContainerErrorBinding(root: View) : HandWrittenBinding(root) {
    val viewContainerError: View = root
}
