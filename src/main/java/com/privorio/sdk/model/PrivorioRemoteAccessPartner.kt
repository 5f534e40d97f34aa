/*
 * Describes a remote access partner by id and name, with the state of its access request.
 */
package com.privorio.sdk.model

data class PrivorioRemoteAccessPartner(
    val id: Long,
    val name: String,
    val state: State,
) {
    enum class State {
        REQUEST_PENDING, ACCEPTED, REJECTED
    }
}
