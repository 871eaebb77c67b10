package melbenex.recoveryfilez;

import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class FragmentExtensionsKt {

    // Runs the operation only while the fragment is attached and has a context.
    public static final void runWithContext(Fragment fragment, m6.l_2 operation) {
        n6.l_2.e(fragment, "<this>");
        n6.l_2.e(operation, "operation");

        // Both checks are needed: a detached fragment may still report a context and vice versa,
        // and requireContext would throw.
        if (fragment.isAdded() && fragment.getContext() != null) {
            Context context = fragment.requireContext();
            n6.l_2.d(context, "requireContext()");
            operation.u(context);
        }
    }
}
