package app.photo

import kotlinx.coroutines.runBlocking

// Stops the camera, ignoring a failure to do so.
private fun b(camera: qH.a_2) {
    try {
        camera.o()
    } catch (e: oH.a_2) {}
}

/**
 * Blocks the caller. b runs only if q returns normally.
 */
fun qH.c_2.takePhoto(): CH.d_2 =
    runBlocking {
        val camera = a()
        camera
            .q()
            .also {
                b(camera)
            }
    }
