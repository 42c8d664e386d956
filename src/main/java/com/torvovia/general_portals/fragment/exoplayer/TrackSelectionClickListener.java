/*
 * Click listener that opens a track selection dialog for one renderer. It reads the current mapped
 * track info from the DefaultTrackSelector and takes the renderer index from the clicked view's
 * tag. It then configures the dialog's disable option and adaptive selection before showing it,
 * and passes the fragment's trackSelectionListener to the dialog.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.app.AlertDialog;
import android.util.Pair;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.torvovia.general_portals.CustomView.TrackSelView;

class TrackSelectionClickListener implements View.OnClickListener {
    final ExoplayerFragment fragment;
    final boolean showDisableOption;
    final int titleResId;
    final DefaultTrackSelector trackSelector;

    TrackSelectionClickListener(ExoplayerFragment exoplayerFragment, DefaultTrackSelector defaultTrackSelector, int titleResId, boolean showDisableOption) {
        this.fragment = exoplayerFragment;
        this.trackSelector = defaultTrackSelector;
        this.titleResId = titleResId;
        this.showDisableOption = showDisableOption;
    }

    @Override
    public void onClick(View view) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
        // Before the selector has mapped any tracks, the info is null and the click does nothing.
        if (mappedTrackInfo != null) {
            String title = this.fragment.getString(this.titleResId);
            // Precondition: the clicked view's tag must be set to an Integer renderer index, or
            // this cast fails.
            int rendererIndex = (Integer) view.getTag();
            int rendererType = mappedTrackInfo.getRendererType(rendererIndex);
            // Adaptive selection is offered for video renderers. It is also offered for audio when
            // the media has no video tracks at all, for example an audio-only source.
            boolean allowAdaptive = rendererType == C.TRACK_TYPE_VIDEO
                    || (rendererType == C.TRACK_TYPE_AUDIO
                    && mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS);
            Pair<AlertDialog, TrackSelView> dialogPair = TrackSelView.getDialog(this.fragment.getActivity(), title, this.trackSelector, rendererIndex, this.fragment.trackSelectionListener);
            dialogPair.second.setShowDisableOption(this.showDisableOption);
            dialogPair.second.setAllowAdaptiveSelections(allowAdaptive);
            dialogPair.first.show();
        }
    }
}
