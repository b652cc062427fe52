package com.fentavio.peltedor.rendato.storylylayer

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.emoji.widget.EmojiTextView
import app.peltedor.analytics.ErrorEventType
import app.peltedor.layer.events.EmojiPopAnimatorListener
import app.peltedor.layer.events.EmojiResetAnimatorListener
import app.peltedor.layer.events.FadeEndListener
import app.peltedor.layer.events.LayerClickListener
import app.peltedor.util.dpToPx
import com.fentavio.peltedor.data.PeltedorEmojiLayer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.jvm.internal.Ref

/**
 * An emoji reaction layer: a row of emoji; a tapped emoji pops up over the row and the reaction is
 * reported. While an emoji flies, the row takes no taps.
 */
internal class EmojiLayerView(context: Context) : PeltedorLayerView(context) {

    private val row = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        setPadding(8.dpToPx(), 4.dpToPx(), 8.dpToPx(), 4.dpToPx())
    }
    private val emojiViews = mutableListOf<EmojiTextView>()

    init {
        // Lets the popped emoji draw outside this view when there is no parent to hold it.
        clipChildren = false
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun refresh() {
        val layer = peltedorLayerItem.peltedorLayer as? PeltedorEmojiLayer ?: return
        row.background = GradientDrawable().apply {
            setColor(layer.backgroundColor.color)
            cornerRadius = 24.dpToPx().toFloat()
        }
        // Views are rebuilt only when the number of emoji changes; with the same count, the old
        // views keep their text and listeners.
        if (emojiViews.size != layer.emojiCodes.size) {
            row.removeAllViews()
            emojiViews.clear()
            layer.emojiCodes.forEachIndexed { index, code ->
                val emojiView = EmojiTextView(context).apply {
                    text = code
                    textSize = 28f
                    setPadding(6.dpToPx(), 0, 6.dpToPx(), 0)
                    // Each emoji's listener carries the layer id and the emoji's index.
                    setOnClickListener(LayerClickListener("${peltedorLayerItem.layerId}/$index", this@EmojiLayerView, layer.x ?: 0f, width, height, layer.y ?: 0f))
                }
                row.addView(emojiView)
                emojiViews.add(emojiView)
            }
        }
        // Without a parent the position is not applied until a later refresh.
        val parent = parent as? View ?: return
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // x and y are percentages of the parent; a missing value puts the layer at 50, the
            // centre. For example, a parent 1080 px wide with x 25 gives a margin of 270.
            leftMargin = (parent.width * (layer.x ?: 50f) / 100f).toInt()
            topMargin = (parent.height * (layer.y ?: 50f) / 100f).toInt()
        }
        rotation = layer.rotation
    }

    /**
     * Taps on the emoji are taken (true) or ignored (false).
     */
    fun setEmojisEnabled(enabled: Boolean) {
        emojiViews.forEach { it.isEnabled = enabled }
    }

    /**
     * Pops the emoji whose id ("layerId/index") was tapped and reports it as the reaction.
     */
    fun onEmojiClicked(emojiId: String) {
        val layer = peltedorLayerItem.peltedorLayer as? PeltedorEmojiLayer ?: return
        // The id ends in the index, for example "L1/2" gives 2; an id without a number is ignored.
        val index = emojiId.substringAfterLast('/').toIntOrNull() ?: return
        val source = emojiViews.getOrNull(index) ?: return
        val code = layer.emojiCodes[index]
        // Taps stay off while this emoji flies.
        setEmojisEnabled(false)

        val popView = EmojiTextView(context).apply {
            text = code
            textSize = 28f
            visibility = View.INVISIBLE
        }
        val container = parent as? ViewGroup ?: this
        container.addView(popView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The start point is in the container's coordinates: this view's position plus the row's
        // offset plus the emoji's offset.
        val originalY = y + row.top + source.top
        popView.x = x + row.left + source.left
        popView.y = originalY
        ObjectAnimator.ofPropertyValuesHolder(
            popView,
            PropertyValuesHolder.ofFloat(View.Y, originalY, originalY - 120.dpToPx()),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        ).apply {
            duration = 800L
            addListener(EmojiPopAnimatorListener(popView))
            addListener(EmojiResetAnimatorListener(popView, this@EmojiLayerView, originalY, Ref.ObjectRef<String>().apply { element = code }, layer.emojiCodes))
            addListener(FadeEndListener(this@EmojiLayerView))
            start()
        }

        // The reaction is reported at once, not after the animation.
        onUserReaction(
            ErrorEventType.LayerReacted,
            peltedorLayerItem,
            toStoryComponent(code),
            buildJsonObject {
                put("emoji_code", code)
                // custom_payload is sent only when the layer has one.
                layer.customPayload?.let { put("custom_payload", it) }
            }
        )
    }
}
