/*
 * Whether a donation is made once or monthly.
 */
package br.com.velrerix.presentation.donation.options

enum class RecurrencePeriod { UNIQUE, MONTHLY }
