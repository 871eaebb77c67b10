/*
 * Base dialog that also acts as a coroutine scope tied to the dialog's lifetime. onCreate removes
 * the title, lets the subclass set its layout, makes the window background transparent, applies
 * the subclass's cancelable choice, and then lets the subclass set up its views. Coroutines
 * launched in the scope run on the main thread under one job, which is cancelled both on dismiss
 * and on detach from the window.
 */
package melbenex.recoveryfilez;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public abstract class BaseDialog extends Dialog implements CoroutineScope {

    private boolean edgeToEdge = false;

    /**
     * Parent job of every coroutine launched in this scope; once cancelled it stays cancelled, so
     * later launches in this scope are cancelled at once.
     */
    private final CompletableJob dialogJob;

    protected abstract void initLayout();

    protected abstract void initViews();

    protected abstract boolean isCancelable();

    public BaseDialog(Context context) {
        super(context);
        this.dialogJob = JobKt.Job(null);
    }

    /**
     * Hides the status and navigation bars; a swipe shows them briefly, and then they hide again.
     */
    private void applyEdgeToEdge() {
        Window window = getWindow();
        Intrinsics.checkNotNull(window);
        Window window2 = getWindow();
        Intrinsics.checkNotNull(window2);
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, window2.getDecorView());
        insetsController.hide(WindowInsetsCompat.Type.systemBars());
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels the scope after dismissing, so running work does not outlive the dialog;
        // cancelling an already cancelled job does nothing.
        JobKt.cancel(this.getCoroutineContext(), null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before initLayout, because Android rejects window feature requests after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initLayout();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(isCancelable());
        initViews();
        if (edgeToEdge) {
            applyEdgeToEdge();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        JobKt.cancel(getCoroutineContext(), null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The system can show the bars again when focus changes, so they are hidden again here
        // whenever the flag is set.
        if (edgeToEdge) {
            applyEdgeToEdge();
        }
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Combines the main dispatcher with dialogJob, so launched coroutines run on the UI thread
        // and are cancelled together.
        return Dispatchers.getMain().plus(this.dialogJob);
    }

}
