package com.fentavio.peltedor.data

import kotlinx.serialization.Serializable

/**
 * Where the tooltip of a product tag opens relative to its dot; the wire value is the constant
 * name, for example "UpMiddle".
 */
@Serializable
internal enum class TooltipPlacement {
    /**
     * Renaming a constant changes its wire value, and data sent with the old name no longer
     * decodes.
     */
    UpLeft,
    UpMiddle,
    UpRight,
    DownLeft,
    DownMiddle,
    DownRight
}
