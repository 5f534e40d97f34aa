// Stand-in for Fotoapparat's camera parameter types (io.fotoapparat:fotoapparat is not served here),
// with only what the app's code uses.
package io.fotoapparat.parameter

data class Resolution(val width: Int, val height: Int)

enum class ScaleType { CenterCrop, CenterInside }

class Flash

class FocusMode

class FpsRange

class AntiBandingMode
