/*
 * Supplies a single-entry spinner. Its closed view is a styled placeholder row, and its drop-down
 * view shows two radio options. The defaultChecked flag decides which radio starts checked each
 * time the drop-down is inflated. Choosing either radio calls the optional no-argument listener.
 * Radio clicks never change the flag, so only setDefaultChecked decides the preselected option
 * when the drop-down is reopened.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import melbenex.recoveryfilez.ViewUtils;

import app.binding.SpinnerItemBinding;
import app.binding.SpinnerTypeCutterBinding;

import app.functions.NoArgFunction;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

import kotlin.jvm.internal.Intrinsics;

public final class ConversionOptionsAdapter extends ArrayAdapter {
    private NoArgFunction listener;
    private final Context context;
    private boolean defaultChecked;

    public ConversionOptionsAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
        this.defaultChecked = true;
    }

    /**
     * Calls the listener only when the checked id matches one of the two radio buttons. Any other
     * id, or a null listener, does nothing.
     */
    private static final void onTypeChecked(SpinnerTypeCutterBinding binding, ConversionOptionsAdapter optionsAdapter, RadioGroup radioGroup, int id) {
        boolean update = (id == binding.type1Radio.getId() || id == binding.type2Radio.getId());
        if (update) {
            NoArgFunction edit = optionsAdapter.listener;
            if (edit != null) edit.invoke();
        }
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        final SpinnerTypeCutterBinding inflate = SpinnerTypeCutterBinding.inflate(LayoutInflater.from(this.context), viewGroup, false);
        String string = this.context.getResources().getString(R.string.edit_intent);
        inflate.type1Radio.setText(string + " (" + this.context.getResources().getString(R.string.text_button_default) + ")");
        // Checked state is set before the change listener is attached, so inflating the view does
        // not itself trigger the listener.
        if (this.defaultChecked) {
            inflate.type1Radio.setChecked(true);
        } else {
            inflate.type2Radio.setChecked(true);
        }
        final ConversionOptionsAdapter adapter = this;
        inflate.selectType.setOnCheckedChangeListener((group, checkedId) -> onTypeChecked(inflate, adapter, group, checkedId));
        LinearLayout linearLayout = inflate.getRoot();
        return linearLayout;
    }

    @Override
    public int getCount() {
        // The spinner always has exactly one row, so position is ignored by both view methods.
        return 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        SpinnerItemBinding inflate = SpinnerItemBinding.inflate(LayoutInflater.from(this.context), viewGroup, false);
        LinearLayout linearLayout = inflate.getRoot();
        ViewUtils.applyDefaultStyle(linearLayout);
        LinearLayout linearLayout2 = inflate.getRoot();
        return linearLayout2;
    }

    public final boolean isDefaultChecked() {
        return defaultChecked;
    }

    public final void setDefaultChecked(boolean checked) {
        defaultChecked = checked;
    }

    /**
     * Passing null clears the listener, after which radio changes have no effect.
     */
    public final void setListener(NoArgFunction edit) {
        this.listener = edit;
    }
}
