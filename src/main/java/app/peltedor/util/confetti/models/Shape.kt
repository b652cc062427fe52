package app.peltedor.util.confetti.models

import android.graphics.Canvas
import android.graphics.Paint

/**
 * Shape of a confetti piece; each draws itself centred on the canvas origin.
 */
internal enum class Shape {
    Square {
        override fun draw(canvas: Canvas, paint: Paint, width: Float, height: Float) {
            canvas.drawRect(-width / 2, -height / 2, width / 2, height / 2, paint)
        }
    },
    Rectangle {
        override fun draw(canvas: Canvas, paint: Paint, width: Float, height: Float) {
            // Only half as tall as the given height: width 10 with height 10 draws a 10 × 5
            // rectangle.
            canvas.drawRect(-width / 2, -height / 4, width / 2, height / 4, paint)
        }
    },
    Circle {
        override fun draw(canvas: Canvas, paint: Paint, width: Float, height: Float) {
            // Uses width alone, as the diameter; height is ignored.
            canvas.drawCircle(0f, 0f, width / 2, paint)
        }
    };

    abstract fun draw(canvas: Canvas, paint: Paint, width: Float, height: Float)
}
