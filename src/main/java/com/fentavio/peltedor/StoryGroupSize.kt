package com.fentavio.peltedor

/**
 * Size of the story group list items; each size has its own item layout.
 */
enum class StoryGroupSize {
    /**
     * Declaration order fixes the ordinals; each new size needs its own item layout.
     */
    Small,
    Medium,
    Standard,
    Large,
    Custom
}
