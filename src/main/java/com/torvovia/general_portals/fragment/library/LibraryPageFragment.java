package com.torvovia.general_portals.fragment.library;

import app.api.ApiRequests;
import portal.catalog.model.CdnChild;
import app.core.log.AppLog;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.fragment.LibraryFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * fragment to build the libraryScreen page
 */

public class LibraryPageFragment extends Fragment {
    /**
     * Index into LibraryFragment.categories; defaults to 0 when no arguments are given.
     */
    int position;
    @BindView(R.id.layoutTextView)
    LinearLayout layoutTextView;
    @BindView(R.id.imageViewScreen)
    ImageView imageViewScreen;//ImageView to show the screen of the course
    @BindView(R.id.titleImage)
    TextView titleImage;//show the name or title of the course
    @BindView(R.id.txtMore)
    TextView txtMore;
    private SharedPrefHelper sharedPrefHelper;
    private static final String TAG = "LibraryPageFragment";

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library_page, container, false);
        ButterKnife.bind(this, view);

        /*The arguments carry the position of the page as an int under "pos"*/
        position = getArguments() != null ? getArguments().getInt("pos") : 0;

        /*Shared preferences of the current user, used here for the language*/
        sharedPrefHelper = new SharedPrefHelper(getActivity());

        //validate the index before using it
        if (LibraryFragment.categories != null && LibraryFragment.categories.size() > position) {

            /*Build the image url from the user language and the cdn path of the item*/
            String cdn = ApiRequests.buildLibraryImageUrl(sharedPrefHelper.getUserLanguage(), LibraryFragment.categories.get(position).getData().getTitle());
            AppLog.Logger.debug("JC", "LibraryPageFragment:cdn: "+LibraryFragment.categories.get(position).getData().getTitle());
            String title = LibraryFragment.categories.get(position).getData().getTitle();
            titleImage.setText(title);
            //load the screen of the course with Picasso
            Picasso.get().load(cdn)
                    .fit()
                    .placeholder(R.drawable.placeholder_library_2)
                    .into(imageViewScreen, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });//imageViewScreen

            titleImage.setVisibility(View.VISIBLE);//show the title of the course
            layoutTextView.setVisibility(View.VISIBLE);//show the subcategory of the course
            txtMore.setVisibility(View.VISIBLE);

            // Passes only the position; the receiver reads the category from the same static list.
            view.setOnClickListener(view1 -> {
                //Click event that should redirect to the preCategoryFragment
                EventBus.getDefault().post(new MessageEvent(Messages.NAVIGATE_TO_PRECATEGORY, position));

            });

            //get the subcategories of the current course that are enabled
            List<CdnChild> cdnChildList = LibraryFragment.categories.get(position).getChildren();
            List<CdnChild> cdnItemList = new ArrayList<>();
            // Only children with showInLibrary equal to 1 are listed; every other value is left
            // out.
            for (int i = 0; i < cdnChildList.size(); i++) {
                if (cdnChildList.get(i).getData().getIsShow() == 1) {
                    cdnItemList.add(cdnChildList.get(i));
                }
            }

            // Each entry becomes one line, cut off with an ellipsis, in white text with a black
            // shadow so it stays readable over the image.
            for (int j = 0; j < cdnItemList.size(); j++) {

                //Initialize and customize each child
                TextView textView = new TextView(getContext());
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMaxLines(1);
                textView.setPadding(0, 0, 0, 20);
                textView.setShadowLayer(3, 1, 1, getResources().getColor(R.color.black));
                textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                // Throws if the fragment is detached while the views are being built.
                textView.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.white));
                String item = cdnItemList.get(j).getData().getTitle();
                textView.setText(item);
                textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

                //add each child-subcategory to the LinearLayout
                layoutTextView.addView(textView);
            }
        } else {
            AppLog.Logger.info(TAG, "AN ERROR HAS OCCURRED!!! INDEX OUTBOUND PREVENTED");
            // If the index is out of range, a new MainActivity is started instead of showing the
            // page.
            startActivity(new Intent((MainActivity) getActivity(), MainActivity.class));
        }

        return view;
    }

}
