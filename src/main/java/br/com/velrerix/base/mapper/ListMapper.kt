package br.com.velrerix.base.mapper

/**
 * Converts each item of a list through [mapItem].
 */
class ListMapper<A, B>(private val mapItem: (A) -> B) {
    fun convert(list: List<A>): List<B> = list.map(mapItem)
}
