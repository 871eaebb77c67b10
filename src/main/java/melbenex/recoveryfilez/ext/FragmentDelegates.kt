package melbenex.recoveryfilez.ext

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The fragment view's binding, made from the view on first use and dropped with the view. */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> {
    // There is one binding per view. It is cleared when that view's lifecycle is destroyed, so the
    // next view gets a fresh binding, not the old one.
    var binding: T? = null
    viewLifecycleOwnerLiveData.observe(this) { owner ->
        owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
    }
    // The binding is made on first read; requireView() throws if the fragment has no view yet.
    return ReadOnlyProperty { fragment, _ -> binding ?: bind(fragment.requireView()).also { binding = it } }
}

/** A value that lives as long as the fragment's view; reading it after the view is gone throws. */
fun <T : Any> Fragment.autoCleared(): ReadWriteProperty<Fragment, T> = object : ReadWriteProperty<Fragment, T> {
    // This is null until set, and again after each view is destroyed, so it must be set anew for
    // every view.
    private var value: T? = null

    init {
        viewLifecycleOwnerLiveData.observe(this@autoCleared) { owner ->
            owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    value = null
                }
            })
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is read outside the fragment's view")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
