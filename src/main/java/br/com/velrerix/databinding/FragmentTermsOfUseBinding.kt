/*
 * Binds the terms-of-use screen to its fragment. setFragment stores the fragment and schedules
 * bind(), which points the continue button at submitTerms and the subscriptions view at
 * openSubscriptions. Until a fragment is set, neither view gets a click handler from here.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.presentation.termsofuse.TermsOfUseFragment

/** Written by hand for fragment_terms_of_use.xml: no data binding compiler runs here. */
class FragmentTermsOfUseBinding(root: View) : HandWrittenBinding(root) {
    /**
     * The toolbar is found by its include id and must be a Toolbar, since ToolbarBinding takes
     * one; any other view type fails with a ClassCastException.
     */
    val termsOfUseToolbar = ToolbarBinding(root.findViewById(R.id.terms_of_use_toolbar))
    val termsOfUseRecyclerView: RecyclerView = root.findViewById(R.id.terms_of_use_recycler_view)
    val termsOfUseCheckBox: CompoundButton = root.findViewById(R.id.terms_of_use_check_box)
    val termsOfUseContinueButton: Button = root.findViewById(R.id.terms_of_use_continue_button)
    private val termsOfUseSubscriptions: View = root.findViewById(R.id.terms_of_use_subscriptions)
    private var fragment: TermsOfUseFragment? = null

    fun setFragment(fragment: TermsOfUseFragment?) {
        this.fragment = fragment
        invalidateAll()
    }

    override fun bind() {
        // A null fragment returns early, so the listeners set by a previous bind stay attached and
        // still call the old fragment.
        val fragment = fragment ?: return
        termsOfUseContinueButton.setOnClickListener { fragment.submitTerms() }
        termsOfUseSubscriptions.setOnClickListener { fragment.openSubscriptions() }
    }

    companion object {
        /**
         * Inflated with no parent; the caller attaches the root.
         */
        fun inflate(inflater: LayoutInflater) =
            FragmentTermsOfUseBinding(inflater.inflate(R.layout.fragment_terms_of_use, null, false))
    }
}
