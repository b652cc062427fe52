package app.peltedor.style

/**
 * Called whenever an observed styling property on PeltedorStyling is assigned.
 */
internal interface StyleListener {
    fun onStyleChanged()
    /**
     * Fired only when the progress bar colors change in content.
     */
    fun onColorsChanged()
}
