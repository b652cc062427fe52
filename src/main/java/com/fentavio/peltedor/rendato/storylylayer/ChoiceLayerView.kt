package com.fentavio.peltedor.rendato.storylylayer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.peltedor.analytics.ErrorEventType
import app.peltedor.layer.events.HideLayerClickListener
import app.peltedor.layer.events.ShowLayerClickListener
import app.peltedor.util.dpToPx
import com.fentavio.peltedor.data.PollLayer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * A poll: the question and its options. Tapping an option votes for it (reported as a reaction)
 * and marks it; tapping the marked option again takes the vote back. Votes are kept by layer id
 * for as long as the app runs.
 */
internal class ChoiceLayerView(context: Context) : PeltedorLayerView(context) {

    private val column = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(12.dpToPx(), 12.dpToPx(), 12.dpToPx(), 12.dpToPx())
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 12.dpToPx().toFloat()
        }
    }
    private val optionViews = mutableListOf<TextView>()

    init {
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun refresh() {
        val layer = peltedorLayerItem.peltedorLayer as? PollLayer ?: return
        column.removeAllViews()
        optionViews.clear()
        column.addView(TextView(context).apply {
            text = layer.title
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
        })
        layer.options.forEachIndexed { position, option ->
            val optionView = TextView(context).apply {
                text = option
                gravity = Gravity.CENTER
                setPadding(0, 8.dpToPx(), 0, 8.dpToPx())
            }
            column.addView(optionView)
            optionViews.add(optionView)
        }
        // The vote kept for this layer id is marked again after the views are rebuilt; none is
        // marked if there is no vote.
        showChoice(choices[peltedorLayerItem.layerId])
        placeInParent(layer.x, layer.y, layer.w, layer.h, layer.rotation)
    }

    /**
     * Records whether the layer with layerId has a vote; the vote itself is recorded by
     * onShownChanged.
     */
    fun setLayerShown(layerId: String, isShown: Boolean) {
        // Only removes a vote; true changes nothing.
        if (!isShown) choices.remove(layerId)
    }

    /**
     * A vote for the option at position was given (isShown) or taken back.
     */
    fun onShownChanged(isShown: Boolean, position: Int) {
        val layer = peltedorLayerItem.peltedorLayer as? PollLayer ?: return
        if (isShown) {
            // Keyed by layer id, so a poll holds one vote and a new one replaces the old.
            choices[peltedorLayerItem.layerId] = position
            // Only a vote is reported; taking it back is not.
            onUserReaction(
                ErrorEventType.LayerReacted,
                peltedorLayerItem,
                toStoryComponent(layer.options.getOrNull(position)),
                buildJsonObject { put("option_index", position) }
            )
        }
        // Marks the voted option, or none when the vote is taken back.
        showChoice(if (isShown) position else null)
    }

    private fun showChoice(position: Int?) {
        optionViews.forEachIndexed { index, view ->
            val chosen = index == position
            view.setTextColor(if (chosen) Color.WHITE else Color.BLACK)
            view.background = GradientDrawable().apply {
                setColor(if (chosen) Color.BLACK else Color.LTGRAY)
                cornerRadius = 8.dpToPx().toFloat()
            }
            // The marked option gets the listener that takes the vote back, the others the one
            // that votes; the listeners are set again on every change.
            view.setOnClickListener(
                if (chosen) HideLayerClickListener(this, index) else ShowLayerClickListener(this, index)
            )
        }
    }

    private companion object {
        /** Chosen option by poll layer id. */
        val choices = mutableMapOf<String, Int>()
    }
}
