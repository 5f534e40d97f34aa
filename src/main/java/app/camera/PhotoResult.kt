package app.camera

/** A captured photo: its JPEG bytes and rotation. */
typealias PhotoResult = io.fotoapparat.result.Photo
