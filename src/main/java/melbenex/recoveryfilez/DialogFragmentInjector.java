/*
 * Hook through which a component injects a BaseDialogFragment's fields.
 */
package melbenex.recoveryfilez;

public interface DialogFragmentInjector {
    void injectDialogFragment(BaseDialogFragment baseDialogFragment);
}
