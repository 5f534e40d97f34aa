/*
 * Response carrying the firmware and kernel update files, each null when its key is absent.
 */
package com.privorio.sdk.internal.api.response

import com.privorio.sdk.internal.api.response.entity.UpdateFileEntity
import com.google.gson.annotations.SerializedName

/**
 * Gson builds the object through this no-argument constructor. It then replaces the default
 * error=false and status=0 with whatever the JSON carries.
 */
class ChargerDownloadFirmwareResponse protected constructor() : BaseResponse(false, 0) {

    @SerializedName("firmware")
    val firmware: UpdateFileEntity? = null

    @SerializedName("kernel")
    val kernel: UpdateFileEntity? = null

}
