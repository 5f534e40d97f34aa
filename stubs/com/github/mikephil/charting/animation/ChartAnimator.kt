// Stand-in for MPAndroidChart's ChartAnimator (com.github.PhilJay:MPAndroidChart is not served here).
package com.github.mikephil.charting.animation

class ChartAnimator
