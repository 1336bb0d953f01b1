/*
 * Formats an amount as Brazilian reais, e.g. 1234.5 as "R$ 1.234,50".
 */
package br.com.velrerix.utils.format

import java.text.NumberFormat
import java.util.Locale

object CurrencyFormatter {
    fun format(value: Double): String = NumberFormat.getCurrencyInstance(Locale("pt", "BR")).format(value)
}
