package com.fentavio.peltedor.ad

import android.view.View

/**
 * Handed to the app's [PeltedorAdViewProvider]; the app calls onLoad with the ad view it made, or
 * onLoadFailed when it has none.
 */
interface PeltedorAdViewListener {
    /**
     * Takes the ad view made for this request; onLoadFailed is the other outcome.
     */
    fun onLoad(adView: View)

    fun onLoadFailed(errorMessage: String)
}
