package com.fentavio.peltedor.rendato.storylylayer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.peltedor.analytics.ErrorEventType
import app.peltedor.util.dpToPx
import com.fentavio.peltedor.data.QuizLayer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * A quiz: the question and its options. The option the user picks goes to onIndexSelected; once
 * selected, the right answer shows green and a wrong pick red, and a right pick calls
 * onRightAnswer. Picks are kept by layer id for as long as the app runs, so they show again when
 * the layers are rebuilt (after the server's answer to the pick).
 */
internal class IndexedLayerView(context: Context) : PeltedorLayerView(context) {

    /**
     * Gets the tapped option index. It does not mark the pick; select() must be called for that.
     */
    var onIndexSelected: (Any?) -> Unit = {}
    var onRightAnswer: (IndexedLayerView) -> Unit = {}

    var selectedIndex: Int? = null
        private set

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

    /**
     * Builds the options; a refresh with the view not selected shows the kept pick, if any.
     */
    override fun refresh() {
        val layer = peltedorLayerItem.peltedorLayer as? QuizLayer ?: return
        // While selected, the view keeps its own selectedIndex. Otherwise the kept pick, or null
        // when there is none, replaces it, so a rebuilt view shows the earlier answer.
        if (!isSelected) selectedIndex = picks[peltedorLayerItem.layerId]
        // Options are rebuilt on every refresh, so optionViews is cleared along with the column to
        // keep list positions equal to option indexes.
        column.removeAllViews()
        optionViews.clear()
        column.addView(TextView(context).apply {
            text = layer.title
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
        })
        layer.options.forEachIndexed { index, option ->
            val optionView = TextView(context).apply {
                text = option
                gravity = Gravity.CENTER
                setPadding(0, 8.dpToPx(), 0, 8.dpToPx())
                // Taps do nothing once a pick exists, so a quiz is answered only once.
                setOnClickListener { if (selectedIndex == null) onIndexSelected(index) }
            }
            column.addView(optionView)
            optionViews.add(optionView)
        }
        colorOptions()
        placeInParent(layer.x, layer.y, layer.w, layer.h, layer.rotation)
    }

    /**
     * Marks index as the pick and reports it; animate fades the colours in.
     */
    fun select(index: Int, animate: Boolean) {
        val layer = peltedorLayerItem.peltedorLayer as? QuizLayer ?: return
        selectedIndex = index
        // The pick goes into the shared map so it survives a rebuild; entries are never removed.
        picks[peltedorLayerItem.layerId] = index
        isSelected = true
        colorOptions()
        if (animate) {
            column.alpha = 0.6f
            column.animate().alpha(1f).setDuration(300L)
        }
        onUserReaction(
            ErrorEventType.LayerReacted,
            peltedorLayerItem,
            toStoryComponent(layer.options.getOrNull(index)),
            buildJsonObject {
                put("option_index", index)
                put("is_right", index == layer.rightAnswerIndex)
            }
        )
        // Runs only for the right index, after the reaction has been reported.
        if (index == layer.rightAnswerIndex) onRightAnswer(this)
    }

    private fun colorOptions() {
        val layer = peltedorLayerItem.peltedorLayer as? QuizLayer ?: return
        optionViews.forEachIndexed { index, view ->
            val color = when {
                selectedIndex == null -> Color.LTGRAY
                index == layer.rightAnswerIndex -> Color.rgb(0x56, 0xC5, 0x96)
                index == selectedIndex -> Color.rgb(0xF4, 0x30, 0x6D)
                else -> Color.LTGRAY
            }
            view.background = GradientDrawable().apply {
                setColor(color)
                cornerRadius = 8.dpToPx().toFloat()
            }
        }
    }

    /**
     * One map for all quiz views in the process, keyed by layer id.
     */
    private companion object {
        /** Picked option by quiz layer id. */
        val picks = mutableMapOf<String, Int>()
    }
}
