package br.com.velrerix.presentation.share.model

/**
 * What the share view offers: its title.
 */
data class ShareConfiguration(val title: String)
