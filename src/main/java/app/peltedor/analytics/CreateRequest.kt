package app.peltedor.analytics

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.fentavio.peltedor.PeltedorInit
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import org.json.JSONObject
import java.util.Locale

/**
 * Body of the requests to the stories servers: the token, the app and device it runs on and,
 * for an event, its name and the group and story it concerns.
 */
internal fun createRequest(
    context: Context,
    peltedorInit: PeltedorInit,
    eventType: ErrorEventType?,
    peltedorGroupItem: PeltedorGroupItem?,
    peltedorItem: PeltedorItem?
): JSONObject = JSONObject().apply {
    put("token", peltedorInit.peltedorId)
    put("app_package", context.packageName)
    put("app_version", appVersion(context))
    put("os", "Android")
    put("os_version", Build.VERSION.RELEASE)
    put("device_model", Build.MODEL)
    // A BCP 47 tag of the default locale, e.g. "tr-TR".
    put("locale", Locale.getDefault().toLanguageTag())
    // Device clock in milliseconds when the body is built, not when it is sent.
    put("timestamp", System.currentTimeMillis())
    // event, group_id and story_id are left out when null, so one builder serves requests with or
    // without an event.
    eventType?.let { put("event", it.eventName) }
    peltedorGroupItem?.let { put("group_id", it.groupId) }
    peltedorItem?.let { put("story_id", it.storyId) }
}

/**
 * Null when the package lookup fails or no versionName is set; org.json's put with a null value
 * removes the key, so app_version is then absent.
 */
private fun appVersion(context: Context): String? = try {
    context.packageManager.getPackageInfo(context.packageName, 0).versionName
} catch (e: PackageManager.NameNotFoundException) {
    null
}
