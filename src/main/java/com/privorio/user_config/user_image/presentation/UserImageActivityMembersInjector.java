/*
 * Two static setters write a presenter and a CameraFactory straight into a UserImageActivity's
 * fields; each call overwrites any earlier value.
 */
package com.privorio.user_config.user_image.presentation;

import app.camera2.CameraFactory;

public final class UserImageActivityMembersInjector {

    public static void injectNavigator(UserImageActivity instance, UserImagePresenter presenter) {
        instance.presenter=presenter;
    }

    /**
     * Assigns privorioUserImageCameraManagerFactory directly, so that field must not be private.
     */
    public static void injectCallback(UserImageActivity instance, CameraFactory cameraFactory) {
        instance.privorioUserImageCameraManagerFactory=cameraFactory;
    }
}
