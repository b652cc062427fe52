package app.core.emoji

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint

/**
 * Makes drawables of single emoji, as drawn by the platform font.
 */
internal object EmojiDrawableFactory {

    /**
     * A drawable of emoji sized size pixels and turned by rotation degrees around its centre; its
     * bounds are set to its size at the origin.
     */
    fun createDrawable(context: Context, emoji: String, size: Float, rotation: Float): Drawable =
        EmojiDrawable(emoji, size, rotation).apply {
            // Bounds are set here, so the drawable draws at its full size without the caller
            // calling setBounds.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

    private class EmojiDrawable(
        private val emoji: String,
        private val size: Float,
        private val rotation: Float
    ) : Drawable() {
        private val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply { textSize = size }
        /**
         * Measured once, relative to the text origin on the baseline. Ink above the baseline has
         * negative y, so exactCenterY() is usually negative.
         */
        private val textBounds = Rect().also { paint.getTextBounds(emoji, 0, emoji.length, it) }

        override fun draw(canvas: Canvas) {
            val bounds = bounds
            // save/restore keeps the rotation from applying to anything drawn on this canvas
            // afterwards.
            canvas.save()
            // Rotating around the bounds' centre turns the glyph in place instead of around the
            // corner.
            canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY())
            // drawText positions the baseline origin. Subtracting the glyph's own centre puts its
            // ink centre on the bounds' centre. For example, ink from y=-40 to 8 has centre -16,
            // so the baseline goes 16 below the bounds' centre.
            canvas.drawText(
                emoji,
                bounds.exactCenterX() - textBounds.exactCenterX(),
                bounds.exactCenterY() - textBounds.exactCenterY(),
                paint
            )
            canvas.restore()
        }

        /**
         * Rounded up so a fractional size is not clipped: a size of 20.5 gives 21.
         */
        override fun getIntrinsicWidth(): Int = Math.ceil(size.toDouble()).toInt()

        override fun getIntrinsicHeight(): Int = Math.ceil(size.toDouble()).toInt()

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
            invalidateSelf()
        }

        /**
         * Text leaves transparent pixels around the glyph, so the drawable is translucent.
         */
        @Suppress("DEPRECATION")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
