package com.fentavio.peltedor.external

import android.view.View

/**
 * A loading indicator the app can set on the styling (PeltedorStyling.loadingView) instead of the
 * default progress bar of the story player.
 */
interface PeltedorLoadingView {
    /**
     * The view used in place of the default progress bar.
     */
    val view: View

    fun show()

    fun hide()
}
