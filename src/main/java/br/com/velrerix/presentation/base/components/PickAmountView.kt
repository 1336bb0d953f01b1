/*
 * Builds its children in code: a minus button, a centred amount text and a plus button, added in
 * that order to a horizontal LinearLayout. Only the buttons go through change, which checks the
 * bounds and then calls the listener. setAmount and setMaxAmount only store values. Set the
 * maximum and the listener before the user taps, because taps that come earlier use the defaults.
 */
package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A quantity picker: minus, the amount and plus. The buttons keep the amount within 0 and the
 * maximum (a negative maximum means none) and tell each change to the listener.
 */
class PickAmountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnAmountChangeListener {
        fun onAmountChanged(amount: Int)
    }

    private val amountText = TextView(context).apply { gravity = Gravity.CENTER }
    /**
     * The amount starts at 0, and a maximum of -1 means no upper limit.
     */
    private var amount = 0
    private var maxAmount = -1
    private var listener: OnAmountChangeListener? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        // The button lambdas read amount when they are tapped, not when they are created, so each
        // tap starts from the current value.
        addView(button("-") { change(amount - 1) })
        addView(amountText)
        addView(button("+") { change(amount + 1) })
        // The text shows "0" from the start, not an empty field.
        setAmount(0)
    }

    private fun button(label: String, onClick: () -> Unit) =
        Button(context).apply {
            text = label
            setOnClickListener { onClick() }
        }

    private fun change(newAmount: Int) {
        // For example, with a maximum of 3 and an amount of 3, plus asks for 4, which is rejected,
        // and nothing is reported. With a maximum of -1 only the lower bound of 0 applies.
        if (newAmount < 0 || (maxAmount >= 0 && newAmount > maxAmount)) return
        setAmount(newAmount)
        // The listener hears only changes that pass the check, and only after the text is updated.
        listener?.onAmountChanged(newAmount)
    }

    /**
     * This call does no bounds check and does not notify the listener, so it suits restoring a
     * value set in code.
     */
    fun setAmount(amount: Int) {
        this.amount = amount
        amountText.text = amount.toString()
    }

    /**
     * This does not change the current amount. It only limits later taps on the buttons.
     */
    fun setMaxAmount(maxAmount: Int) {
        this.maxAmount = maxAmount
    }

    fun setOnAmountChange(listener: OnAmountChangeListener) {
        this.listener = listener
    }
}
