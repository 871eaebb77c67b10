package settings

/**
 * Where converted files go. No screen offers another folder, so the default (Music) is in use.
 */
object FolderSettings {
    /**
     * This is always true; no other folder can be chosen.
     */
    fun isDefault(): Boolean = true
}
