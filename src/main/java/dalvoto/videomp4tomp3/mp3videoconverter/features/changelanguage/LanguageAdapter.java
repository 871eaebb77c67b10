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
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Contents always compare as equal, so a change in selection alone never refreshes
                // a row through diffing. onItemClick calls notifyItemChanged explicitly for this
                // reason.
                return true;
            }

            @Override
            public boolean areItemsTheSame(LanguageOption oldItem, LanguageOption newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Rows are matched by language code.
                return Intrinsics.areEqual(oldItem.getCode(), newItem.getCode());
            }
        });
    }

    private static final void onItemClick(LanguageOption languageOption, LanguageAdapter languageAdapter, View view) {
        Intrinsics.checkNotNullParameter(languageOption, "$item");
        Intrinsics.checkNotNullParameter(languageAdapter, "this$0");
        // Clicking the option that is already selected does nothing.
        if (languageOption.isSelected()) {
            return;
        }
        // Finds the previously selected row before selection is cleared. It is -1 when nothing was
        // selected.
        Iterator it = languageAdapter.getCurrentList().iterator();
        int previousIndex = 0;
        while (true) {
            if (!it.hasNext()) {
                previousIndex = -1;
                break;
            } else if (((LanguageOption) it.next()).isSelected()) {
                break;
            } else {
                previousIndex++;
            }
        }
        if (previousIndex >= 0) {
            languageAdapter.notifyItemChanged(previousIndex);
        }
        // Clears every flag so exactly one option stays selected.
        Iterator it2 = languageAdapter.getCurrentList().iterator();
        while (it2.hasNext()) {
            ((LanguageOption) it2.next()).setSelected(false);
        }
        languageOption.setSelected(true);
        Iterator it3 = languageAdapter.getCurrentList().iterator();
        int position = 0;
        int newIndex;
        while (true) {
            if (it3.hasNext()) {
                // The new row is found by code, not by reference. If codes are duplicated, the
                // first match is refreshed.
                if (Intrinsics.areEqual(((LanguageOption) it3.next()).getCode(), languageOption.getCode())) {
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
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Default options use one layout and all other types use the alternate layout, which has
        // the same root text view.
        if (viewType == LanguageOption.ItemType.Default.INSTANCE.getViewType()) {
            SupportedLanguageBinding inflate = SupportedLanguageBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n               \u2026      false\n            )");
            return inflate;
        }
        SupportedLanguageRltBinding inflate2 = SupportedLanguageRltBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(\n               \u2026      false\n            )");
        return inflate2;
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come from the code hash, so codes should be unique in the list.
        return getCurrentList().get(position).getCode().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return getCurrentList().get(position).getType().getViewType();
    }

    protected void bindItem(ViewBinding viewBinding, LanguageOption languageOption) {
        Intrinsics.checkNotNullParameter(viewBinding, "binding");
        Intrinsics.checkNotNullParameter(languageOption, "item");
        if (viewBinding instanceof SupportedLanguageBinding) {
            AppCompatTextView textView = ((SupportedLanguageBinding) viewBinding).getRoot();
            Intrinsics.checkNotNullExpressionValue(textView, "binding.root");
            bindTitle(languageOption, textView);
        } else if (viewBinding instanceof SupportedLanguageRltBinding) {
            AppCompatTextView textView = ((SupportedLanguageRltBinding) viewBinding).getRoot();
            Intrinsics.checkNotNullExpressionValue(textView, "binding.root");
            bindTitle(languageOption, textView);
        }
        viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LanguageAdapter.onItemClick(languageOption, LanguageAdapter.this, view);
            }
        });
    }

    @Override
    public void bind(ViewBinding viewBinding, LanguageOption obj) {
        bindItem(viewBinding, obj);
    }
}
