package melbenex.recoveryfilez;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.core.view.t3_2;
import androidx.core.view.v4_2;

import kotlinx.coroutines.h0_2;
import kotlinx.coroutines.s1_2;
import kotlinx.coroutines.v0_2;
import kotlinx.coroutines.y_2;

/**
 * Each dialog owns a coroutine scope that is cancelled when it is dismissed or detached.
 */
public abstract class BaseDialog extends Dialog implements h0_2 {

    public static final DialogCompanion Companion = new DialogCompanion(null);

    private boolean edgeToEdge = false;

    private final y_2 scope;

    protected abstract void initLayout();

    protected abstract void initViews();

    protected abstract boolean isCancelable();

    public static final class DialogCompanion {
        public DialogCompanion(n6.g_2 marker) {
            this();
        }

        private DialogCompanion() {
        }
    }

    public BaseDialog(Context context) {
        super(context);
        // A fresh job per dialog keeps one dialog's cancellation from reaching others.
        this.scope = s1_2.b(null, 1, null);
    }

    private void applyEdgeToEdge() {
        Window window = getWindow();
        // Fails fast if there is no window, unlike onCreate, which tolerates null.
        n6.l_2.b(window);
        Window window2 = getWindow();
        n6.l_2.b(window2);
        v4_2 insetsController = new v4_2(window, window2.getDecorView());
        insetsController.a(t3_2.m_2.d());
        insetsController.e(2);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here and again on detach is harmless; a second cancel of the same job does
        // nothing.
        s1_2.f(this.H(), null, 1, null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Requested before initLayout sets content, since window features must be set before the
        // content view.
        requestWindowFeature(1);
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
        s1_2.f(H(), null, 1, null);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Reapplied on each focus change, since the system can restore hidden bars when focus
        // returns.
        if (edgeToEdge) {
            applyEdgeToEdge();
        }
    }

    @Override
    public kotlin.coroutines.g_2 H() {
        // Coroutines run on the dispatcher combined with this dialog's job, so cancelling the job
        // stops them.
        return v0_2.c().j(this.scope);
    }

}
