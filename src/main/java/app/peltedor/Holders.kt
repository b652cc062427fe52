package app.peltedor

import com.fentavio.peltedor.PeltedorView

/**
 * Give the callbacks of the story list the view they report to: InteractionHolder for the
 * player's user interactions, GroupHolder for group and ad loading, OrientationHolder for opening a
 * group.
 */
internal class InteractionHolder(val peltedorView: PeltedorView)

/**
 * Each holder carries only the view and adds no state; the three types keep the roles named above
 * apart.
 */
internal class GroupHolder(val peltedorView: PeltedorView)

internal class OrientationHolder(val peltedorView: PeltedorView)
