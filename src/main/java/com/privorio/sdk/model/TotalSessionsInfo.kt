/*
 * Pair of integer values, last and size, with data-class value equality and copy.
 */
package com.privorio.sdk.model

data class TotalSessionsInfo(
    val last: Int,
    val size: Int,
)
