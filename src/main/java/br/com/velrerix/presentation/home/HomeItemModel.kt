package br.com.velrerix.presentation.home

/**
 * What a home list shows of one entry.
 */
data class HomeItemModel(val title: String, val image: String?, val target: String?)
