package app.peltedor.util

import android.content.res.Resources

/**
 * This many density-independent pixels in screen pixels, rounded.
 */
internal fun Int.dpToPx(): Int = Math.round(this * Resources.getSystem().displayMetrics.density)
