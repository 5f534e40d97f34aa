package com.privorio.sdk.internal.api.response

import com.privorio.sdk.internal.api.response.entity.UpdateFileEntity
import m9.c_2

/**
 * Built with error false and status 0; firmware and kernel default to null, so each must be
 * null-checked.
 */
internal class ChargerDownloadFirmwareResponse protected constructor() : BaseResponse(false, 0) {

    @c_2("firmware")
    val firmware: UpdateFileEntity? = null

    @c_2("kernel")
    val kernel: UpdateFileEntity? = null

}
