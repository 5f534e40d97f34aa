package com.privorio.sdk.internal.api.response

import com.privorio.sdk.internal.api.response.entity.ServiceTopicEntity
import com.google.gson.annotations.SerializedName

/**
 * Help topic response entity.
 */
data class ServiceTopicResponse(

    /**
     * Topics.
     */
    @SerializedName("result")
    val topics: List<ServiceTopicEntity>,
)
