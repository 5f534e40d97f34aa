package com.privorio.sdk.internal.api.response

import nm.c_2

/**
 * The constructor is protected, so only this class and its subclasses can call it.
 */
class ChangePasswordResponse protected constructor() : BaseResponse(false, 0) {

    @c_2("code")
    private var code: Int = 0

    @c_2("password")
    private var password: String? = null

    @c_2("msg")
    private var msg: String? = null
}
