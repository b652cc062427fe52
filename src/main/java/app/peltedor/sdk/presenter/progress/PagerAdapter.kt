package app.peltedor.sdk.presenter.progress

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.peltedor.header.animation.HeaderAnimationListener
import app.peltedor.header.animation.HeaderTimeUpdateListener
import app.peltedor.style.PeltedorStyling
import app.peltedor.util.dpToPx
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.rendato.storylyheader.HeaderTimerView

/**
 * The progress pager of a story header: one bar per story of the group, full for the stories
 * before the current one, and the current one filling up over its duration.
 */
internal class PagerAdapter(
    private val pagerView: LinearLayout,
    private val peltedorTheme: PeltedorStyling
) : HeaderTimerView {

    override var onTimeCompleted: () -> Unit = {}
    override var onTimeUpdated: (Long?, Long?) -> Unit = { _, _ -> }

    private var animator: ValueAnimator? = null
    private val bars = mutableListOf<ProgressBar>()

    /**
     * Setting the group builds one bar per story.
     */
    var peltedorGroupItem: PeltedorGroupItem? = null
        set(value) {
            field = value
            // The animator is stopped before the bars are removed, so it can neither fill a bar
            // that was taken out nor report time for the old group.
            stop()
            pagerView.removeAllViews()
            bars.clear()
            // A null group or null stories leaves no bars. Every later call then finds no bar and
            // does nothing.
            value?.stories?.forEachIndexed { index, _ ->
                val bar = ProgressBar(pagerView.context, null, android.R.attr.progressBarStyleHorizontal).apply {
                    max = MAX_PROGRESS
                    progress = 0
                    peltedorTheme.peltedorItemProgressBarColor.firstOrNull()?.let {
                        progressTintList = ColorStateList.valueOf(it)
                    }
                }
                pagerView.addView(bar, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f).apply {
                    // Bars share the width equally, with a 2 dp gap before every bar except the
                    // first.
                    if (index > 0) marginStart = 2.dpToPx()
                })
                bars.add(bar)
            }
        }

    /**
     * Bars before the index are full, the rest empty.
     */
    var currentIndex: Int? = null
        set(value) {
            field = value
            stop()
            // A null index only stops the timer; the bars keep their progress.
            val index = value ?: return
            bars.forEachIndexed { i, bar -> bar.progress = if (i < index) MAX_PROGRESS else 0 }
        }

    /**
     * Fills the current bar over duration milliseconds, reporting the time as it goes; a null
     * duration leaves the bar to updates from outside (videos report their own time).
     */
    fun start(duration: Long?) {
        stop()
        val bar = currentIndex?.let { bars.getOrNull(it) } ?: return
        // A missing bar or a zero or negative duration leaves the bar as it is, and any earlier
        // timer is already stopped.
        if (duration == null || duration <= 0) return
        bar.progress = 0
        animator = ValueAnimator.ofInt(0, MAX_PROGRESS).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener { bar.progress = it.animatedValue as Int }
            addUpdateListener(HeaderTimeUpdateListener(this@PagerAdapter))
            addListener(HeaderAnimationListener(this@PagerAdapter))
            start()
        }
    }

    /**
     * Shows an externally timed progress (a video) on the current bar.
     */
    fun setProgress(currentTime: Long, duration: Long) {
        val bar = currentIndex?.let { bars.getOrNull(it) } ?: return
        // Example: 2500 ms into a 10000 ms video gives 1000 × 2500 / 10000 = 250. A zero duration
        // is ignored, and the result is clamped to 0..1000.
        if (duration > 0) bar.progress = (MAX_PROGRESS * currentTime / duration).toInt().coerceIn(0, MAX_PROGRESS)
    }

    fun pause() {
        animator?.pause()
    }

    fun resume() {
        animator?.resume()
    }

    /**
     * Stops the timer and empties the current bar.
     */
    fun reset() {
        stop()
        currentIndex?.let { bars.getOrNull(it) }?.progress = 0
    }

    /**
     * Stops the timer without reporting completion.
     */
    fun stop() {
        animator?.run {
            // Listeners are removed before cancel, so cancelling never reaches the time or
            // completion callbacks.
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
        }
        animator = null
    }

    private companion object {
        /**
         * Bars run from 0 to 1000 so the fill moves in steps finer than one percent.
         */
        const val MAX_PROGRESS = 1000
    }
}
