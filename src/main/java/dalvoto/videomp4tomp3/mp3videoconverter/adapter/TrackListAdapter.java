package dalvoto.videomp4tomp3.mp3videoconverter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import melbenex.recoveryfilez.ViewUtils;

import app.binding.TrackItemBinding;

import androidx.recyclerview.widget.DiffUtil;
import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import model.ListItem;

import base.AppListAdapter;

import executor.AppExecutors;


/**
 * List adapter for ListItem rows, diffed by id, with a click callback for each row.
 */
public final class TrackListAdapter extends AppListAdapter<ListItem> {
    private Function1<ListItem, Unit> listener;

    public TrackListAdapter(AppExecutors appExecutors) {
        super(appExecutors, new DiffUtil.ItemCallback<ListItem>() {
            /**
             * @param oldItem The item in the old list
             * @param newItem The item in the new list
             * @return True if the two items have the same id.
             */
            public boolean areItemsTheSame(ListItem oldItem, ListItem newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Rows are matched by id equality, so two items with equal ids count as the same
                // row.
                return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
            }

            /**
             * Contents are compared as whole items, so a changed title or count rebinds the row.
             *
             * @param oldItem The item in the old list
             * @param newItem The item in the new list
             * @return True if id, title and count are all equal.
             */
            public boolean areContentsTheSame(ListItem oldItem, ListItem newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return Intrinsics.areEqual(oldItem, newItem);
            }
        });
    }

    @Override
    protected ViewBinding createBinding(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        TrackItemBinding inflate = TrackItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return inflate;
    }

    protected void bindViewHolder(ViewBinding vb, ListItem item) {
        Intrinsics.checkNotNullParameter(vb, "viewBinding");
        Intrinsics.checkNotNullParameter(item, "item");
        TrackItemBinding binding = (TrackItemBinding) vb;
        binding.title.setText(item.getTitle());
        binding.count.setText(String.valueOf(item.getCount()));
        View divider = binding.divider;
        // The divider is hidden on the last row only; indexOf finds the first equal item, so
        // duplicates can misplace it.
        ViewUtils.setVisible(divider, getItems().indexOf(item) < getItems().size() - 1);
        ConstraintLayout constraintLayout = binding.getRoot();

        class ItemClickAction extends Lambda implements Function0 {
            ItemClickAction() {
                super(0);
            }

            /**
             * Reads the listener when the click happens, so a listener set after binding still
             * receives the click.
             */
            public final void invokeListener() {
                Function1<ListItem, Unit> listener = TrackListAdapter.this.getListener();
                if (listener != null) listener.invoke(item);
            }

            @Override
            public Object invoke() {
                invokeListener();
                // Returns the unit value because the listener's result is not used.
                return Unit.INSTANCE;
            }
        }

        ViewUtils.setOnClick(constraintLayout, new ItemClickAction());
    }

    public final Function1<ListItem, Unit> getListener() {
        return this.listener;
    }

    /**
     * Binds the given item to the given view binding.
     */
    @Override
    public void bind(ViewBinding holder, ListItem item) {
        bindViewHolder(holder, item);
    }

    public final void setListener(Function1<ListItem, Unit> listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the hash of the item id, so two different ids with the same hash give
        // equal row ids.
        return getItems().get(position).getId().hashCode();
    }
}
