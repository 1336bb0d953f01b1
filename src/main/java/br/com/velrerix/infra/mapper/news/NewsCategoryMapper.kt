/*
 * Converts the category responses to the UI's CategoryItem.
 */
package br.com.velrerix.infra.mapper.news

import br.com.velrerix.data.network.model.news.NewsCategoryResponse
import br.com.velrerix.presentation.base.components.CategoryItem

class NewsCategoryMapper {
    /**
     * Each response keeps its id, its name becomes the title, and the order is kept.
     */
    fun map(categories: List<NewsCategoryResponse>): List<CategoryItem> = categories.map { CategoryItem(it.id, it.name) }
}
