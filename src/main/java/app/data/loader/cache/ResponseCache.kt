package app.data.loader.cache

import android.content.Context
import app.peltedor.util.PeltedorLog
import com.fentavio.peltedor.PeltedorInit
import com.fentavio.peltedor.data.PeltedorGroupItem
import java.io.File
import java.io.IOException

/**
 * Keeps the last story list that decoded, one file per peltedorId in the app's files directory, so
 * the list can be shown before the network answers.
 */
internal class ResponseCache(
    private val context: Context,
    var peltedorInit: PeltedorInit
) {
    /**
     * The file name is worked out again on every access, so replacing peltedorInit switches to
     * that id's file. Example: a hashCode of 255 gives "peltedor-stories-ff.json". Two ids with
     * the same hashCode share one file.
     */
    private val cacheFile: File
        get() = File(context.filesDir, "peltedor-stories-${Integer.toHexString(peltedorInit.peltedorId.hashCode())}.json")

    /**
     * Replaces the cached list; a write error only loses the cache.
     */
    fun save(response: String) {
        try {
            // The whole file is overwritten, so only the latest list is kept.
            cacheFile.writeText(response)
        } catch (e: IOException) {
            PeltedorLog.logger.logError("Story list could not be cached: $e")
        }
    }

    /**
     * The cached list, or null when there is none or it cannot be read.
     */
    fun readCachedFile(): String? = try {
        // Checking that the file exists first means a missing cache returns null without logging
        // an error.
        cacheFile.takeIf { it.exists() }?.readText()
    } catch (e: IOException) {
        PeltedorLog.logger.logError("Cached story list could not be read: $e")
        null
    }

    /**
     * Delivers a loaded list. isCache is true for a fresh network result (already saved by the
     * response listener) and false for the cached copy; both reach the caller the same way.
     */
    fun handleStoryListSuccess(
        list: List<PeltedorGroupItem>,
        isCache: Boolean,
        onDataLoaded: (List<PeltedorGroupItem>) -> Unit
    ) {
        onDataLoaded(list)
    }

    /**
     * The error callback of a load: logs the message and hands it to the caller's callback.
     */
    fun handleStoryListError(onDataLoadFailed: (String?) -> Unit): (String) -> Unit = { message ->
        PeltedorLog.logger.logError("Story list load failed: $message")
        onDataLoadFailed(message)
    }
}
