/*
 * Stand-in for the obfuscated outside text-change binding that ContactFragment uses (its library
 * is not to be had here): Na.l(view) wraps a text view, and g(listener) hands the listener the
 * view's text after each change.
 */
package a.b.b.c;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public final class Na {
    public interface AfterChange {
        void onChanged(Editable editable);
    }

    private final TextView view;

    private Na(TextView view) {
        this.view = view;
    }

    public static Na l(TextView view) {
        return new Na(view);
    }

    public void g(final AfterChange listener) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onChanged(s);
            }
        });
    }
}
