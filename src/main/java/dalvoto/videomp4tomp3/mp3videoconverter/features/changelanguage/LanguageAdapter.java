package dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.h_2;

import base.AppListAdapter;

import app.binding.SupportedLanguageBinding;
import app.binding.SupportedLanguageRltBinding;

import executor.AppExecutors;

import java.util.Iterator;

import language.LanguageOption;

import n6.l_2;

public final class LanguageAdapter extends AppListAdapter<LanguageOption, x0.a_2> {
    public LanguageAdapter(AppExecutors appExecutors) {
        super(appExecutors, new h_2.f_2<LanguageOption>() {
            @Override
            public boolean a(LanguageOption oldItem, LanguageOption newItem) {
                l_2.e(oldItem, "oldItem");
                l_2.e(newItem, "newItem");
                // Contents always compare as equal, so a change in selection alone never refreshes
                // a row through diffing. onItemClick calls notifyItemChanged explicitly for this
                // reason.
                return true;
            }

            @Override
            public boolean b(LanguageOption oldItem, LanguageOption newItem) {
                l_2.e(oldItem, "oldItem");
                l_2.e(newItem, "newItem");
                // Rows are matched by language code.
                return l_2.a(oldItem.getCode(), newItem.getCode());
            }
        });
    }

    private static final void onItemClick(LanguageOption languageOption, LanguageAdapter languageAdapter, View view) {
        l_2.e(languageOption, "$item");
        l_2.e(languageAdapter, "this$0");
        // Clicking the option that is already selected does nothing.
        if (languageOption.isSelected()) {
            return;
        }
        // Finds the previously selected row before selection is cleared. It is -1 when nothing was
        // selected.
        Iterator it = languageAdapter.a().iterator();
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
        Iterator it2 = languageAdapter.a().iterator();
        while (it2.hasNext()) {
            ((LanguageOption) it2.next()).setSelected(false);
        }
        languageOption.setSelected(true);
        Iterator it3 = languageAdapter.a().iterator();
        int position = 0;
        int newIndex;
        while (true) {
            if (it3.hasNext()) {
                // The new row is found by code, not by reference. If codes are duplicated, the
                // first match is refreshed.
                if (l_2.a(((LanguageOption) it3.next()).getCode(), languageOption.getCode())) {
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
    protected x0.a_2 createBinding(ViewGroup viewGroup, int viewType) {
        l_2.e(viewGroup, "parent");
        // Default options use one layout and all other types use the alternate layout, which has
        // the same root text view.
        if (viewType == LanguageOption.ItemType.Default.INSTANCE.getViewType()) {
            SupportedLanguageBinding inflate = SupportedLanguageBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            l_2.d(inflate, "inflate(\n               \u2026      false\n            )");
            return inflate;
        }
        SupportedLanguageRltBinding inflate2 = SupportedLanguageRltBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        l_2.d(inflate2, "inflate(\n               \u2026      false\n            )");
        return inflate2;
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come from the code hash, so codes should be unique in the list.
        return a().get(position).getCode().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return a().get(position).getType().getViewType();
    }

    protected void bindItem(x0.a_2 viewBinding, LanguageOption languageOption) {
        l_2.e(viewBinding, "binding");
        l_2.e(languageOption, "item");
        if (viewBinding instanceof SupportedLanguageBinding) {
            AppCompatTextView textView = ((SupportedLanguageBinding) viewBinding).a();
            l_2.d(textView, "binding.root");
            bindTitle(languageOption, textView);
        } else if (viewBinding instanceof SupportedLanguageRltBinding) {
            AppCompatTextView textView = ((SupportedLanguageRltBinding) viewBinding).a();
            l_2.d(textView, "binding.root");
            bindTitle(languageOption, textView);
        }
        viewBinding.a().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LanguageAdapter.onItemClick(languageOption, LanguageAdapter.this, view);
            }
        });
    }

    @Override
    public void bind(x0.a_2 viewBinding, Object obj) {
        bindItem(viewBinding, (LanguageOption) obj);
    }
}
