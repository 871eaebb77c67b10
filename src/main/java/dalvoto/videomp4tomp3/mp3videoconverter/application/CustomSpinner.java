/*
 * Spinner that reports when its dropdown opens and closes through SpinnerEventsListener.
 * performClick marks the spinner as opened and notifies the listener. The next time the window
 * regains focus while the spinner is opened, as happens after the popup closes, dismissSpinner
 * clears the flag and notifies again. The opened flag stops ordinary focus changes from reporting
 * a dismissal when no popup was shown.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.application;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;

public class CustomSpinner extends AppCompatSpinner {

    private boolean opened = false;
    private SpinnerEventsListener listener;

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context) {
        super(context);
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public boolean performClick() {
        // Set before super.performClick so the listener sees the open state before the popup
        // appears.
        opened = true;
        if (listener != null) {
            listener.onSpinnerOpened(this);
        }

        return super.performClick();
    }

    /**
     * Only resets the flag and notifies the listener. It does not hide the popup itself.
     */
    public void dismissSpinner() {
        opened = false;

        if (listener != null) {
            listener.onSpinnerDismissed(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (isOpened() && hasFocus) {
            dismissSpinner();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Holds a single listener. Passing null stops the callbacks.
     */
    public void setSpinnerEventsListener(SpinnerEventsListener listener) {
        this.listener = listener;
    }

    /**
     * Interface definition for callbacks to be invoked when the state of
     * CustomSpinner changes.
     */
    public interface SpinnerEventsListener {

        /**
         * Called when the spinner is opened.
         *
         * @param spinner The spinner object
         */
        void onSpinnerOpened(Spinner spinner);

        /**
         * Called when the spinner is dismissed.
         *
         * @param spinner The spinner object
         */
        void onSpinnerDismissed(Spinner spinner);
    }
}
