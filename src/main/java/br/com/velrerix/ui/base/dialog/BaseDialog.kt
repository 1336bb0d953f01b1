package br.com.velrerix.ui.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

/**
 * A dialog over one layout. The constructor binds nothing: each subclass inflates
 * [getLayoutId] and calls [bindViews] once its own fields are set, and [bindViews] ends with
 * [onViewsBound], which makes the bound views the dialog's content.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    abstract fun getLayoutId(): Int

    abstract fun bindViews(root: View)

    protected fun onViewsBound(root: View) {
        setContentView(root)
    }
}
