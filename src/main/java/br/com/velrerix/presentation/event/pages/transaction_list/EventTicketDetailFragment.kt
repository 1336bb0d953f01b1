/*
 * Shows one ticket of a transaction in detail. In onCreateView it reads the serialized transaction
 * model and the selected ticket position from the arguments. It then fills the title, date, place,
 * owner and type labels, and shows either a QR bitmap of the selected ticket's code or the
 * alternate image view. A vertical list is fed by the view model's buyerInfo LiveData, whose
 * status switches the loading and error overlays, and tapping the error overlay calls
 * loadBuyerInfoList again. The button hides itself and asks the view model to bind the chosen
 * ticket.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.databinding.EventTicketDetailFragmentBinding
import br.com.velrerix.presentation.event.adapters.EventTicketDetailAdapter
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.presentation.model.Status
import net.glxn.qrgen.android.QRCode
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventTicketDetailFragment : Fragment() {
    private val viewModel: EventTransactionListViewModel by viewModel()
    private lateinit var binding: EventTicketDetailFragmentBinding
    private lateinit var eventTransactionListModel: EventTransactionListModel
    private lateinit var ticketInfoAdapter: EventTicketDetailAdapter
    /**
     * Starts at 0 until onCreateView overwrites it from the arguments; it also indexes ticketList
     * when the button is tapped.
     */
    private var selectedTicketPosition: Int = 0

    companion object Factory {
        /**
         * The two keys written here must match the keys read back in onCreateView, and the model
         * must be Serializable for putSerializable.
         */
        fun newInstance(param: EventTransactionListModel, selectedTicketPosition: Int) = EventTicketDetailFragment().apply {
            arguments = Bundle().apply {
                putSerializable("EVENT_TICKET_MODEL_ID", param)
                putInt("SELECTED_TICKET_POSITION", selectedTicketPosition)
            }
        }
    }

    private fun getSolidBlackColor(): Int {
        return ContextCompat.getColor(requireContext(), R.color.solid_black)
    }

    private fun getWhiteColor(): Int {
        return ContextCompat.getColor(requireContext(), R.color.white)
    }

    private fun setupClickListeners() {
        binding.button.setOnClickListener {
            // The button stays gone after a tap, because only showButton, called from
            // onCreateView, makes it visible again.
            it.visibility = View.GONE

            // Uses the position passed to newInstance, so position 2 picks the third ticket of the
            // model's ticketList.
            val ticketModel = eventTransactionListModel.ticketList.value!![selectedTicketPosition]
            viewModel.bindEventTicket(ticketModel, EventTransactionListViewModel.EventTicketViewMode.TICKET_LIST)
        }

        binding.viewError.viewContainerError.setOnClickListener {
            viewModel.loadBuyerInfoList()
        }
    }

    private fun observeTickets() {
        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed.
        viewModel.buyerInfo.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // ticketInfoAdapter must already be built by setupRecyclerView, which is why
                    // onCreateView runs that before observeTickets.
                    ticketInfoAdapter.setData(it)
                    binding.viewLoad.viewContainerLoad.visibility = View.GONE
                }

                Status.LOADING -> {
                    binding.viewLoad.viewContainerLoad.visibility = View.VISIBLE
                    binding.viewError.viewContainerError.visibility = View.GONE
                }

                Status.ERROR -> {
                    binding.viewLoad.viewContainerLoad.visibility = View.GONE
                    binding.viewError.viewContainerError.visibility = View.VISIBLE
                }

                // An empty response hides both overlays and leaves the adapter's current rows as
                // they are.
                Status.EMPTY_RESPONSE -> {
                    binding.viewLoad.viewContainerLoad.visibility = View.GONE
                    binding.viewError.viewContainerError.visibility = View.GONE
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.buyerRecyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            // seeMore() is called before the adapter is attached, so the first layout is already
            // expanded.
            ticketInfoAdapter = EventTicketDetailAdapter().also { it.seeMore() }

            adapter = ticketInfoAdapter
        }
    }

    private fun bindTicketDetails() {
        binding.eventSpeakerInfoPosition.text = eventTransactionListModel.getTicketPositionLabel(requireContext())
        // The cast throws ClassCastException unless this fragment is hosted as a child of a
        // DialogFragment.
        binding.closeButton.setOnClickListener { (parentFragment as DialogFragment).dismiss() }

        if (eventTransactionListModel.showQrCode()) {
            // The QR code is drawn only when showQrCode is true and a ticket is selected; in every
            // other case the view is gone.
            if (eventTransactionListModel.selectedTicket != null) {
                val whiteColor = getWhiteColor()
                val blackColor = getSolidBlackColor()

                // Produces a 512 by 512 pixel bitmap with black modules on a white background,
                // encoding the selected ticket's code.
                val bitmap =
                    QRCode
                        .from(eventTransactionListModel.selectedTicket!!.code)
                        .withSize(512, 512)
                        .withColor(blackColor, whiteColor)
                        .bitmap()

                binding.eventTicketDetailItemQrCode.setImageBitmap(bitmap)
                binding.eventTicketDetailItemQrCode.visibility = View.VISIBLE
            } else {
                binding.eventTicketDetailItemQrCode.visibility = View.GONE
            }
        } else {
            binding.eventTicketDetailItemQrCode.visibility = View.GONE
        }

        // The alternate image is shown exactly when showQrCode is false, so if showQrCode is true
        // but no ticket is selected, neither image is visible.
        binding.eventTicketDetailItemQrCodea.visibility = if (eventTransactionListModel.showQrCode()) View.GONE else View.VISIBLE
        binding.eventTicketDetailItemTitleTextView.text = eventTransactionListModel.getEventTitle()
        binding.eventTicketDetailItemDateTextView.text = eventTransactionListModel.getFormattedDateToShowOnTicket(requireContext())
        binding.eventTicketDetailItemStartDateTextView.text = eventTransactionListModel.getStartSpecificDate()
        binding.eventTicketDetailItemLocalTextView.text = eventTransactionListModel.getLocal()

        if (eventTransactionListModel.showTicketOwnerName()) {
            binding.eventTicketDetailItemOwnerNameTextView.visibility = View.VISIBLE
            binding.eventTicketDetailItemOwnerNameTextView.text = eventTransactionListModel.getTicketOwnerName()
        } else {
            binding.eventTicketDetailItemOwnerNameTextView.visibility = View.GONE
        }

        binding.eventTicketDetailItemTicketTypeTextView.text = eventTransactionListModel.getTicketType()
    }

    private fun showButton() {
        binding.button.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EventTicketDetailFragmentBinding.inflate(inflater)
        // Gives the data-binding layout a lifecycle so any LiveData expressions in it update while
        // the view exists.
        binding.lifecycleOwner = viewLifecycleOwner

        // With no arguments, the lateinit model stays unset and bindTicketDetails throws
        // UninitializedPropertyAccessException.
        arguments?.let {
            eventTransactionListModel = it.getSerializable("EVENT_TICKET_MODEL_ID") as EventTransactionListModel
            selectedTicketPosition = it.getInt("SELECTED_TICKET_POSITION")
            // The position is stored on the model before bindTicketDetails reads the model's
            // selected ticket and position label.
            eventTransactionListModel.selectedTicketPos = selectedTicketPosition
        }

        // Labels are bound first, then the adapter is created, and only then is the LiveData
        // observed, which relies on that adapter.
        bindTicketDetails()
        showButton()
        setupRecyclerView()
        setupClickListeners()
        observeTickets()

        return binding.root
    }
}
