package br.com.velrerix.util.activity.binding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

/**
 * Sets the layout as the activity's content on first use and binds it: the binding class takes the
 * layout's root view.
 */
inline fun <reified T : ViewDataBinding> Activity.contentView(@LayoutRes layoutId: Int): Lazy<T> = lazy {
    setContentView(layoutId)
    val root = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    T::class.java.getConstructor(View::class.java).newInstance(root)
}
