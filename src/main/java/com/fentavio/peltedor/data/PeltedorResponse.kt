package com.fentavio.peltedor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The story list as the API and the CDN send it.
 */
@Serializable
internal class PeltedorResponse(
    @SerialName("groups")
    val groups: List<PeltedorGroupItem>
)
