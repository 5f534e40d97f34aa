package app.orientation

// Snaps an angle to the nearest right angle, wrapping 360 to 0.
fun roundToRightAngle(degrees: Int) =
    (degrees / 90 + if (degrees % 90 > 45) 1 else 0) * 90 % 360
