/*
 * Helper that runs a callback with a fragment's context only when the fragment can supply one.
 */
package melbenex.recoveryfilez;

import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class FragmentExtensionsKt {

    // Runs the operation only while the fragment is attached and has a context.
    public static final void runWithContext(Fragment fragment, kotlin.jvm.functions.Function1 operation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(operation, "operation");

        // Checking both conditions keeps requireContext from throwing; otherwise the operation is
        // skipped without any signal.
        if (fragment.isAdded() && fragment.getContext() != null) {
            Context context = fragment.requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            operation.invoke(context);
        }
    }
}
