package app.orientation

// Front cameras are mirrored, so the screen rotation is applied in the opposite direction.
fun computePreviewRotation(
    screenOrientation: Orientation,
    cameraOrientation: Orientation,
    cameraIsMirrored: Boolean,
): Orientation {
    val screen = screenOrientation.degrees
    val camera = cameraOrientation.degrees
    val rotation = when {
        // Mirrored with camera 90 and screen 90: (360 - 180) % 360 = 180.
        cameraIsMirrored -> (360 - ((camera + screen) % 360)) % 360
        else -> (camera - screen + 360) % 360
    }
    return fromDegrees(rotation)
}

// Result lies in 1..360, where 360 maps back to 0 degrees.
fun computeCaptureRotation(
    deviceOrientation: Orientation,
    cameraOrientation: Orientation,
    cameraIsMirrored: Boolean,
): Orientation {
    val device = deviceOrientation.degrees
    val camera = cameraOrientation.degrees
    val rotation = when {
        // With camera 270 and device 90: 360 - (180 % 360) = 180.
        cameraIsMirrored -> 360 - ((camera - device + 360) % 360)
        else -> 360 - ((camera + device) % 360)
    }
    return fromDegrees(rotation)
}

// Adding 720 keeps the sum positive before taking the remainder.
fun computeDisplayRotation(
    screenOrientation: Orientation,
    cameraOrientation: Orientation,
    cameraIsMirrored: Boolean,
): Orientation {
    val screen = screenOrientation.degrees
    val camera = cameraOrientation.degrees
    val multiplier = if (cameraIsMirrored) -1 else 1
    // With screen 90 and camera 270: mirrored gives 360 % 360 = 0, unmirrored gives 540 % 360 =
    // 180.
    return fromDegrees((720 + multiplier * screen - camera) % 360)
}
