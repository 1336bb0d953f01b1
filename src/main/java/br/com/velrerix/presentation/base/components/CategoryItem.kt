package br.com.velrerix.presentation.base.components

/**
 * One category that a list can be filtered by.
 */
data class CategoryItem(val id: Long, val title: String)
