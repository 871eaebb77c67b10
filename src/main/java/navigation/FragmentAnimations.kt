package navigation

/**
 * How a screen enters: DETAIL slides it in over the one below.
 */
enum class FragmentAnimations { DETAIL }
