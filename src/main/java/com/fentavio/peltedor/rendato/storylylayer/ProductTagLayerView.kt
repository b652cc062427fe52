package com.fentavio.peltedor.rendato.storylylayer

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import android.widget.TextView
import app.peltedor.layer.events.HideViewRunnable
import app.peltedor.layer.events.LayerTapListener
import app.peltedor.layer.events.ProductTagClickListener
import app.peltedor.layer.events.RemoveViewAnimationListener
import app.peltedor.util.dpToPx
import com.fentavio.peltedor.data.ProductTagLayer

/**
 * A product tag: a dot on the story; tapping it pauses the story and opens a tooltip with the
 * title and price, which opens the product link when tapped and closes by itself after a while.
 */
internal class ProductTagLayerView(context: Context) : PeltedorLayerView(context) {

    /**
     * Main-looper handler, so the hide runnable touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val dotSize = 24.dpToPx()

    private val dotView = View(context).apply {
        background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
        setOnClickListener(LayerTapListener(this@ProductTagLayerView))
    }

    private val titleText = TextView(context)
    private val priceText = TextView(context)

    /** The tooltip with title and price; hidden until the dot is tapped. */
    val tooltipView: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(12.dpToPx(), 8.dpToPx(), 12.dpToPx(), 8.dpToPx())
        addView(titleText)
        addView(priceText)
        visibility = View.GONE
        setOnClickListener(ProductTagClickListener(this@ProductTagLayerView))
    }

    init {
        addView(dotView, LayoutParams(dotSize, dotSize))
        addView(tooltipView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    override fun refresh() {
        val layer = peltedorLayerItem.peltedorLayer as? ProductTagLayer ?: return
        // This view covers the whole parent so the dot and tooltip can be placed anywhere by
        // margins.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val parent = parent as? View ?: return
        // Example: parent width 1000 and positionX 30 give dotX 300; the dot is centred there, so
        // its leftMargin is 300 − dotSize / 2.
        val dotX = (parent.width * layer.positionX / 100f).toInt()
        val dotY = (parent.height * layer.positionY / 100f).toInt()
        (dotView.background as GradientDrawable).apply {
            // Without a background colour the dot takes the default title colour.
            setColor(layer.backgroundColor?.color ?: layer.getDefaultTitleColor().color)
            setStroke(3.dpToPx(), layer.getProductTagBorderColorOrDefault().color)
        }
        dotView.layoutParams = LayoutParams(dotSize, dotSize).apply {
            leftMargin = dotX - dotSize / 2
            topMargin = dotY - dotSize / 2
        }

        titleText.text = layer.title
        titleText.visibility = if (layer.hasTitle) View.VISIBLE else View.GONE
        titleText.setTextColor((layer.productTagTitleColor ?: layer.getDefaultTitleColor()).color)
        titleText.setTypeface(null, style(layer.isBold, layer.isItalic))
        priceText.text = layer.price
        // An empty price hides its line.
        priceText.visibility = if (layer.price.isEmpty()) View.GONE else View.VISIBLE
        priceText.setTextColor((layer.productTagPriceColor ?: layer.getDefaultTitleColor()).color)
        priceText.setTypeface(null, style(layer.priceIsBold, layer.priceIsItalic))
        tooltipView.background = GradientDrawable().apply {
            setColor(layer.backgroundColor?.color ?: 0xCC000000.toInt())
            cornerRadius = 8.dpToPx().toFloat()
        }
        // Any placement whose name starts with "Down" puts the tooltip below the dot; every other
        // one puts it above.
        val below = layer.tooltipPlacement.name.startsWith("Down")
        tooltipView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // Starts 60dp left of the dot, clamped at 0 so it stays inside the left edge.
            leftMargin = (dotX - 60.dpToPx()).coerceAtLeast(0)
            // Above the dot it is lifted by the dot size plus 56dp, clamped at the top edge.
            topMargin = if (below) dotY + dotSize else (dotY - dotSize - 56.dpToPx()).coerceAtLeast(0)
        }
    }

    /**
     * Shows the tooltip and hides it again (ending the interaction) after TOOLTIP_MILLIS.
     */
    fun onUserTapPoint() {
        // Drops a pending hide so each tap restarts the full TOOLTIP_MILLIS, and stops a running
        // fade so it cannot remove the tooltip just shown.
        handler.removeCallbacksAndMessages(null)
        tooltipView.clearAnimation()
        tooltipView.visibility = View.VISIBLE
        handler.postDelayed(HideViewRunnable(this), TOOLTIP_MILLIS)
    }

    /**
     * Fades the tooltip out; it is taken off the screen when the fade ends.
     */
    fun closeTooltip() {
        // A close started here must not be followed by the delayed hide.
        handler.removeCallbacksAndMessages(null)
        // A hidden tooltip has nothing to fade.
        if (tooltipView.visibility != View.VISIBLE) return
        tooltipView.startAnimation(AlphaAnimation(1f, 0f).apply {
            duration = 200L
            setAnimationListener(RemoveViewAnimationListener(this@ProductTagLayerView))
        })
    }

    /**
     * Hides the tooltip at once.
     */
    fun removeTooltip() {
        tooltipView.clearAnimation()
        tooltipView.visibility = View.GONE
    }

    override fun reset() {
        removeTooltip()
        // After a reset no delayed hide can fire.
        handler.removeCallbacksAndMessages(null)
    }

    private fun style(bold: Boolean, italic: Boolean): Int = when {
        bold && italic -> Typeface.BOLD_ITALIC
        bold -> Typeface.BOLD
        italic -> Typeface.ITALIC
        else -> Typeface.NORMAL
    }

    private companion object {
        const val TOOLTIP_MILLIS = 4000L
    }
}
