// Stand-in for MPAndroidChart's chart gesture listener types (com.github.PhilJay:MPAndroidChart is not
// served here); BarChart reports flings to the listener.
package com.github.mikephil.charting.listener

import android.view.MotionEvent

abstract class ChartTouchListener {
    enum class ChartGesture
}

interface OnChartGestureListener {
    fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?)
    fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?)
    fun onChartLongPressed(me: MotionEvent?)
    fun onChartDoubleTapped(me: MotionEvent?)
    fun onChartSingleTapped(me: MotionEvent?)
    fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float)
    fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float)
    fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float)
}
