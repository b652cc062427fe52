/*
 * Walks a ViewGroup's children by index as a lazy sequence.
 */
package view.children

import android.view.View
import android.view.ViewGroup

internal fun ViewGroup.children(): Sequence<View> = Sequence { iterator() }

internal fun ViewGroup.iterator() = object : MutableIterator<View> {
    var index = 0

    override fun next(): View {
        return getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    override fun hasNext(): Boolean {
        return index < childCount
    }

    override fun remove() {
        // Removes the child last returned and steps back, so the shifted next child isn't skipped.
        removeViewAt(--index)
    }
}
