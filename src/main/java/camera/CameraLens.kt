package camera

/**
 * Where a camera's lens faces.
 */
enum class CameraLens {
    BACK,
    FRONT,
    EXTERNAL
}
