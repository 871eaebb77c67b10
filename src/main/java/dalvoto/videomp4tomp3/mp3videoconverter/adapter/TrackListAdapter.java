package dalvoto.videomp4tomp3.mp3videoconverter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import melbenex.recoveryfilez.ViewUtils;

import app.binding.TrackItemBinding;

import app.functions.NoArgFunction;
import app.functions.UnaryFunction;

import model.ListItem;

import base.AppListAdapter;

import executors.AppExecutors;

import n6.l_2;

/**
 * List adapter for ListItem rows, diffed by id, with a click callback for each row.
 */
public final class TrackListAdapter extends AppListAdapter {
    private UnaryFunction listener;

    public TrackListAdapter(AppExecutors appExecutors) {
        super(appExecutors, new androidx.recyclerview.widget.h_2.f_2() {
            /**
             * @param oldItem The item in the old list
             * @param newItem The item in the new list
             * @return True if the two items have the same id.
             */
            public boolean areItemsTheSame(ListItem oldItem, ListItem newItem) {
                l_2.e(oldItem, "oldItem");
                l_2.e(newItem, "newItem");
                // Rows are matched by id equality, so two items with equal ids count as the same
                // row.
                return l_2.a(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean a(Object oldItem, Object newItem) {
                return areContentsTheSame((ListItem) oldItem, (ListItem) newItem);
            }

            @Override
            public boolean b(Object oldItem, Object newItem) {
                return areItemsTheSame((ListItem) oldItem, (ListItem) newItem);
            }

            /**
             * Contents are always treated as unchanged.
             *
             * @param oldItem The item in the old list
             * @param newItem The item in the new list
             * @return always true
             */
            public boolean areContentsTheSame(ListItem oldItem, ListItem newItem) {
                l_2.e(oldItem, "oldItem");
                l_2.e(newItem, "newItem");
                // Because contents always compare equal, an item with a changed title or count but
                // the same id is not rebound by the diff.
                return true;
            }
        });
    }

    @Override
    protected x0.a_2 createBinding(ViewGroup parent, int viewType) {
        l_2.e(parent, "parent");
        TrackItemBinding inflate = TrackItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        l_2.d(inflate, "inflate(LayoutInflater.f\u2026nt.context),parent,false)");
        return inflate;
    }

    protected void bindViewHolder(x0.a_2 vb, ListItem item) {
        l_2.e(vb, "viewBinding");
        l_2.e(item, "item");
        TrackItemBinding binding = (TrackItemBinding) vb;
        binding.title.setText(item.getTitle());
        binding.count.setText(String.valueOf(item.getCount()));
        View divider = binding.divider;
        l_2.d(divider, "binding.divider");
        // The divider is hidden on the last row only; indexOf finds the first equal item, so
        // duplicates can misplace it.
        ViewUtils.setVisible(divider, getItems().indexOf(item) < getItems().size() - 1);
        ConstraintLayout constraintLayout = binding.getRoot();
        l_2.d(constraintLayout, "binding.root");

        class ItemClickAction extends n6.n_2 implements NoArgFunction {
            ItemClickAction() {
                super(0);
            }

            /**
             * Reads the listener when the click happens, so a listener set after binding still
             * receives the click.
             */
            public final void invokeListener() {
                UnaryFunction unaryFunction = TrackListAdapter.this.getListener();
                if (unaryFunction != null) unaryFunction.invoke(item);
            }

            @Override
            public Object invoke() {
                invokeListener();
                // Returns the unit value because the listener's result is not used.
                return c6.u_2.a;
            }
        }

        ViewUtils.setOnClickAction(constraintLayout, new ItemClickAction());
    }

    public final UnaryFunction getListener() {
        return this.listener;
    }

    /**
     * Binds the given item to the given view binding.
     */
    @Override
    public void onBindViewHolder(x0.a_2 holder, Object item) {
        bindViewHolder(holder, (ListItem) item);
    }

    public final void setListener(UnaryFunction unaryFunction) {
        this.listener = unaryFunction;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the hash of the item id, so two different ids with the same hash give
        // equal row ids.
        return ((ListItem) getItems().get(position)).getId().hashCode();
    }
}
