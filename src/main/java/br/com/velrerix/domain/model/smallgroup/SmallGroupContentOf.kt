package br.com.velrerix.domain.model.smallgroup

/**
 * The kind of content whose small groups are asked for.
 */
enum class SmallGroupContentOf { NEWS, EVENTS, DOWNLOADS }
