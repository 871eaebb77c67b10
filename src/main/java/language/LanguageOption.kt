package language

/**
 * A language the app offers: its code, its name in that language, and the row layout it takes.
 */
class LanguageOption(val code: String, val name: String, val type: ItemType, var isSelected: Boolean = false) {
    /**
     * viewType is the adapter view type, so the two values must stay distinct.
     */
    sealed class ItemType(val viewType: Int) {
        object Default : ItemType(0)

        /** A right-to-left language, shown in the mirrored row. */
        object Rtl : ItemType(1)
    }
}
