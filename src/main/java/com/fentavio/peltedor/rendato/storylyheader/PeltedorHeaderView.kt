/*
 * Builds and drives a story header inside the holder ViewGroup. Setting a non-null group inflates
 * one of two layouts (a Vod header for Vod groups, a progress-pager header for all other types),
 * wraps it in HeaderBinding and swaps it into the holder. Setting an index then pushes the
 * matching story into that header, which updates the title, the share button and the pager
 * position. The playback and visibility calls are forwarded to whichever header exists, and Vod
 * headers fade out 3 seconds after each show while pager headers report timer progress through the
 * callbacks.
 */
package com.fentavio.peltedor.rendato.storylyheader

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import app.peltedor.sdk.R
import app.peltedor.sdk.databinding.StDefaultHeaderViewBinding
import app.peltedor.sdk.databinding.StVodHeaderViewBinding
import app.data.loader.GroupType
import app.peltedor.sdk.model.ShareConfig
import app.peltedor.sdk.presenter.progress.PagerAdapter
import app.peltedor.style.PeltedorStyling

import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.util.ui.HeaderContentView

import com.bumptech.glide.Glide

import java.util.concurrent.TimeUnit

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Owns the header inside holder. Set onClosed, onTimeCompleted and onTimeUpdated before the first
 * peltedorGroupItem, because StoryPagerHeader's init reads them and an unset lateinit throws. Set
 * peltedorGroupItem before peltedorCurrentIndex, because headerView exists only after a group
 * arrives.
 */
internal class PeltedorHeaderView(
    private val holder: ViewGroup,
    private val peltedorTheme: PeltedorStyling
) {

    /**
     * Replaced by a new header on every non-null group, so calls made after a group change reach
     * only the latest header.
     */
    private lateinit var headerView: HeaderItem

    lateinit var onClosed: () -> Unit
    lateinit var onTimeCompleted: () -> Unit
    lateinit var onTimeUpdated: (milliseconds: Long?, duration: Long?) -> Unit

    private inner class GroupItemObserver : ObservableProperty<PeltedorGroupItem?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: PeltedorGroupItem?,
            newValue: PeltedorGroupItem?
        ) {
            // Create the respective header
            newValue?.also { item ->
                holder.visibility = View.GONE
                // Drops the previous header's views so the holder only ever contains one header
                // root, and keeps the holder hidden while the swap happens.
                holder.removeAllViews()
                // This runs after the delegate has stored newValue, so the header's init can
                // already read peltedorGroupItem for the icon, the ad label and the pager.
                headerView = when (item.type) {
                    // Only Vod groups get the Vod header, which auto-hides and shows a creation
                    // time. Every other type, including Ad, gets the pager header.
                    GroupType.Vod -> VodHeader(
                        StVodHeaderViewBinding.inflate(
                            LayoutInflater.from(holder.context),
                            null,
                            false
                        )
                    )
                    else -> StoryPagerHeader(
                        StDefaultHeaderViewBinding.inflate(
                            LayoutInflater.from(holder.context),
                            null,
                            false
                        )
                    )
                }
                // The root comes from the inflated layout through HeaderBinding's ViewBinding
                // delegation.
                holder.addView(headerView.parentBinding.root)
                holder.visibility = View.VISIBLE
            }
        }
    }

    private inner class CurrentIndexObserver : ObservableProperty<Int?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Int?, newValue: Int?) {
            newValue?.also { index ->
                headerView.setPeltedorCurrentIndex(peltedorCurrentIndex)
                headerView.peltedorItem = peltedorGroupItem?.stories?.get(index)
            }
        }
    }

    /**
     * Assigning null stores null but leaves the current header and its views in place.
     */
    internal var peltedorGroupItem: PeltedorGroupItem? by GroupItemObserver()

    /**
     * Assigning null stores null and leaves the header untouched.
     */
    internal var peltedorCurrentIndex: Int? by CurrentIndexObserver()

    /**
     * Starts the timer of the current story (duration in milliseconds) and shows the header. The
     * controls below do nothing before the first group arrives.
     */
    fun start(duration: Long?) {
        if (::headerView.isInitialized) headerView.onTimeUpdated(duration)
    }

    fun pause() {
        if (::headerView.isInitialized) headerView.pause()
    }

    fun resume() {
        if (::headerView.isInitialized) headerView.resume()
    }

    fun reset() {
        if (::headerView.isInitialized) headerView.reset()
    }

    /**
     * For a Vod header pause, resume, reset and stop are the base no-ops. Only the pager header
     * reacts to them.
     */
    fun stop() {
        if (::headerView.isInitialized) headerView.stop()
    }

    fun show() {
        if (::headerView.isInitialized) headerView.show()
    }

    fun hide() {
        if (::headerView.isInitialized) headerView.hide()
    }

    /**
     * Tracks the direction of the last fade: NotHiding is set when a show starts, and NotShowing
     * when a hide starts.
     */
    enum class VisibilityState { NotShowing, NotHiding }

    /** Header implementation for Stories **/
    internal open inner class HeaderItem(
        val parentBinding: HeaderBinding
    ) {

        /**
         * Created the first time init adds it to the icon frame, and then used as the Glide target
         * for the group icon.
         */
        protected val headerContent: HeaderContentView by lazy {
            HeaderContentView(parentBinding.root.context, theme = peltedorTheme)
        }

        /**
         * Left unassigned here. It is set at the end of init and then by the start actions of show
         * and hide.
         */
        protected var visibilityState: VisibilityState

        open fun scheduleHide() {
        }

        open fun cancelHide() {
        }

        open fun show() {
            // Cancelling first stops a running hide. Its end action only fires when an animation
            // finishes normally, so it cannot set the view to GONE after this fade-in.
            parentBinding.root.animate().cancel()
            parentBinding.root.animate()
                .alpha(1f)
                .setDuration(400)
                .withStartAction {
                    visibilityState = VisibilityState.NotHiding
                    // The view is made visible when the fade-in starts, so the alpha change from a
                    // hidden state can be seen.
                    parentBinding.root.visibility = View.VISIBLE
                }
        }

        open fun hide() {
            parentBinding.root.animate().cancel()
            parentBinding.root.animate()
                .alpha(0f)
                .setDuration(400)
                .withStartAction {
                    visibilityState = VisibilityState.NotShowing
                }
                .withEndAction {
                    // The view only becomes GONE once the 400 ms fade has completed. If show
                    // cancels the hide first, the view stays visible.
                    parentBinding.root.visibility = View.GONE
                }
        }

        open fun resume() {
        }

        open fun stop() {
        }

        open fun reset() {
        }

        open fun pause() {
        }

        /**
         * The base version only shows the header. The Vod header inherits it, so start also begins
         * that header's 3-second auto-hide.
         */
        open fun onTimeUpdated(duration: Long?) {
            show()
        }

        open fun setPeltedorCurrentIndex(index: Int?) {
        }

        private inner class ItemObserver : ObservableProperty<PeltedorItem?>(null) {
            override fun afterChange(
                property: KProperty<*>,
                oldValue: PeltedorItem?,
                newValue: PeltedorItem?
            ) {
                // A null item clears the title and hides the share button, because only true
                // passes the isSharable check.
                parentBinding.titleView.text = peltedorItem?.title
                parentBinding.shareButton.visibility = if (peltedorItem?.isSharable == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        internal open var peltedorItem: PeltedorItem? by ItemObserver()

        init {
            // The title uses INVISIBLE rather than GONE, so it keeps its space when hidden, while
            // the icon and close button collapse.
            parentBinding.iconImageView.visibility =
                if (peltedorTheme.storyHeaderStyling.isIconVisible) View.VISIBLE else View.GONE
            parentBinding.titleView.visibility =
                if (peltedorTheme.storyHeaderStyling.isTextVisible) View.VISIBLE else View.INVISIBLE
            parentBinding.closeButton.visibility =
                if (peltedorTheme.storyHeaderStyling.isCloseButtonVisible) View.VISIBLE else View.GONE
            parentBinding.titleView.setTextColor(peltedorTheme.storyItemTextColor)
            parentBinding.titleView.typeface = peltedorTheme.storyItemTextTypeface

            // The two -1 values are MATCH_PARENT for width and height, so the icon content fills
            // the frame.
            parentBinding.iconImageView.addView(headerContent, -1, -1)
            headerContent.borderColor = peltedorTheme.storyItemIconBorderColor

            parentBinding.shareButton.setOnClickListener {
                val context = holder.context

                // The outer view's current index and group are read when the button is clicked, so
                // the share always targets the story on screen at that moment.
                peltedorCurrentIndex?.let { index ->
                    peltedorGroupItem?.stories?.get(index)?.let { story ->

                        val eventReceiver = Intent(
                            context,
                            ShareEventReceiver::class.java
                        )
                        // The broadcast is limited to this app's package, on top of the explicit
                        // receiver class.
                        eventReceiver.setPackage(context.packageName)
                        eventReceiver.action = Intent.ACTION_SEND

                        // The storyId request code gives each story its own PendingIntent.
                        // Repeated shares of the same story replace its extras through
                        // FLAG_UPDATE_CURRENT. From Android S the intent is made mutable so the
                        // system can add the chosen component to it.
                        val pendingIntent = PendingIntent.getBroadcast(
                            context,
                            story.storyId,
                            eventReceiver,
                            PendingIntent.FLAG_UPDATE_CURRENT or
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
                        )
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        // Each "{story_id}" in the configured URL becomes the id. For example,
                        // with id 42, ".../s/{story_id}" becomes ".../s/42".
                        shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            ShareConfig.instance.shareUrl.replace(
                                "{story_id}",
                                "${story.storyId}"
                            )
                        )
                        shareIntent.type = "text/plain"

                        // From 5.1 onward the chooser reports the picked target to
                        // ShareEventReceiver through the sender. On older versions no callback is
                        // sent.
                        val chooserIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            Intent.createChooser(
                                shareIntent,
                                null,
                                pendingIntent.intentSender
                            )
                        } else {
                            Intent.createChooser(shareIntent, null)
                        }
                        ContextCompat.startActivity(context, chooserIntent, null)
                    }
                }
            }
            parentBinding.closeButton.setOnClickListener {
                onClosed()
            }
            // Loaded through the application context, so the request is tied to the application
            // lifecycle rather than an activity's. The URL is the media host followed by the icon
            // path.
            Glide.with(parentBinding.root.context.applicationContext)
                .load("${peltedorGroupItem?.mediaHost}${peltedorGroupItem?.iconImageUrl}")
                .into(headerContent)
            // The header starts out counted as showing.
            visibilityState = VisibilityState.NotHiding
        }
    }

    /**
     * Maps the two generated layouts onto one set of views, so HeaderItem works with either
     * layout. ViewBinding calls such as root go to innerBinding.
     */
    internal class HeaderBinding(
        val innerBinding: ViewBinding,
        val titleView: TextView,
        val iconImageView: FrameLayout,
        val shareButton: ImageView,
        val closeButton: ImageView
    ) : ViewBinding by innerBinding {

        constructor(_binding: StDefaultHeaderViewBinding) : this(
            _binding,
            _binding.titleView,
            _binding.iconImageView,
            _binding.shareButton,
            _binding.closeButton
        )

        constructor(_binding: StVodHeaderViewBinding) : this(
            _binding,
            _binding.titleView,
            _binding.iconImageView,
            _binding.shareButton,
            _binding.closeButton
        )

    }

    private inner class StoryPagerHeader(
        private val binding: StDefaultHeaderViewBinding
    ) : HeaderItem(HeaderBinding(binding)) {

        /**
         * Built lazily on first use in init, against the layout's pager view and the theme.
         */
        private val pagerAdapter by lazy {
            PagerAdapter(binding.pagerView, peltedorTheme)
        }

        /**
         * This property shadows the outer index inside the pager header. Each assignment forwards
         * the stored value to the adapter.
         */
        private inner class PagerIndexObserver : ObservableProperty<Int?>(null) {
            override fun afterChange(
                property: KProperty<*>,
                oldValue: Int?,
                newValue: Int?
            ) {
                pagerAdapter.currentIndex = peltedorCurrentIndex
            }
        }

        internal var peltedorCurrentIndex: Int? by PagerIndexObserver()

        override fun onTimeUpdated(duration: Long?) {
            show()
            // The header is shown first and then the pager timer starts for the given duration.
            pagerAdapter.start(duration)
        }

        override fun setPeltedorCurrentIndex(index: Int?) {
            peltedorCurrentIndex = index
        }

        override fun pause() {
            pagerAdapter.pause()
        }

        override fun resume() {
            pagerAdapter.resume()
        }

        override fun reset() {
            pagerAdapter.reset()
        }

        override fun stop() {
            pagerAdapter.stop()
        }

        init {
            // These lambdas are copied when the header is built. Reassigning the outer callbacks
            // later only takes effect on the next group, when a new header is created.
            pagerAdapter.onTimeCompleted = onTimeCompleted
            pagerAdapter.onTimeUpdated = onTimeUpdated
            pagerAdapter.peltedorGroupItem = peltedorGroupItem
            // The sponsored label only appears for Ad groups.
            binding.sponsoredText.visibility =
                if (peltedorGroupItem?.type == GroupType.Ad) View.VISIBLE else View.GONE
        }

    }

    private inner class VodHeader(
        private val binding: StVodHeaderViewBinding
    ) : HeaderItem(HeaderBinding(binding)) {

        /**
         * Bound to the main looper, so the delayed hide runs on the UI thread.
         */
        private val handler = Handler(Looper.getMainLooper())

        override fun scheduleHide() {
            // Clearing every pending post first means only one hide is ever queued, so each call
            // restarts the 3000 ms countdown.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                hide()
            }, 3000)
        }

        override fun cancelHide() {
            // Removes the queued hide, so the header stays visible until something else hides it.
            handler.removeCallbacksAndMessages(null)
        }

        override fun show() {
            super.show()
            handler.removeCallbacksAndMessages(null)
            // Every show restarts the 3000 ms countdown. A header shown repeatedly stays visible
            // until 3 seconds after the last show.
            handler.postDelayed({
                hide()
            }, 3000)
        }

        private inner class VodItemObserver : ObservableProperty<PeltedorItem?>(null) {
            override fun afterChange(
                property: KProperty<*>,
                oldValue: PeltedorItem?,
                newValue: PeltedorItem?
            ) {
                // Passing the item to the base property runs the shared title and share-button
                // logic before the creation time is handled.
                super@VodHeader.peltedorItem = peltedorItem
                // The label is hidden first, so an item without a creation time never shows the
                // previous item's text.
                binding.ivodCreateTime.visibility = View.GONE
                // createdAt is treated as epoch milliseconds, because it is subtracted from the
                // current time.
                peltedorItem?.media?.createdAt?.toLong()?.let { createTime ->
                    binding.ivodCreateTime.visibility = View.VISIBLE
                    binding.ivodCreateTime.text =
                        binding.root.context.resources.getString(
                            R.string.st_ivod_create_time_text,
                            binding.root.context.resources.run {
                                // Only the largest non-zero unit is shown, and every unit is
                                // truncated. For example, 13 days gives 1 week, 90 minutes gives 1
                                // hour, and 45 seconds falls through to the seconds string with
                                // 45.
                                val durationMillis = System.currentTimeMillis() - createTime
                                val durationWeek =
                                    TimeUnit.MILLISECONDS.toDays(durationMillis) / 7
                                val durationDay =
                                    TimeUnit.MILLISECONDS.toDays(durationMillis)
                                val durationHour =
                                    TimeUnit.MILLISECONDS.toHours(durationMillis)
                                val durationMinute =
                                    TimeUnit.MILLISECONDS.toMinutes(durationMillis)
                                val durationSecond =
                                    TimeUnit.MILLISECONDS.toSeconds(durationMillis)
                                when {
                                    durationWeek > 0 -> {
                                        getString(
                                            R.string.st_ivod_week,
                                            durationWeek
                                        )
                                    }
                                    durationDay > 0 -> {
                                        getString(
                                            R.string.st_ivod_day,
                                            durationDay
                                        )
                                    }
                                    durationHour > 0 -> {
                                        getString(
                                            R.string.st_ivod_hour,
                                            durationHour
                                        )
                                    }
                                    durationMinute > 0 -> {
                                        getString(
                                            R.string.st_ivod_minute,
                                            durationMinute
                                        )
                                    }
                                    else -> {
                                        getString(
                                            R.string.st_ivod_second,
                                            durationSecond
                                        )
                                    }
                                }
                            }
                        )
                }
            }
        }

        override var peltedorItem: PeltedorItem? by VodItemObserver()
    }

    /**
     * Keep protects this class from being removed or renamed by shrinking, since it is only
     * referenced by class from the share intent.
     */
    @Keep
    internal class ShareEventReceiver : BroadcastReceiver() {
        /**
         * The chooser's sender calls this after the user picks a target, and the target arrives in
         * the chosen-component extra.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            (intent?.getParcelableExtra<ComponentName?>(Intent.EXTRA_CHOSEN_COMPONENT))?.run {
                // The chosen share target is not used further
            }
        }
    }
}
