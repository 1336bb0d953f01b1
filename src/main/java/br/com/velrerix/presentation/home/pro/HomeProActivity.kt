package br.com.velrerix.presentation.home.pro

import androidx.appcompat.widget.Toolbar
import br.com.velrerix.presentation.base.activity.BaseActivity

class HomeProActivity : BaseActivity() {
    /** What a screen shown in the pro area gives its host for the toolbar and back presses. */
    interface ToolbarProvider {
        fun onTermsClosed()
        fun isBackAllowed(): Boolean
        fun getToolbarTitle(): String
        fun getToolbar(): Toolbar
    }
}
