package com.fentavio.peltedor

/**
 * What the stories part needs to load: the token of the story list ({token} in the endpoints).
 */
class PeltedorInit(
    val peltedorId: String
)
