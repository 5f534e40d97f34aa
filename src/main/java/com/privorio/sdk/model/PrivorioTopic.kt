package com.privorio.sdk.model

/**
 * Represents a Privorio topic.
 *
 * @property id Topic id
 * @property description Topic description
 */
data class PrivorioTopic(val id: Long, val description: String)
