package com.fentavio.peltedor.ralvivik

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.data.loader.GroupType
import app.peltedor.LayoutIds
import app.peltedor.style.PeltedorStyling
import app.ui.binding.RalviVikItemBinding
import app.ui.binding.StoryListCustomItemBinding
import app.ui.binding.StoryListLargeItemBinding
import app.ui.binding.StoryListSmallItemBinding
import com.bumptech.glide.Glide
import com.fentavio.peltedor.StoryGroupSize
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.util.ui.HeaderContentView
import org.xmlpull.v1.XmlPullParser

/**
 * One item of the story group list: the group icon with its seen/unseen ring, the pin and iVOD
 * badges, and the title, in the item layout of the styling's group size.
 */
internal class GroupView(
    context: Context,
    private val peltedorTheme: PeltedorStyling
) : FrameLayout(context) {

    private val iconHolder: FrameLayout
    private val ivodIconHolder: FrameLayout
    private val pinIconHolder: FrameLayout
    private val titleText: TextView
    /**
     * Created before the binding is chosen, and added into whichever iconHolder the chosen layout
     * has.
     */
    private val iconView = HeaderContentView(context, peltedorTheme)

    init {
        val inflater = LayoutInflater.from(context)
        val root: View
        // The layout id is used only to read the root's layout params from its XML.
        val layout: Int
        // Each group size picks its binding. Every branch must assign all four holders, or the
        // vals are not definitely assigned. Sizes other than Small, Large and Custom use the large
        // item.
        when (peltedorTheme.storyGroupSize) {
            StoryGroupSize.Small -> {
                val binding = StoryListSmallItemBinding.inflate(inflater)
                layout = LayoutIds.peltedor_list_view_item_small
                root = binding.root
                iconHolder = binding.iconHolder
                ivodIconHolder = binding.ivodIconHolder
                pinIconHolder = binding.pinIconHolder
                titleText = binding.titleText
            }
            StoryGroupSize.Large -> {
                val binding = RalviVikItemBinding.inflate(inflater)
                layout = LayoutIds.peltedor_list_view_item_xlarge
                root = binding.root
                iconHolder = binding.iconHolder
                ivodIconHolder = binding.ivodIconHolder
                pinIconHolder = binding.pinIconHolder
                titleText = binding.titleText
            }
            StoryGroupSize.Custom -> {
                val binding = StoryListCustomItemBinding.inflate(inflater)
                layout = LayoutIds.peltedor_list_view_item_custom
                root = binding.root
                iconHolder = binding.iconHolder
                ivodIconHolder = binding.ivodIconHolder
                pinIconHolder = binding.pinIconHolder
                titleText = binding.titleText
            }
            else -> {
                val binding = StoryListLargeItemBinding.inflate(inflater)
                layout = LayoutIds.peltedor_list_view_item_large
                root = binding.root
                iconHolder = binding.iconHolder
                ivodIconHolder = binding.ivodIconHolder
                pinIconHolder = binding.pinIconHolder
                titleText = binding.titleText
            }
        }
        // Inflating without a parent drops the root's layout attributes. Reading them from the
        // same layout keeps its declared width, height and margins.
        addView(root, layoutParamsOf(layout))
        iconHolder.addView(iconView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // A styled icon size replaces the holder's size from the layout, in pixels since it goes
        // straight into LayoutParams. A null size keeps the layout's size.
        peltedorTheme.storyGroupIconStyling.size?.let { size ->
            iconHolder.layoutParams = iconHolder.layoutParams.apply {
                width = size
                height = size
            }
        }
        // The badges are ovals filled with the styled colours.
        pinIconHolder.background = badge(peltedorTheme.storyGroupPinIconColor)
        ivodIconHolder.background = badge(peltedorTheme.storyGroupIVodIconColor)
    }

    /**
     * The group shown; null shows nothing.
     */
    var peltedorGroupItem: PeltedorGroupItem? = null
        set(value) {
            field = value
            val group = value ?: return
            titleText.text = group.title
            // Styling is applied on every bind because the view is recycled across groups.
            titleText.setTextColor(peltedorTheme.storyGroupTextColor)
            titleText.typeface = peltedorTheme.storyGroupTextTypeface
            titleText.maxLines = peltedorTheme.storyGroupTextStyling.lines
            // GONE rather than INVISIBLE, so a hidden title takes no space.
            titleText.visibility = if (peltedorTheme.storyGroupTextStyling.isVisible) View.VISIBLE else View.GONE
            // The ring colour follows hasSeen, so a seen group changes colour on its next bind.
            iconView.borderColor = if (group.hasSeen) {
                peltedorTheme.storyGroupIconBorderColorSeen
            } else {
                peltedorTheme.storyGroupIconBorderColorNotSeen
            }
            iconView.setBackgroundColor(peltedorTheme.storyGroupIconBackgroundColor)
            pinIconHolder.visibility = if (group.pinned) View.VISIBLE else View.GONE
            // The iVOD badge shows only for GroupType.Vod groups.
            ivodIconHolder.visibility = if (group.type == GroupType.Vod) View.VISIBLE else View.GONE
            // The URL is mediaHost and iconImageUrl joined with no separator: "m/" and "i.png"
            // give "m/i.png". The application context keeps the load from being tied to one
            // activity.
            Glide.with(context.applicationContext)
                .load("${group.mediaHost}${group.iconImageUrl}")
                .into(iconView)
        }

    /**
     * The size that the layout gives its root, which the bindings' inflating with no parent leaves out.
     */
    private fun layoutParamsOf(layout: Int): LayoutParams = resources.getLayout(layout).use { parser ->
        while (parser.next() != XmlPullParser.START_TAG) Unit
        // The loop skips to the first start tag, the layout's root element, whose attributes give
        // its layout params. use closes the parser.
        generateLayoutParams(Xml.asAttributeSet(parser))
    }

    private fun badge(color: Int) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
    }
}
