/*
 * Wraps one ProItem so the presentation layer can hold it.
 */
package br.com.velrerix.presentation.home.pro

import br.com.velrerix.core.model.home.ProItem

data class ProItemModel(val proItem: ProItem)
