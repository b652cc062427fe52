package app.peltedor.common

import android.text.TextUtils
import android.view.View
import com.fentavio.peltedor.data.PeltedorGroupItem
import java.util.Locale

/**
 * True when the current locale is written left to right.
 */
internal fun isLtr(): Boolean =
    TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR

/**
 * The first item that matches, or null for no match or a null list.
 */
internal fun <T> findFirst(items: Iterable<T>?, predicate: (T) -> Boolean): T? =
    items?.firstOrNull(predicate)

/**
 * Puts a page back to rest after a scroll animation: no running animation, no offset or scale,
 * fully opaque.
 */
internal fun resetView(view: View) {
    // Cancel first, or a running animation would overwrite the values set below.
    view.animate().cancel()
    view.translationX = 0f
    view.translationY = 0f
    view.scaleX = 1f
    view.scaleY = 1f
    view.alpha = 1f
}

/**
 * The reaction (emoji code) the user last gave in group, if the group is one of groupItems and has
 * one in interactiveItems (reactions by group id).
 */
internal fun getUserInteraction(
    groupItems: List<PeltedorGroupItem?>,
    group: PeltedorGroupItem,
    interactiveItems: Map<Int, String>
): String? =
    if (groupItems.any { it?.groupId == group.groupId }) interactiveItems[group.groupId] else null
