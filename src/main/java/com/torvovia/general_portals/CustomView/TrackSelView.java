/*
 * Builds a radio-style list for one renderer of a DefaultTrackSelector and applies the user's
 * choice to it. getDialog creates the view and calls init, which reads the selector's mapped
 * tracks and parameters, adds one row per track below the two fixed rows, and checks the row that
 * matches the current state. Clicks move the single check through check(). The dialog's OK button
 * runs applySelection, which rewrites this renderer's parameters and returns a Selection for the
 * listener.
 */
package com.torvovia.general_portals.CustomView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's track picker for one renderer (the resolutions of the video, or the captions): a
 * list with a default row, an optional "none" row and one row per track. Its dialog applies the
 * choice to the track selector and hands it to a {@link SelectionListener}, which stores it as
 * the user's preference.
 */
public class TrackSelView extends LinearLayout implements View.OnClickListener {

    /** Receives the choice made in the dialog. */
    public interface SelectionListener {
        void onTrackSelected(Selection selection);
    }

    /** A choice: the renderer's track type, the track's label, and whether it is the default or none. */
    public static class Selection {
        /**
         * The renderer's track type from getRendererType, or 0 when the selector has no mapped
         * track info at apply time.
         */
        private final int type;
        private final String value;
        private final boolean isDefault;
        private final boolean isDisabled;

        Selection(int type, String value, boolean isDefault, boolean isDisabled) {
            this.type = type;
            this.value = value;
            this.isDefault = isDefault;
            this.isDisabled = isDisabled;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public boolean isDisabled() {
            return isDisabled;
        }

        @Override
        public String toString() {
            return "Selection{type=" + type + ", value='" + value + "', default=" + isDefault + ", disabled=" + isDisabled + '}';
        }
    }

    /**
     * The default and none rows are added in the constructor, so they are always the first two
     * rows and the track rows follow them.
     */
    private final CheckedTextView defaultView;
    private final CheckedTextView disableView;
    private DefaultTrackSelector trackSelector;
    private int rendererIndex;
    private TrackGroupArray trackGroups;
    /**
     * The one checked row; check() unchecks it before checking another, which keeps at most one
     * row checked.
     */
    private CheckedTextView checked;

    public TrackSelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        defaultView = addRow(context.getString(R.string.exo_track_selection_auto), null);
        disableView = addRow(context.getString(R.string.exo_track_selection_none), null);
    }

    /**
     * The selector must already have mapped tracks, since init reads getCurrentMappedTrackInfo
     * without a null check. The view is returned with the dialog so the caller can hide the none
     * row or relabel the default row before showing it.
     */
    public static Pair<AlertDialog, TrackSelView> getDialog(Activity activity, CharSequence title,
                                                            DefaultTrackSelector trackSelector, int rendererIndex,
                                                            SelectionListener listener) {
        TrackSelView view = new TrackSelView(activity);
        view.init(trackSelector, rendererIndex);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // Runs only on OK; Cancel dismisses the dialog without touching the selector.
                    Selection selection = view.applySelection();
                    // The selection is applied to the selector even when no listener is given.
                    if (listener != null) listener.onTrackSelected(selection);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        return Pair.create(dialog, view);
    }

    public void setShowDisableOption(boolean showDisableOption) {
        disableView.setVisibility(showDisableOption ? VISIBLE : GONE);
    }

    /** With adaptive selection the default row lets the player pick ("Auto"); else it is the source's default. */
    public void setAllowAdaptiveSelections(boolean allowAdaptiveSelections) {
        defaultView.setText(allowAdaptiveSelections ? R.string.exo_track_selection_auto : R.string.track_selection_default);
    }

    private void init(DefaultTrackSelector trackSelector, int rendererIndex) {
        this.trackSelector = trackSelector;
        this.rendererIndex = rendererIndex;
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        trackGroups = info.getTrackGroups(rendererIndex);
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        // Null when no override is set for this renderer and its current track groups.
        DefaultTrackSelector.SelectionOverride override = parameters.getSelectionOverride(rendererIndex, trackGroups);
        // The starting check goes to the none row when the renderer is disabled, otherwise to the
        // default row. A track row matched by the override below then takes the check from it.
        check(parameters.getRendererDisabled(rendererIndex) ? disableView : defaultView);
        for (int g = 0; g < trackGroups.length; g++) {
            TrackGroup group = trackGroups.get(g);
            for (int t = 0; t < group.length; t++) {
                // The tag {g, t} records the row's group and track index, so applySelection can
                // rebuild the override from the checked row.
                CheckedTextView row = addRow(label(info.getRendererType(rendererIndex), group.getFormat(t)), new int[]{g, t});
                // With an override on group 1 holding tracks 0 and 2, the row for track 0 is
                // checked first and then track 2's row takes the check, so the last matching track
                // wins.
                if (override != null && override.groupIndex == g && override.containsTrack(t)) check(row);
            }
        }
    }

    private static String label(int type, Format format) {
        // A video format 720 pixels high reads "720p". Otherwise the label is used, then the
        // language, then the id, which String.valueOf turns into "null" when it is missing.
        if (type == com.google.android.exoplayer2.C.TRACK_TYPE_VIDEO && format.height != Format.NO_VALUE) {
            return format.height + "p";
        }
        if (format.label != null) return format.label;
        return format.language != null ? format.language : String.valueOf(format.id);
    }

    private CheckedTextView addRow(String text, int[] tag) {
        CheckedTextView row = new CheckedTextView(getContext());
        row.setCheckMarkDrawable(android.R.drawable.btn_radio);
        row.setText(text);
        row.setTag(tag);
        // 16dp in pixels: at density 2.0 the sides get 32px and the top and bottom 16px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setOnClickListener(this);
        addView(row);
        return row;
    }

    private void check(CheckedTextView row) {
        if (checked != null) checked.setChecked(false);
        checked = row;
        row.setChecked(true);
    }

    @Override
    public void onClick(View view) {
        check((CheckedTextView) view);
    }

    /** Applies the checked row to the track selector and returns it as a selection. */
    Selection applySelection() {
        int type = trackSelector.getCurrentMappedTrackInfo() == null ? 0
                : trackSelector.getCurrentMappedTrackInfo().getRendererType(rendererIndex);
        // The builder starts from the current parameters, so other renderers' settings survive
        // when setParameters applies it.
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
        Selection selection;
        if (checked == disableView) {
            // The overrides are cleared along with disabling, so enabling the renderer later
            // starts from the selector's own choice.
            builder.setRendererDisabled(rendererIndex, true).clearSelectionOverrides(rendererIndex);
            selection = new Selection(type, "", false, true);
        } else if (checked == defaultView || checked == null) {
            builder.setRendererDisabled(rendererIndex, false).clearSelectionOverrides(rendererIndex);
            selection = new Selection(type, "", true, false);
        } else {
            int[] position = (int[]) checked.getTag();
            builder.setRendererDisabled(rendererIndex, false).setSelectionOverride(rendererIndex, trackGroups,
                    new DefaultTrackSelector.SelectionOverride(position[0], position[1]));
            selection = new Selection(type, checked.getText().toString(), false, false);
        }
        trackSelector.setParameters(builder);
        return selection;
    }
}
