/*
 * Dialog that lets the user switch subtitles on or off and pick one translation from a list. The
 * Activity constructor stores the list, the current choice and the starting on/off flag; onCreate
 * builds the views, fills the list and applies the on/off state. The listener classes in this
 * package read and write the package-private fields directly, and the OK button hands selected to
 * the SelectionCallback before dismissing.
 */
package app.dialog;

import app.subtitle.model.SubtitleTranslation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.List;

public class SubtitlesDialog extends Dialog {

    public interface SelectionCallback {
        void onSelect(final SubtitleTranslation subtitleTranslation);
    }

    private ListView listView;
    private CheckBox enableCheckBox;
    SelectionCallback listener;
    List<SubtitleTranslation> subtitles;
    private ArrayAdapter adapter;
    /**
     * Null whenever the checkbox is unchecked, so that is what the callback receives then.
     */
    SubtitleTranslation selected;
    private boolean enabled;

    public SubtitlesDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Views are looked up before populateList and updateEnabledState, which both depend on
     * listView, and updateEnabledState also on the checkbox.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_subtitles);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // dimAmount 0.75 sets how dark the area behind the dialog becomes, and FLAG_DIM_BEHIND
        // turns that dimming on.
        this.getWindow().getAttributes().dimAmount = 0.75f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        listView = findViewById(R.id.subtitlesList);
        enableCheckBox = findViewById(R.id.chEnable);
        enableCheckBox.setChecked(enabled);
        enableCheckBox.setOnClickListener(new SubtitleEnableClickListener(this));
        View button = findViewById(R.id.ok);
        button.setOnClickListener(new SubtitleConfirmClickListener(this));
        populateList();
        updateEnabledState();
    }

    public SubtitlesDialog(Activity host, List<SubtitleTranslation> subtitles, SubtitleTranslation s, boolean enabled) {
        super(host, R.style.custom_dialog);
        this.selected = s;
        this.subtitles = subtitles;
        this.enabled = enabled;
    }

    /**
     * Rows hold language display names built from each translation's target text, in list order,
     * so a row position indexes subtitles directly.
     */
    private void populateList() {
        List<String> subs = new ArrayList<>();
        for (SubtitleTranslation st : subtitles) {
            subs.add(Utils.getLanguageDisplayName(st.getTargetText(), getContext()));
        }
        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, subs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SubtitleItemClickListener(this));
    }

    public void setSelectionCallback(final SelectionCallback listener) {
        this.listener = listener;
    }


    /**
     * Returns the first index whose target text equals that of s, or 0 when none matches.
     */
    private int indexOfSubtitle(List<SubtitleTranslation> list, SubtitleTranslation s) {
        for (int i = 0; i < list.size(); i++) {
            if (s.getTargetText().equals(list.get(i).getTargetText())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Unchecking clears selected; checking with nothing selected picks the first translation, and
     * an empty list makes get(0) throw IndexOutOfBoundsException.
     */
    final void updateEnabledState() {
        listView.setEnabled(enableCheckBox.isChecked());
        listView.setAlpha(enableCheckBox.isChecked() ? 1f : 0.5f);
        if (!enableCheckBox.isChecked()) selected = null;
        if (selected == null && enableCheckBox.isChecked()) {
            selected = subtitles.get(0);
            int selectedIndex = indexOfSubtitle(subtitles, selected);
            listView.setSelection(selectedIndex);
        }
    }
}
