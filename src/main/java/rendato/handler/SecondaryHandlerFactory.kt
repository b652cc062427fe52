/*
 * Lazy initializer for the secondary handler in TouchGestures, also creating a Handler bound to
 * the main looper.
 */
package rendato.handler

import android.os.Handler
import android.os.Looper

/**
 * @see TouchGestures.secondaryHandler
 */
object SecondaryHandlerFactory : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
