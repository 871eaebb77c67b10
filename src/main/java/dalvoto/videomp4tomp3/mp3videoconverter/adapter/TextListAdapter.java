/*
 * Adapter for a spinner or list of plain text rows, built over a caller-supplied list whose items
 * are shown through toString. getView reuses a recycled view when its tag holds the row binding,
 * and inflates a new one otherwise. The divider is shown on every row but the last.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.binding.SpinnerItemBinding;

import melbenex.recoveryfilez.ViewUtils;

import java.util.List;

public final class TextListAdapter extends BaseAdapter {
    /**
     * The list is kept as passed in, not copied, so the count and rows follow changes the caller
     * makes to it.
     */
    private final List<Object> items;

    public TextListAdapter(List<Object> list) {
        this.items = list;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    /**
     * The search uses equals on the list's items, so it finds only entries equal to the given
     * string. It returns -1 when there is no match.
     */
    public final int indexOfItem(String str) {
        return this.items.indexOf(str);
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        SpinnerItemBinding spinnerItemBindingInflate;
        SpinnerItemBinding spinnerItemBinding = null;
        // A recycled view is reused only if its tag holds a binding, which this method sets below.
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof SpinnerItemBinding) {
                spinnerItemBinding = (SpinnerItemBinding) tag;
            }
        }
        if (spinnerItemBinding == null) {
            Context context = viewGroup != null ?  viewGroup.getContext() : null;
            spinnerItemBindingInflate = SpinnerItemBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        } else {
            spinnerItemBindingInflate = spinnerItemBinding;
        }
        // The text is set on every call, because a reused binding still holds the text of the row
        // it showed before.
        spinnerItemBindingInflate.text.setText(getItem(i).toString());
        View view2 = spinnerItemBindingInflate.divider;
        // Example: with 3 items, rows 0 and 1 show the divider and row 2 hides it.
        ViewUtils.setVisible(view2, i < getCount() - 1);
        View root = spinnerItemBindingInflate.getRoot();
        // Storing the binding as the tag is what lets the reuse check above pick this view up on a
        // later call.
        root.setTag(spinnerItemBindingInflate);
        return root;
    }
}
