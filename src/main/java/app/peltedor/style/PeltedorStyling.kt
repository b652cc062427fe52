/*
 * Holds the visual settings for story groups, story items, headers and the loading view, and tells
 * registered StyleListener objects when most of them change. Each observed property delegates to a
 * small ObservableProperty subclass whose afterChange walks the shared listeners list after the
 * new value has been stored. Most delegates call onStyleChanged on every assignment, while the
 * progress bar colour array calls onColorsChanged only when its contents differ. Setting
 * storyGroupSize instead rebuilds storyGroupListStyling and calls no listener, and plain
 * properties such as the styling objects and loadingView notify nobody either.
 */
package app.peltedor.style

import android.graphics.Color
import android.graphics.Typeface
import app.peltedor.util.dpToPx
import com.fentavio.peltedor.StoryGroupSize
import com.fentavio.peltedor.external.PeltedorLoadingView
import com.fentavio.peltedor.styling.StoryGroupIconStyling
import com.fentavio.peltedor.styling.StoryGroupListStyling
import com.fentavio.peltedor.styling.StoryGroupTextStyling
import com.fentavio.peltedor.styling.StoryHeaderStyling
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class PeltedorStyling {
    private inner class IntValueNotifier(initial: Int) : ObservableProperty<Int>(initial) {
        /**
         * ObservableProperty runs afterChange after every assignment, even one that stores an
         * equal value, so setting the same colour again still fires onStyleChanged.
         */
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            // Listeners run synchronously, in the order they were added, on whichever thread
            // performs the assignment.
            listeners.forEach { it.onStyleChanged() }
        }
    }

    private inner class ColorValueNotifier(initial: Int) : ObservableProperty<Int>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            listeners.forEach { it.onStyleChanged() }
        }
    }

    private inner class IntArrayNotifier(initial: Array<Int>) :
        ObservableProperty<Array<Int>>(initial) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Array<Int>,
            newValue: Array<Int>
        ) {
            // Arrays compare by reference under ==, so contentEquals checks element by element.
            // Replacing arrayOf(Color.RED) with a fresh arrayOf(Color.RED) sends nothing, while
            // arrayOf(Color.BLUE) sends onColorsChanged.
            if (!oldValue.contentEquals(newValue)) {
                listeners.forEach { it.onColorsChanged() }
            }
        }
    }

    private inner class TypefaceNotifier(initial: Typeface) : ObservableProperty<Typeface>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: Typeface, newValue: Typeface) {
            listeners.forEach { it.onStyleChanged() }
        }
    }

    private inner class StoryGroupSizeNotifier(initial: StoryGroupSize) : ObservableProperty<StoryGroupSize>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: StoryGroupSize, newValue: StoryGroupSize) {
            // Large and Small both map to 4 dp by 4 dp, and Medium and Standard map to 4 dp by 8
            // dp, each converted with dpToPx. Any other size leaves the list styling unchanged,
            // and no listener is told about the size change.
            when (newValue) {
                StoryGroupSize.Large -> {
                    storyGroupListStyling = StoryGroupListStyling(4.dpToPx(), 4.dpToPx())
                }

                StoryGroupSize.Medium -> {
                    storyGroupListStyling = StoryGroupListStyling(4.dpToPx(), 8.dpToPx())
                }

                StoryGroupSize.Small -> {
                    storyGroupListStyling = StoryGroupListStyling(4.dpToPx(), 4.dpToPx())
                }

                StoryGroupSize.Standard -> {
                    storyGroupListStyling = StoryGroupListStyling(4.dpToPx(), 8.dpToPx())
                }

                else -> {}
            }
        }
    }


    // region Story Styles
    private inner class ColorArrayNotifier(initial: Array<Int>) :
        ObservableProperty<Array<Int>>(initial) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Array<Int>,
            newValue: Array<Int>
        ) {
            // Unlike the progress bar delegate, this one does not compare contents, so assigning
            // an array with identical elements still fires onStyleChanged.
            listeners.forEach { it.onStyleChanged() }
        }
    }

    private inner class ColorArrayNotifierB(initial: Array<Int>) :
        ObservableProperty<Array<Int>>(initial) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Array<Int>,
            newValue: Array<Int>
        ) {
            listeners.forEach { it.onStyleChanged() }
        }
    }

    private inner class IntStyleNotifier(initial: Int) : ObservableProperty<Int>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            listeners.forEach { it.onStyleChanged() }
        }
    }

    private inner class IntArrayStyleNotifier(initial: Array<Int>) :
        ObservableProperty<Array<Int>>(initial) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Array<Int>,
            newValue: Array<Int>
        ) {
            listeners.forEach { it.onStyleChanged() }
        }
    }

    private inner class IntTextNotifier(initial: Int) : ObservableProperty<Int>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            listeners.forEach { it.onStyleChanged() }
        }
    }

    private inner class TypefaceStyleNotifier(initial: Typeface) :
        ObservableProperty<Typeface>(initial) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Typeface,
            newValue: Typeface
        ) {
            listeners.forEach { it.onStyleChanged() }
        }
    }

    private inner class ColorArrayStyleNotifier(initial: Array<Int>) :
        ObservableProperty<Array<Int>>(initial) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Array<Int>,
            newValue: Array<Int>
        ) {
            listeners.forEach { it.onStyleChanged() }
        }
    }

    private inner class IntColorNotifier(initial: Int) : ObservableProperty<Int>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            listeners.forEach { it.onStyleChanged() }
        }
    }
    // endregion

    // region Event Listeners
    internal val listeners: MutableList<StyleListener> = mutableListOf()
    // endregion

    var storyGroupSize: StoryGroupSize by StoryGroupSizeNotifier(StoryGroupSize.Large)
    /**
     * Starts at the Large mapping to match storyGroupSize's default, because the size delegate's
     * afterChange does not run for its initial value. A direct assignment here is overwritten by
     * the next storyGroupSize assignment and notifies no listener.
     */
    var storyGroupListStyling: StoryGroupListStyling =
        StoryGroupListStyling(4.dpToPx(), 4.dpToPx())

    // region Loading View
    var loadingView: PeltedorLoadingView? = null
    // endregion

    var storyGroupIconBorderColorSeen: Array<Int> by ColorArrayNotifier(arrayOf())
    var storyGroupIconBorderColorNotSeen: Array<Int> by ColorArrayNotifierB(arrayOf())
    /**
     * Plain property, so replacing the icon styling object triggers no listener callback.
     */
    var storyGroupIconStyling: StoryGroupIconStyling = StoryGroupIconStyling()
    var storyGroupIconBackgroundColor: Int by IntStyleNotifier(Color.TRANSPARENT)
    var storyGroupIconForegroundColors: Array<Int> by IntArrayStyleNotifier(arrayOf())

    /**
     * Plain property, so replacing the text styling object triggers no listener callback.
     */
    var storyGroupTextStyling = StoryGroupTextStyling()
    var storyGroupTextColor: Int by IntTextNotifier(Color.TRANSPARENT)
    var storyGroupTextTypeface: Typeface by TypefaceStyleNotifier(Typeface.DEFAULT)

    private var typeface: Typeface = Typeface.DEFAULT

    /**
     * Plain property, so replacing the header styling object triggers no listener callback.
     */
    var storyHeaderStyling = StoryHeaderStyling()

    var storyItemIconBorderColor: Array<Int> by ColorArrayStyleNotifier(arrayOf())

    var storyItemTextColor: Int  by IntColorNotifier(Color.TRANSPARENT)

    /**
     * The type is inferred as Int from the delegate, and every assignment fires onStyleChanged.
     */
    var storyGroupPinIconColor by IntValueNotifier(Color.TRANSPARENT)
    var storyGroupIVodIconColor by ColorValueNotifier(Color.TRANSPARENT)
    /**
     * This is the only property whose delegate sends onColorsChanged rather than onStyleChanged,
     * and only when the new array's contents differ from the old ones.
     */
    var peltedorItemProgressBarColor: Array<Int> by IntArrayNotifier(arrayOf())
    var storyItemTextTypeface: Typeface by TypefaceNotifier(Typeface.DEFAULT)
}
