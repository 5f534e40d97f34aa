/*
 * Alert record with an id, a millisecond timestamp, a message and a code that defaults to 0.
 */
package com.privorio.sdk.model

data class PrivorioCalnoRaAlert(val id: String, val dateInMilliSeconds: Long, val message: String, val code: Int = 0)
