/*
 * Debounced click handler that forwards a tap to the HtmlLessonViewFragment's onNextClick. The
 * ButterKnife base class ignores taps that arrive before it re-enables itself on the main thread.
 */
package com.torvovia.general_portals.fragment.library;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LessonNextClickListener extends DebouncingOnClickListener {
    final HtmlLessonViewFragment target;
    final HtmlLessonViewFragment_ViewBinding binding;

    LessonNextClickListener(HtmlLessonViewFragment_ViewBinding htmlLessonViewFragment_ViewBinding, HtmlLessonViewFragment htmlLessonViewFragment) {
        this.binding = htmlLessonViewFragment_ViewBinding;
        this.target = htmlLessonViewFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onNextClick();
    }
}
