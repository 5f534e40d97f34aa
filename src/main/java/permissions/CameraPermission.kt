/*
 * A singleton for the camera permission, a plain Permission.
 */
package permissions

data object CameraPermission : Permission
