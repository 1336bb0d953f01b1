package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.presentation.share.model.ShareConfiguration

/** Written by hand for share_bottom_view.xml: no data binding compiler runs here. */
class ShareBottomViewBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    val shareBottomViewTitle: TextView = root.findViewById(R.id.share_bottom_view_title)
    private var configuration: ShareConfiguration? = null
    private var dirty = true

    init { setRootTag(root) }

    fun setConfiguration(configuration: ShareConfiguration?) {
        this.configuration = configuration
        invalidateAll()
    }

    override fun executeBindings() {
        dirty = false
        shareBottomViewTitle.text = configuration?.title
    }
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun invalidateAll() { dirty = true; requestRebind() }
    override fun hasPendingBindings(): Boolean = dirty

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ShareBottomViewBinding {
            val root = inflater.inflate(R.layout.share_bottom_view, parent, false)
            if (attach) parent?.addView(root)
            return ShareBottomViewBinding(root)
        }
    }
}
