/*
 * Wraps the subtitle layout, which is inflated and added to the given FrameLayout. It exposes the
 * text view, two side buttons and a panel, takes its initial visibility from the saved subtitle
 * preference, shows cue text, and moves the panel up or down.
 */
package app.player.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

public class SubtitleView {
    public View view;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public LinearLayout panel;

    private TextView text;
    private SharedPrefHelper settings;
    private Context context;

    public SubtitleView(Context context, FrameLayout parent) {
        this.context = context;
        settings = new SharedPrefHelper(context);
        // With a null root, the layout attributes of the XML root are dropped at inflate time;
        // addView then gives the view its parent's default layout params.
        this.view = LayoutInflater.from(context).inflate(R.layout.media_controller_subtitle, null);
        parent.addView(view);
        bindViews();
    }

    public void bindViews() {
        text = view.findViewById(R.id.subtitleText);
        leftButton = view.findViewById(R.id.subtitleLeftButton);
        rightButton = view.findViewById(R.id.subtitleRightButton);
        panel = view.findViewById(R.id.subtitlePanel);

        if (settings.isStbtitleView()) {
            setVisible(true);
        } else {
            setVisible(false);
        }
    }

    public void setVisible(boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            view.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Switches to right-to-left only for "ar", compared case-insensitively. The direction is never
     * reset, so later text on this view keeps the RTL setting. A null language throws.
     */
    public void showText(String text, String language) {
        this.text.setText(text);

        if (language.equalsIgnoreCase("ar")) {
            // Right to left direction
            this.text.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
        }
    }

    /**
     * Raised clears the bottom margin; otherwise the bottom margin is 30dp converted to pixels.
     * The cast requires the panel's parent to be a FrameLayout.
     */
    public void setPanelRaised(boolean raised) {
        FrameLayout.LayoutParams panelParams = (FrameLayout.LayoutParams) panel.getLayoutParams();
        float padding = Utils.dpToPx(30, context);

        if (raised) {
            panelParams.setMargins(0, 0, 0, 0);
        } else {
            panelParams.setMargins(0, 0, 0, (int) padding);
        }

        panel.setLayoutParams(panelParams);
    }
}
