package br.com.velrerix.core.util.phone

/**
 * Formats a Brazilian phone number for display: (DD) NNNNN-NNNN or (DD) NNNN-NNNN, with +55 in front
 * when the number has the country code, NNNNN-NNNN without an area code; any other text is shown
 * trimmed as it was given.
 */
class PhoneFormatter(private val phone: String) {
    fun format(): String {
        val digits = phone.filter { it.isDigit() }
        val national = if (digits.length in 12..13 && digits.startsWith("55")) digits.drop(2) else digits
        return when (national.length) {
            8, 9 -> "${national.dropLast(4)}-${national.takeLast(4)}"
            10, 11 -> (if (national == digits) "" else "+55 ") +
                "(${national.take(2)}) ${national.substring(2, national.length - 4)}-${national.takeLast(4)}"
            else -> phone.trim()
        }
    }
}
