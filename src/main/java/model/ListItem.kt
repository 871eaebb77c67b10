package model

/**
 * A row of a folder list: the folder's path as id, its name, and how many files it holds.
 */
data class ListItem(val id: String, val title: String, val count: Int)
