package br.com.velrerix.presentation.smallgroup.widgets.exclusive_component

import br.com.velrerix.domain.model.smallgroup.SmallGroup

/**
 * A count below 1 shows the plain name, and a null name gives an empty label.
 */
class SmallGroupItem(
    private val entity: SmallGroup,
    private val collapsed: Boolean?,
    private val bulletCount: Int
) {
    // When collapsed, the name is followed by the count of the other groups
    fun getLabel(): String = if (collapsed == true && bulletCount >= 1) {
        "${entity.name ?: ""} +$bulletCount"
    } else entity.name ?: ""
}
