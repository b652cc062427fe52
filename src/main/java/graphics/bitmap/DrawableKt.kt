package graphics.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Renders this drawable into a bitmap of the given size.
 * A [BitmapDrawable] whose bitmap matches the requested config hands out its own bitmap,
 * scaled when the size differs.
 */
internal fun Drawable.toBitmap(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
    config: Bitmap.Config? = null
): Bitmap {
    // A BitmapDrawable is reused only when no config is requested or its bitmap already has that
    // config; otherwise it is redrawn like any other drawable.
    if (this is BitmapDrawable) {
        if (config == null || bitmap.config == config) {
            // Avoid copy if we can.
            if (
                width == bitmap.width &&
                height == bitmap.height
            ) {
                // This is the drawable's own bitmap, not a copy, so changes to it also show in the
                // drawable.
                return bitmap
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
    }
    // Bounds are saved so the drawable keeps its placement after being drawn at the origin below.
    val oldLeft = getBounds().left
    val oldTop = getBounds().top
    val oldRight = getBounds().right
    val oldBottom = getBounds().bottom
    // A null config falls back to ARGB_8888.
    val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    // Fix the bounds to the new bitmap.
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))
    setBounds(oldLeft, oldTop, oldRight, oldBottom)
    return bitmap
}
