package app.peltedor.util

import android.util.Log

internal object PeltedorLog {
    internal val logger: Logger = Logger()
    internal class Logger {

        /**
         * Method to log error message
         * @param message, error message
         */
        fun logError(message :String, tag: String = "") {
            // Tag defaults to empty, giving just the "[Peltedor] " prefix.
            Log.e("[Peltedor] $tag", message)
        }
    }
}
