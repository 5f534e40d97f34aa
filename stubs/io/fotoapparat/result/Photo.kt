// Stand-in for Fotoapparat's Photo (io.fotoapparat:fotoapparat is not served here): the encoded image
// and its rotation.
package io.fotoapparat.result

class Photo(val encodedImage: ByteArray, val rotationDegrees: Int)
