/*
 * Shows one story item as a full-screen stack: a thumbnail image at the bottom, a TextureView with
 * the video above it, and a replay/next overlay on top. After construction, the owner assigns
 * peltedorLayer and the callback properties, then calls load(). load() builds an ExoPlayer that
 * buffers without starting, and resume(), pause() and the seek methods act on it through null
 * checks. reset() cancels both main-thread handlers, releases the player and restores the size,
 * position and visibility state, so load() can run again. The video view sizes itself from
 * videoWidth and videoHeight once both are positive.
 */
package com.fentavio.peltedor.rendato.storylylayer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.doOnPreDraw
import com.fentavio.peltedor.R
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorVodLayer
import app.ui.binding.StVodPostScreenBinding
import com.fentavio.peltedor.rendato.handler.VideoTimerRunnable
import app.peltedor.layer.events.ImageLoadFallbackListener
import app.peltedor.layer.events.VideoPlayerListener
import app.peltedor.layer.events.VideoSurfaceListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Every field it reads in callbacks belongs to this instance, so each story item needs its own
 * layer.
 */
@SuppressLint("ViewConstructor")
internal class StoryVideoLayer(
    context: Context,
    val peltedorItem: PeltedorItem,
    val peltedorGroupItem: PeltedorGroupItem,
) : PeltedorLayerView(context) {

    // region Player
    internal lateinit var onBufferStart: () -> Unit
    /**
     * Like the other lateinit callbacks here, this must be assigned before it is first invoked, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    internal lateinit var onBufferEnd: () -> Unit
    internal lateinit var onCompleted: () -> Unit
    internal lateinit var onTimeUpdated: (Long, Long) -> Unit
    internal lateinit var onSessionTimeUpdated: (Long) -> Unit
    internal lateinit var onVideoReady: (Int?) -> Unit
    lateinit var peltedorLayer: PeltedorVodLayer

    /**
     * Invoked first when replay is tapped, before the overlay hides and the player rewinds.
     */
    internal lateinit var onReplayClicked: () -> Unit
    /**
     * The next-button tap always passes true.
     */
    internal lateinit var onNextClicked: (isTimerCompleted: Boolean) -> Unit
    // endregion

    // region View
    internal val timerHandler by lazy { Handler(Looper.getMainLooper()) }
    internal val timerRunnable: Runnable by lazy { VideoTimerRunnable(this) }
    /**
     * Cleared with removeCallbacksAndMessages(null), which drops every pending message, on reset
     * and on either overlay tap.
     */
    internal val postScreenTimeoutHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Holds the thumbnail. load() makes it visible and reset() makes it invisible.
     */
    val imageView = ImageView(context).apply {
        setBackgroundColor(Color.BLACK)
        isEnabled = false
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    val videoView = VideoTextureView(context).apply {
        isEnabled = false
    }

    val postScreenView = PostScreenView(context)
    // endregion

    // region Player Setup
    var player: SimpleExoPlayer? = null
    /**
     * reset() restores this to 1.
     */
    var playbackState = 1
    /**
     * reset() sets this back to 0.
     */
    var position = 0L

    /**
     * Starts hidden (GONE) and centres the inflated binding root in a translucent full-size layer.
     */
    inner class PostScreenView(context: Context) : RelativeLayout(context) {
        init {
            val view = StVodPostScreenBinding.inflate(LayoutInflater.from(context)).apply {
                this@PostScreenView.visibility = GONE
                this@PostScreenView.setBackgroundColor(Color.parseColor("#B3000000"))
                this@PostScreenView.addView(root, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    addRule(CENTER_IN_PARENT)
                })

                replayText.setOnClickListener {
                    onReplayClicked()
                    // The pending timeout is cancelled before rewinding, so it cannot fire during
                    // the replay.
                    postScreenTimeoutHandler.removeCallbacksAndMessages(null)
                    visibility = GONE
                    // Seeking to 0 and setting playWhenReady restarts from the beginning without a
                    // new prepare().
                    player?.seekTo(0L)
                    player?.setPlayWhenReady(true)
                }

                nextText.setOnClickListener {
                    // Cancelling first keeps a later timeout from firing after the user has
                    // already moved on.
                    postScreenTimeoutHandler.removeCallbacksAndMessages(null)
                    onNextClicked.invoke(true)
                }

                replayText.text = context.resources.getString(R.string.st_vod_replay_button_text)
                nextText.text = context.resources.getString(R.string.st_vod_next_button_text)
            }
        }
    }

    /**
     * A value of -1 means the size is unknown. onMeasure uses the default sizing until both values
     * are positive.
     */
    var videoWidth = -1
    var videoHeight = -1

    inner class VideoTextureView(context: Context) : TextureView(context) {
        /**
         * Fits the video's aspect ratio to the available box. For example, in a 1080x1920 box a
         * 1920x1080 video takes the full width and gets height 1080*(1080/1920)=607. In a
         * 1920x1080 box a 1080x1920 video keeps height 1080 and gets width 607.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            if (videoWidth > 0 && videoHeight > 0) {
                // Caps the size at the parent layer's measured size as well as at the spec.
                val measuredMaxWidth = minOf(MeasureSpec.getSize(widthMeasureSpec), this@StoryVideoLayer.measuredWidth)
                val measuredMaxHeight = minOf(MeasureSpec.getSize(heightMeasureSpec), this@StoryVideoLayer.measuredHeight)

                var measuredWidth = measuredMaxWidth
                var measuredHeight = measuredMaxHeight
                // A portrait or square box fits to the width; a landscape box fits to the height.
                if (measuredMaxWidth <= measuredMaxHeight) {
                    // Stretch to whole width & assign measuredHeight
                    measuredHeight = (measuredWidth * (videoHeight.toDouble() / videoWidth)).toInt()
                } else {
                    measuredWidth = (measuredHeight * (videoWidth.toDouble() / videoHeight)).toInt()
                }

                setMeasuredDimension(measuredWidth, measuredHeight)
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }
    // endregion

    init {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        this.addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        })

        // The order of the addView calls sets the z-order: image at the bottom, video above it,
        // overlay on top.
        this.addView(videoView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        })

        this.addView(postScreenView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        })

        // Deferred to pre-draw because peltedorLayer is lateinit and is read here; it must be
        // assigned before the first draw.
        doOnPreDraw {
            // Thumbnail comes either from the group's media host plus a path, or from a full URL
            val imageUrl = if (peltedorLayer.thumbnailSource.ordinal != 1) {
                peltedorLayer.thumbnailUrl
            } else {
                peltedorGroupItem.mediaHost + peltedorLayer.thumbnailPath
            }
            // Uses the application context, so the request is not bound to this view's Activity.
            // The 100 ms cross-fade softens the swap into imageView.
            Glide
                .with(context.applicationContext)
                .load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .listener(ImageLoadFallbackListener(this))
                .into(imageView)
        }
    }

    /**
     * Only stops playback progress; the player and its buffer are kept for resume().
     */
    override fun pause() {
        player?.setPlayWhenReady(false)
    }

    override fun seekToPercent(percent: Int) {
        // Percent is scaled by 0.01 of the duration, so 50 with 20000 seeks to 10000.
        player?.let { player -> player.seekTo((player.duration * (percent * 0.01)).toLong()) }
    }

    /**
     * Timers are cancelled before the release, so a queued runnable does not run against a player
     * that is being torn down.
     */
    override fun reset() {
        timerHandler.removeCallbacks(timerRunnable)
        postScreenTimeoutHandler.removeCallbacksAndMessages(null)
        // stop() is called only while playing; release() follows in either case.
        if (player?.isPlaying == true) {
            player?.stop()
        }
        // After release() the player is dropped; every control method null-checks it, so calls after
        // reset do nothing.
        player?.release()
        player = null
        // Restoring -1 makes the next video measure with defaults until its size is reported.
        videoWidth = -1
        videoHeight = -1
        position = 0L
        this.postScreenView.visibility = GONE
        playbackState = 1
        imageView.visibility = View.INVISIBLE
    }

    override fun resume() {
        player?.setPlayWhenReady(true)
    }

    override fun seekBackward() {
        // Jumps back 10_000 from the current position, clamped at 0 so the seek never goes negative.
        player?.let { player -> player.seekTo(maxOf(player.currentPosition - 10_000, 0)) }
    }

    override fun seekForward() {
        // Jumps forward 10_000, clamped to the duration so the seek never passes it.
        player?.let { player -> player.seekTo(minOf(player.currentPosition + 10_000, player.duration)) }
    }

    /**
     * Creates the player for the layer's video (the group's media host plus the path, or the full
     * url) and starts buffering; VideoPlayerListener reports when it is ready.
     */
    override fun load() {
        // Here the source is compared to the enum value, while the thumbnail branch above compares
        // an ordinal.
        val videoUrl = if (peltedorLayer.videoSource == PeltedorVodLayer.VideoSourceType.VideoPath) {
            peltedorGroupItem.mediaHost + peltedorLayer.videoPath
        } else {
            peltedorLayer.videoUrl
        }
        // Only the videoUrl branch can yield null. In that case the failure is reported and no
        // player is created.
        if (videoUrl == null) {
            onLayerLoadFail()
            return
        }
        // The thumbnail shows while the video buffers behind it.
        imageView.visibility = View.VISIBLE
        player = SimpleExoPlayer.Builder(context).build().also {
            // The surface and listeners are attached before prepare(), so they receive events from
            // the start of buffering.
            it.setVideoTextureView(videoView)
            it.addListener(VideoPlayerListener(this))
            it.addVideoListener(VideoSurfaceListener(this))
            it.setMediaItem(MediaItem.fromUri(videoUrl))
            // With playWhenReady set to false, prepare() only buffers; playback starts when
            // resume() sets it to true.
            it.setPlayWhenReady(false)
            it.prepare()
        }
    }
}
