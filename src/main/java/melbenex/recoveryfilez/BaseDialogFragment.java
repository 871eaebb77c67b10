/*
 * Base for dialog fragments that receive a config manager and app preferences by injection. After
 * the view is created, it dims the background and gives the dialog window a fixed width derived
 * from the shorter screen side and a themed background. Only then does it call initContent, so
 * subclasses build their content into a window that is already styled.
 */
package melbenex.recoveryfilez;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import javax.inject.Inject;

import config.ConfigManager;
import dalvoto.videomp4tomp3.mp3videoconverter.R;

public abstract class BaseDialogFragment extends HiltFragment {
    /**
     * Set during attach through BaseDialogFragmentInjector.
     */
    @Inject public ConfigManager repository;
    @Inject public AppPreferences appPreferences;

    /**
     * Layout resource id that is also passed to the fragment constructor, which inflates it as the
     * dialog's view.
     */
    private final int contentLayoutId;

    public BaseDialogFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.contentLayoutId = contentLayoutId;
    }

    /**
     * Throws if read before injection, which happens in HiltFragment.onAttach, so it must not be
     * called before the fragment is attached.
     */
    public final AppPreferences getAppPreferences() {
        AppPreferences preferences = this.appPreferences;
        if (preferences != null) {
            return preferences;
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appPreferences");
            return null;
        }
    }

    // Dims the background and sizes the dialog to the shorter screen side minus a margin.
    private void applyDialogStyle() {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setDimAmount(0.7F);
            }
        }
        // Uses the whole display, not the window; for example, 1080×2340 pixels gives 1080, and a
        // 64 px margin then leaves a width of 1016.
        int shorterSide = Math.min(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
        Context context = this.requireContext();
        Resources resources = context.getResources();
        int width = shorterSide - resources.getDimensionPixelOffset(R.dimen.dialog_horizontal_margin);
        // requireDialog throws when the fragment has no dialog.
        Dialog requiredDialog = this.requireDialog();
        Window window = requiredDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            // The height follows the content while the width stays fixed.
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Styling runs before initContent, so the subclass works in a window that is already
        // sized.
        this.applyDialogStyle();
        this.initContent();
    }

    public abstract void initContent();
}
