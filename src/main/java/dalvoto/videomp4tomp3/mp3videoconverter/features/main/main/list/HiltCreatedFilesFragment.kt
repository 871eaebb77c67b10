/*
 * Hilt base for CreatedFilesFragment, written in Kotlin with less machinery than the Java bases.
 * Only the Context overload of onAttach is overridden, it makes no same-activity check on
 * re-attach, and it reads no context-fix flag. The lazily built component manager, the cached
 * context wrapper and the injected flag are the state its overrides share.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import melbenex.recoveryfilez.fragment.BaseFragment

/**
 * The Hilt base of the created-files list: like the other
 * list bases it wraps the context for the fragment component and injects the screen on its first
 * attach.
 */
abstract class HiltCreatedFilesFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId), GeneratedComponentManager<Any> {
    /**
     * Kotlin's default lazy is synchronized, so the manager is built only once even if the first
     * calls happen concurrently.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var componentContext: ContextWrapper? = null
    private var injected = false

    /**
     * Returns null whenever the framework has no context. Otherwise it returns the wrapper built
     * on the first non-null call, reused even if the framework context later changes.
     */
    override fun getContext(): Context? = super.getContext()?.let { base ->
        componentContext ?: FragmentComponentManager.createContextWrapper(base, this).also { componentContext = it }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            // Set before injecting, so a failed cast or a throwing injection is not retried on a
            // later attach.
            injected = true
            (generatedComponent() as CreatedFilesFragmentInjector).inject(this as CreatedFilesFragment)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        super.onGetLayoutInflater(savedInstanceState).let { it.cloneInContext(FragmentComponentManager.createContextWrapper(it, this)) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
