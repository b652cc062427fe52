package com.fentavio.peltedor.ad

/**
 * Set by the app on the story list to fill ad groups; without one no ad is requested.
 */
interface PeltedorAdViewProvider {
    /**
     * Answer through the given listener. requestAds asks nothing while no provider is set.
     */
    fun onRequest(listener: PeltedorAdViewListener)
}
