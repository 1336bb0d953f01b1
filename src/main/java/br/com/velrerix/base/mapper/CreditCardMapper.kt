package br.com.velrerix.base.mapper

/**
 * Maps a card from one layer to another through [mapCard].
 */
class CreditCardMapper<A, B>(private val mapCard: (A) -> B) {
    fun map(card: A): B = mapCard(card)
}
