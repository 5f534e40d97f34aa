package com.privorio.sdk.internal.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Gson emits the uid under the snake_case key "talbevex_uid".
 */
data class SetStartAlraViaV2Request(
    @SerializedName("talbevex_uid")
    private val alraViaUid: String
)
