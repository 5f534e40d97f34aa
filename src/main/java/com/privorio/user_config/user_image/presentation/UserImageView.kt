/*
 * Declares the calls the presenter makes on the screen: setup, the loading overlay, two kinds of
 * error message and finishing with a result.
 */
package com.privorio.user_config.user_image.presentation

import app.base2.BaseView as PrivorioView

interface UserImageView : PrivorioView {
    fun setUpView()
    fun showGenericError()
    fun finishWithResult()
    fun showLoading()
    fun hideLoading()
    fun showCaptureError()
}
