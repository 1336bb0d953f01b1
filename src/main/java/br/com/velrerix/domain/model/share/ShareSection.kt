package br.com.velrerix.domain.model.share

/**
 * Share sections, each with the lowercase string kept in value.
 */
enum class ShareSection(val value: String) {
    APP("app"),
    DONATION("donation"),
    NEWS("news")
}
