/*
 * Screen that offers two trial options. onCreateView inflates the layout once, binds the views
 * with ButterKnife, and makes the fragment the click listener for both buttons. A click posts an
 * EventBus MessageEvent holding that button's message constant and the text of its matching sum
 * TextView. onResume posts SHOW_TOOLBAR each time the screen comes back. MessageEvents delivered
 * to onMessageEvent are only logged.
 */
package com.torvovia.general_portals.fragment.authorization;

import app.core.log.AppLog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class TryItFreeFragment extends BaseFragment {

    private static final String TAG10 = "TryItFreeFragment";

    @BindView(R.id.start_trial_more_expensive)
    Button mBtStartTrialMoreExpensive;
    @BindView(R.id.start_trial_less_expensive)
    Button mBtStartTrialLessExpensive;
    @BindView(R.id.more_expensive_sum)
    TextView mTvMoreExpensiveSum;
    @BindView(R.id.less_expensive_sum)
    TextView mTvLessExpensiveSum;


    /*START TRIAL BUTTONS */

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();

        switch (id) {
            case R.id.start_trial_more_expensive:
                // The sum is read from the TextView when the click happens, so the event carries
                // whatever text is shown at that moment.
                String sumTwo = String.valueOf(mTvMoreExpensiveSum.getText());
                EventBus.getDefault().post(new MessageEvent(Messages.TRY_FREE_MORE_EXPENSIVE_BUTTON_CLICK, sumTwo));
                break;

            case R.id.start_trial_less_expensive:
                String sumOne = String.valueOf(mTvLessExpensiveSum.getText());
                EventBus.getDefault().post(new MessageEvent(Messages.TRY_FREE_LESS_EXPENSIVE_BUTTON_CLICK, sumOne));
                break;

            default:
                break;
        }
    }

    /*Override methods */

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Returns the view inflated earlier, so a later call skips inflating, rebinding and
        // setting the listeners again.
        if (mView != null) return mView;

        mView = inflater.inflate(R.layout.fragment_try_it_free, container, false);

        ButterKnife.bind(this, mView);
        mBtStartTrialMoreExpensive.setOnClickListener(this);
        mBtStartTrialLessExpensive.setOnClickListener(this);

        return mView;
    }

    /*EVENT BUS  */

    @Subscribe
    @SuppressWarnings("unused")
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.log(TAG10, "onMessageEvent: " + event.message);
    }

    /*LIFE CYCLE  */

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, not only the first, so the toolbar is shown again whenever the
        // user comes back here.
        EventBus.getDefault().post(new MessageEvent(Messages.SHOW_TOOLBAR, null));
    }

}
