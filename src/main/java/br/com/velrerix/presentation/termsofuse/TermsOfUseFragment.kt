/*
 * Lists terms of use, enables the continue button only while a checkbox is checked, and sends the
 * acceptance through a view model shared with the host activity. The terms arrive as a
 * serializable array argument, fill the adapter in onCreateView, and are the same array later
 * passed to acceptTerms. The view model's acceptTermsState drives the button and finishes the
 * activity on success. The fragment also serves as the toolbar provider, and it refuses back
 * navigation.
 */
package br.com.velrerix.presentation.termsofuse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.data.preferences.PreferencesWrapper
import br.com.velrerix.databinding.FragmentTermsOfUseBinding
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.utils.ToastUtils
import br.com.velrerix.presentation.utils.WebUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TermsOfUseFragment(
    private val showBackButton: Boolean = false
) : Fragment(), HomeProActivity.ToolbarProvider {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other users in that activity
     * observe the same acceptTermsState.
     */
    private val viewModel: TermsOfUseViewModel by sharedViewModel()

    private lateinit var binding: FragmentTermsOfUseBinding
    private lateinit var mAdapter: TermsOfUseAdapter
    private var termsOfUses: Array<TermsOfUse> = arrayOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTermsOfUseBinding.inflate(inflater)
        // Exposes this fragment to the layout's binding, which can reach public methods such as
        // submitTerms and openSubscriptions.
        binding.setFragment(this)
        binding.lifecycleOwner = viewLifecycleOwner

        // Must run before the arguments block, which uses the lateinit mAdapter.
        setupRecyclerView()
        observeViewModel()

        arguments?.let {
            termsOfUses = it.getSerializable("TERMS_OF_USE_LIST") as Array<TermsOfUse>
            // Without arguments, the list stays empty and submitTerms sends an empty array.
            mAdapter.submitList(termsOfUses.toList())
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupCheckBox()
    }

    /**
     * Both ToolbarProvider hooks are fixed: closing the terms does nothing and back is never
     * allowed.
     */
    override fun onTermsClosed() = Unit
    override fun isBackAllowed() = false

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.termsOfUseToolbar.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(
            showBackButton
        )
        requireActivity().title = getToolbarTitle()
    }

    private fun setupRecyclerView() {
        binding.termsOfUseRecyclerView.apply {
            adapter = TermsOfUseAdapter().apply { mAdapter = this }
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }

    private fun setupCheckBox() {
        // Checking the box enables the button and unchecking disables it again.
        binding.termsOfUseCheckBox.setOnCheckedChangeListener { _, isChecked ->
            binding.termsOfUseContinueButton.isEnabled = isChecked
        }
    }

    private fun observeViewModel() {
        viewModel.acceptTermsState.observe(viewLifecycleOwner) {
            when (it.status) {
                // Success finishes the whole host activity, not just this fragment.
                Status.SUCCESS -> requireActivity().finish()
                // Disabled while loading so the terms are not sent twice. An error re-enables the
                // button for a retry while the box is checked.
                Status.LOADING -> binding.termsOfUseContinueButton.isEnabled = false
                Status.ERROR -> {
                    binding.termsOfUseContinueButton.isEnabled = binding.termsOfUseCheckBox.isChecked
                    ToastUtils.showMessage(requireActivity(), it.error?.message)
                }
                else -> Unit
            }
        }
    }

    fun submitTerms() {
        viewModel.acceptTerms(termsOfUses)
        // The button is disabled at once, before any LOADING state arrives, to block a second tap.
        binding.termsOfUseContinueButton.isEnabled = false
    }

    fun openSubscriptions() {
        val url = PreferencesWrapper.getInstance().subGroup.websiteUrl
        if (url.isNullOrEmpty()) {
            ToastUtils.showMessage(requireActivity(), getString(R.string.error_no_subscription_url_found))
        } else {
            // Opens the stored site address with /assinaturas appended.
            WebUtils.openUrl(requireActivity(), "$url/assinaturas", "")
        }
    }

    override fun getToolbarTitle(): String {
        // The leading spaces are part of the returned string, so both the activity title and any
        // caller of getToolbarTitle receive them.
        return "   " + getString(R.string.accept_terms_toolbar_title)
    }

    override fun getToolbar(): Toolbar = binding.termsOfUseToolbar.toolbar
}
