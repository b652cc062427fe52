/*
 * Shows a seek indicator over video playback and reports each finished seek to analytics.
 * Assigning peltedorGroupItem runs StateDelegate, which hides the container, rebuilds its views
 * and, for one item type, installs a SeekIndicator as currentState. Taps call showBackward or
 * showForward on that state to grow a step counter, and flashIndicator fades the container in.
 * After a pause the container fades out, and HideIndicatorRunnable hides it and calls commitSeek,
 * which sends the event and resets the counter.
 */
package app.playback.ui

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.peltedor.sdk.StringIds
import app.peltedor.analytics.AnalyticsTracker
import app.peltedor.analytics.ErrorEventType
import app.peltedor.sdk.databinding.StVodCenterViewBinding
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class VodCenterViewController(
    val holder: ViewGroup,
    private val tracker: AnalyticsTracker
) {

    private val stateDelegate = StateDelegate(this)

    internal var peltedorGroupItem: PeltedorGroupItem? by stateDelegate

    /**
     * Bound to the main looper so the delayed fade-out runs on the UI thread; clearing it cancels
     * a fade-out that is still waiting.
     */
    private var handler = Handler(Looper.getMainLooper())
    var currentState: VodCenterViewController.SeekState? = null

    /**
     * Each call restarts the cycle: fade in over 400 ms, hold for 1200 ms, fade out over 400 ms,
     * then hide and commit the seek through HideIndicatorRunnable.
     */
    fun flashIndicator() {
        // Drops any fade-out still pending from an earlier flash, so repeated taps keep the
        // indicator up instead of letting an old timer hide it.
        handler.removeCallbacksAndMessages(null)

        // Cancelling the running animation and resetting alpha lets a new flash start from fully
        // transparent, even in the middle of a fade-out.
        holder.animate().cancel()
        holder.alpha = 0f
        holder.visibility = View.VISIBLE

        holder.animate()
            .alpha(1f)
            .setDuration(400)
            .withEndAction {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    holder.animate().cancel()
                    holder.animate().alpha(0f).setDuration(400)
                        .withEndAction(HideIndicatorRunnable(this))
                }, 1200)
            }
    }

    abstract class SeekState(
        @JvmField val layout: ViewGroup
    ) {
        abstract fun commitSeek()

        abstract fun showBackward()

        abstract fun showForward()
    }

    internal inner class SeekIndicator(
        private val binding: StVodCenterViewBinding
    ) : SeekState(binding.root) {
        /**
         * Seek distance, counted in steps of 10; shown in the label, and added to or subtracted
         * from seekStartTime on commit.
         */
        private var seekStep = 0
        /**
         * null means no seek run is in progress; true means backward, false means forward.
         */
        private var lastDirection: Boolean? = null
        /**
         * Playback time captured at the first tap of a run; Long.MIN_VALUE when there is no
         * current item.
         */
        private var seekStartTime = 0L

        override fun showBackward() {
            accumulateSeek(true)
            updateVisibility(true)
            binding.stSeekBackwardText.text = layout.context.resources.getString(StringIds.st_ivod_seconds, seekStep)
        }

        override fun showForward() {
            accumulateSeek(false)
            updateVisibility(false)
            binding.stSeekForwardText.text = layout.context.resources.getString(StringIds.st_ivod_seconds, seekStep)
        }

        private fun accumulateSeek(isBackward: Boolean) {
            // The first tap after a commit starts a new run at 10, snapshots the start time, and
            // returns early.
            val sameDirection = lastDirection ?: run {
                seekStep = 10
                seekStartTime = getPeltedorGroupItem()?.let { (it).currentTime } ?: Long.MIN_VALUE
                lastDirection = isBackward
                return
            }
            // Example: backward, backward, backward gives 10, 20, 30; a forward tap next resets
            // the step to 10, while seekStartTime keeps the value from the run's first tap.
            seekStep = if (sameDirection == isBackward) seekStep + 10 else 10
            lastDirection = isBackward
        }

        private fun updateVisibility(backwardVisible: Boolean) {
            if (backwardVisible) {
                binding.stSeekBackwardText.visibility = View.VISIBLE
                binding.stSeekForwardText.visibility = View.GONE
            } else {
                binding.stSeekBackwardText.visibility = View.GONE
                binding.stSeekForwardText.visibility = View.VISIBLE
            }
        }

        /**
         * Called by HideIndicatorRunnable once the indicator has faded out.
         */
        override fun commitSeek() {
            tracker.trackEvent(
                eventType = ErrorEventType.IVodSeeked,
                previousPeltedorGroupItem = peltedorGroupItem,
                currentPeltedorGroupItem = getPeltedorGroupItem(),
                payload = buildJsonObject {
                    put("current_time", seekStartTime)
                    // Example: start 100 with three backward taps (step 30) gives a target of 70;
                    // if the last tap was forward, the target is 130.
                    put("target_time", if (lastDirection == true) seekStartTime - seekStep else seekStartTime + seekStep)
                }
            )
            // Setting lastDirection back to null makes the next tap begin a fresh run in
            // accumulateSeek.
            seekStartTime = 0L
            seekStep = 0
            lastDirection = null
        }
    }

    /**
     * Returns the group's latest item, or null when no group item is set.
     */
    fun getPeltedorGroupItem(): PeltedorItem? = peltedorGroupItem?.latestPeltedorItem

    private class StateDelegate(
        private val controller: VodCenterViewController
    ) : ObservableProperty<PeltedorGroupItem?>(null) {
        /**
         * Runs on every assignment, including null, so the indicator is hidden whenever the item
         * changes.
         */
        override fun afterChange(property: KProperty<*>, oldValue: PeltedorGroupItem?, newValue: PeltedorGroupItem?) {
            controller.holder.visibility = View.GONE
            newValue?.let { item ->
                controller.holder.removeAllViews()
                // only the item type with ordinal 1 gets a seek indicator
                val state = when (item.type.ordinal) {
                    1 -> controller.SeekIndicator(
                        StVodCenterViewBinding.inflate(LayoutInflater.from(controller.holder.context))
                    )

                    else -> null
                }
                // For other item types no state is installed and the container is left empty.
                state?.let { seekState ->
                    controller.currentState = seekState
                    controller.holder.addView(seekState.layout)
                }
            }
        }
    }
}
