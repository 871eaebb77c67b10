/*
 * Gives list screens a RecyclerView adapter in which subclasses only create a row binding and fill
 * it for an item. The holder keeps that binding, and onBindViewHolder hands it back to bind with
 * the item at that position. New lists go through submitList; the diff runs on the diskIO executor
 * and the changes then apply on the main thread.
 */
package base

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import executor.AppExecutors

/**
 * A list whose rows are view bindings; the difference between two lists is worked out on the
 * app's background executor.
 */
abstract class AppListAdapter<T : Any>(
    appExecutors: AppExecutors,
    diffCallback: DiffUtil.ItemCallback<T>,
) : ListAdapter<T, AppViewHolder>(
    AsyncDifferConfig.Builder(diffCallback).setBackgroundThreadExecutor(appExecutors.diskIO).build(),
) {
    /**
     * currentList is the list from the last finished diff, so right after setItems it can still
     * hold the previous list.
     */
    val items: List<T>
        get() = currentList

    /**
     * Counts the current list, so it stays true until the first submitted list has been applied.
     */
    fun isEmpty(): Boolean = itemCount == 0

    fun setItems(items: List<T>) {
        submitList(items)
    }

    protected abstract fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding

    abstract fun bind(viewBinding: ViewBinding, item: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AppViewHolder(createBinding(parent, viewType))

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        bind(holder.binding, getItem(position))
    }
}

class AppViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
