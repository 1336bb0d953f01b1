package br.com.velrerix.presentation.event.model

/**
 * A speaker of an event: name and photo, when it has one.
 */
class EventSpeakerModel(val name: String?, val imageUrl: String?)
