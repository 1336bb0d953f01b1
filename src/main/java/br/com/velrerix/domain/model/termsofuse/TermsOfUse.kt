package br.com.velrerix.domain.model.termsofuse

import java.io.Serializable

/**
 * One term that the user must accept: its id, title and text.
 */
data class TermsOfUse(val id: Int, val title: String, val text: String) : Serializable
