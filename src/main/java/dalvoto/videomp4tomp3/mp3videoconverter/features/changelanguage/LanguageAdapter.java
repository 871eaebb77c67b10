/*
 * Lists language options in a RecyclerView with single selection, choosing one of two row layouts
 * from each option's view type. Clicking an unselected row clears the selected flag on every
 * option and marks the clicked one. It then refreshes the previously selected row and the new row
 * with notifyItemChanged, because areContentsTheSame always reports no change and a diff would not
 * rebind them. Rows are matched and given stable ids by language code.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewbinding.ViewBinding;

import base.AppListAdapter;

import app.binding.SupportedLanguageBinding;
import app.binding.SupportedLanguageRltBinding;

import executor.AppExecutors;

import java.util.Iterator;

import language.LanguageOption;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageAdapter extends AppListAdapter<LanguageOption> {
    public LanguageAdapter(AppExecutors appExecutors) {
        super(appExecutors, new DiffUtil.ItemCallback<LanguageOption>() {
            @Override
            public boolean areContentsTheSame(LanguageOption oldItem, LanguageOption newItem) {
                // Always true, so changes such as selection never cause a rebind through a diff.
                // onItemClick notifies the affected rows itself.
                return true;
            }

            @Override
            public boolean areItemsTheSame(LanguageOption oldItem, LanguageOption newItem) {
                return Intrinsics.areEqual(oldItem.getCode(), newItem.getCode());
            }
        });
    }

    /**
     * The selected flag lives on the LanguageOption objects held by the current list. The change
     * is therefore made in place, and no new list is submitted.
     */
    private static final void onItemClick(LanguageOption languageOption, LanguageAdapter languageAdapter, View view) {
        if (languageOption.isSelected()) {
            return;
        }
        // Finds the selected row before the flags are cleared. For example, [en, fr*, de] gives 1,
        // and the result is -1 when nothing is selected.
        Iterator<LanguageOption> previousIterator = languageAdapter.getCurrentList().iterator();
        int previousIndex = 0;
        while (true) {
            if (!previousIterator.hasNext()) {
                previousIndex = -1;
                break;
            } else if (previousIterator.next().isSelected()) {
                break;
            } else {
                previousIndex++;
            }
        }
        if (previousIndex >= 0) {
            languageAdapter.notifyItemChanged(previousIndex);
        }
        // Clearing every flag leaves exactly one option selected even if several were set before.
        Iterator<LanguageOption> clearIterator = languageAdapter.getCurrentList().iterator();
        while (clearIterator.hasNext()) {
            clearIterator.next().setSelected(false);
        }
        languageOption.setSelected(true);
        // Finds the new row by its code. For example, clicking de in [en, fr, de] gives 2, and the
        // result is -1 if the code is not in the list.
        Iterator<LanguageOption> newIterator = languageAdapter.getCurrentList().iterator();
        int position = 0;
        int newIndex;
        while (true) {
            if (newIterator.hasNext()) {
                if (Intrinsics.areEqual(newIterator.next().getCode(), languageOption.getCode())) {
                    newIndex = position;
                    break;
                }
                position++;
            } else {
                newIndex = -1;
                break;
            }
        }
        if (newIndex >= 0) {
            languageAdapter.notifyItemChanged(newIndex);
        }
    }

    private final void bindTitle(LanguageOption languageOption, AppCompatTextView appCompatTextView) {
        appCompatTextView.setText(languageOption.getName());
        appCompatTextView.setSelected(languageOption.isSelected());
    }

    @Override
    protected ViewBinding createBinding(ViewGroup viewGroup, int viewType) {
        // The Default type gets the standard row layout. Any other type gets the Rlt layout.
        if (viewType == LanguageOption.ItemType.Default.INSTANCE.getViewType()) {
            return SupportedLanguageBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        }
        return SupportedLanguageRltBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
    }

    @Override
    public long getItemId(int position) {
        // A stable id built from the code, the same key that areItemsTheSame compares.
        return getCurrentList().get(position).getCode().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return getCurrentList().get(position).getType().getViewType();
    }

    protected void bindItem(ViewBinding viewBinding, LanguageOption languageOption) {
        // The root of both layouts is a text view, so one title binding serves either layout.
        if (viewBinding instanceof SupportedLanguageBinding) {
            AppCompatTextView textView = ((SupportedLanguageBinding) viewBinding).getRoot();
            bindTitle(languageOption, textView);
        } else if (viewBinding instanceof SupportedLanguageRltBinding) {
            AppCompatTextView textView = ((SupportedLanguageRltBinding) viewBinding).getRoot();
            bindTitle(languageOption, textView);
        }
        // The listener captures this option rather than a position, so a recycled row always acts
        // on the option it last showed.
        viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LanguageAdapter.onItemClick(languageOption, LanguageAdapter.this, view);
            }
        });
    }

    @Override
    public void bind(ViewBinding viewBinding, LanguageOption languageOption) {
        bindItem(viewBinding, languageOption);
    }
}
