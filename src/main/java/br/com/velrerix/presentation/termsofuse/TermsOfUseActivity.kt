/*
 * Hosts the terms of use screen. It reads the terms array from its launch intent and places a
 * TermsOfUseFragment, passing the same array on as a fragment argument. Back presses are
 * swallowed, so only the fragment's own actions can close the screen.
 */
package br.com.velrerix.presentation.termsofuse

import android.os.Bundle
import androidx.core.os.bundleOf
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.util.activity.binding.contentView
import br.com.velrerix.databinding.ActivityTermsOfUseBinding
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import br.com.velrerix.presentation.base.activity.BaseActivity

class TermsOfUseActivity : BaseActivity() {

    val binding: ActivityTermsOfUseBinding by contentView(R.layout.activity_terms_of_use)
    private var termsOfUses: Array<TermsOfUse> = arrayOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this

        // On recreation the fragment manager restores the fragment with its arguments, so adding
        // it again would stack a second copy. In that case the activity's own termsOfUses stays
        // empty.
        if (savedInstanceState == null) {
            intent.extras?.let {
                termsOfUses = it.getSerializable("TERMS_OF_USE_LIST") as Array<TermsOfUse>
            }

            addTermsFragment()
        }
    }

    override fun onBackPressed() = Unit

    private fun addTermsFragment() {
        supportFragmentManager.beginTransaction().apply {
            // The fragment is created from its class, so it gets its default showBackButton of
            // false.
            add(
                R.id.terms_of_use_fragment,
                TermsOfUseFragment::class.java,
                bundleOf("TERMS_OF_USE_LIST" to termsOfUses)
            )
        }.commit()
    }
}
