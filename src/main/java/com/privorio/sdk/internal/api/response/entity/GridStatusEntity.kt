package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * status stays null when not supplied, which is distinct from any numeric status.
 */
data class GridStatusEntity(@c_2("status") var status: Int? = null)
