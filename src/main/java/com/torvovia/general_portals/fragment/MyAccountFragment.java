/*
 * Shows the signed-in user's account screen. It inflates the layout once, tints the avatar area
 * with portal colors, loads the stored avatar, and fills a RecyclerView with expandable sections
 * built from MainActivity.currentUser. Tapping the photo checks storage and then camera permission
 * before offering capture or gallery pick. Results come back through onActivityResult, which
 * records selectedPhotoPath and hands the image to Picasso. EventBus messages drive permission
 * follow-ups, progress bar visibility, profile saves and avatar updates, all reading shared static
 * state in MainActivity.
 */
package com.torvovia.general_portals.fragment;

import app.core.log.AppLog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.ApiRequests;
import app.course.model.ApiMethodsResponse;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.adapter.SettingsAdapter;
import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.AppState;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.fragment.expandable.ExpandableChild;
import com.torvovia.general_portals.fragment.expandable.ExpandableParent;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountFragment extends BaseFragment {
    static final String TAG = "MyAccountFragment";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.usf_photo)
    CircleImageView mPhotoIV;
    @BindView(R.id.usf_photo_view)
    View mUserPhotoView;
    @BindView(R.id.usf_photo_placeholder)
    TextView mPhotoPlaceholder;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.usf_circle_relative)
    RelativeLayout mUsfCircleRelative;
    /**
     * Created by loadAccountSections; UPDATE_MY_ACCOUNT reads the edited values back from it, so
     * that message needs onCreateView to have run first.
     */
    private SettingsAdapter adapter;
    /**
     * Labels for the photo source dialog, read from resources in onCreateView before
     * showPhotoSelector can use them.
     */
    private String[] photoActions;
    private Bitmap bitmap;
    private Uri imageUri;

    private int pendingCount = 0;
    private boolean flag = false;
    private SharedPrefHelper sharedPrefHelper;
    /**
     * Held in a field because Picasso keeps only a weak reference to a Target; without this strong
     * reference the target could be collected before the image arrives.
     */
    private Target mTarget;

    static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_PICK_IMAGE = 101;
    private static final int REQUEST_CAMERA_CAPTURE = 103;


    /**
     * Both start true, so the source dialog is offered until a permission message finds one of
     * them denied.
     */
    private boolean storagePermitted = true;
    private boolean cameraPermitted = true;

    /**
     * Tinting runs only on API 23 and later, where setCompoundDrawableTintList exists; older
     * devices keep the layout's own colors. Color.parseColor throws IllegalArgumentException if a
     * portal color string is not a valid color.
     */
    private void applyPortalColors() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPhotoPlaceholder.setTextColor(ColorStateList.valueOf(Color.parseColor(PortalConstants.secondaryColor)));
            mPhotoPlaceholder.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.secondaryColor)));
            mUsfCircleRelative.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.secondaryColor)));
            mUserPhotoView.setBackgroundColor(Color.parseColor(PortalConstants.primaryColor));
            AppLog.Logger.debug("JC_login", "portalColors: it ENTER");
        }
    }

    /**
     * Absolute path of the file most recently made by createImageFile; it is read after a capture
     * returns, because the camera writes the photo there instead of returning it in the result
     * intent.
     */
    String photoPath;

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_KC_" + timeStamp + "_";
        File storageDir = Objects.requireNonNull(getContext()).getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts a generated number between prefix and suffix, so two captures in
        // the same second still get distinct files; if getExternalFilesDir returns null the
        // platform temp directory is used instead.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save a file: path for use with ACTION_VIEW intents
        photoPath = image.getAbsolutePath();
        AppLog.Logger.debug("jc_photo", "createImageFile: mCurrentPhotoPath:" + photoPath);
        return image;
    }

    /**
     * Starts the camera with EXTRA_OUTPUT pointing at a new file, so the full-size photo lands at
     * photoPath and onActivityResult handles it under REQUEST_IMAGE_CAPTURE. Nothing starts when
     * no camera app resolves the intent or when the file cannot be created.
     */
    final void dispatchTakePictureIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(Objects.requireNonNull(getActivity()).getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                AppLog.Logger.debug("JC_photo", "dispatchTakePictureIntent: photoFile: " + photoFile);
            } catch (IOException ex) {
                // Error occurred while creating the File
                AppLog.Logger.debug("JC_photo", "dispatchTakePictureIntent: ERROR");
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority is the package name plus ".fileprovider"; for example, a package
                // a.b gives a.b.fileprovider. It must match a FileProvider declared for the app,
                // or getUriForFile throws.
                String fileProviderAuthority = getActivity().getApplication().getPackageName().concat(".fileprovider");
                AppLog.Logger.debug(TAG, "dispatchTakePictureIntent: Constants.FILE_PROVIDER: " + fileProviderAuthority);
                Uri photoURI = FileProvider.getUriForFile(Objects.requireNonNull(getContext()),
                        fileProviderAuthority,
                        photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }

    }

    private void createTarget() {
        mTarget = new AvatarBitmapTarget(this);
    }


    /**
     * Requests a photo without EXTRA_OUTPUT, so the camera app has no file to write to; its result
     * arrives under REQUEST_CAMERA_CAPTURE.
     */
    private void showCameraAction() {
        AppLog.Logger.info(TAG, "showCameraAction");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // MediaStore.EXTRA_QUICK_CAPTURE, which the SDK no longer makes public
        cameraIntent.putExtra("android.intent.extra.quickCapture", true);
        startActivityForResult(cameraIntent, REQUEST_CAMERA_CAPTURE);
    }

    /**
     * Chooses a source from the two permission flags. With both granted it shows a dialog whose
     * item clicks go to PhotoActionClickListener. With only the camera it goes straight to
     * capture, with only storage straight to the gallery, and with neither it does nothing.
     */
    private void showPhotoSelector() {
        AppLog.Logger.info(TAG, "showDialogSelector");
        if (storagePermitted && cameraPermitted) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
            builder.setTitle(R.string.do_it_with)
                    .setItems(photoActions, new PhotoActionClickListener(this));
            builder.create();
            builder.show();
        } else if (cameraPermitted) {
            dispatchTakePictureIntent();
        } else if (storagePermitted) {
            dispatchPickImageIntent();
        }
    }

    /**
     * Opens a picker over external images; the chosen content URI comes back under
     * REQUEST_PICK_IMAGE.
     */
    final void dispatchPickImageIntent() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(galleryIntent, REQUEST_PICK_IMAGE);
    }

    /**
     * Routes results by request code. A capture is accepted only with RESULT_OK, while a pick is
     * accepted whenever data is non-null, whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.Logger.info(TAG, "onActivityResult");
        switch (requestCode) {
            case REQUEST_CAMERA_CAPTURE:
                break;

            case REQUEST_IMAGE_CAPTURE:
                AppLog.Logger.debug(TAG, "onActivityResult: " + photoPath);
                AppLog.Logger.debug(TAG, "onActivityResult: requestCode:" + requestCode + " resultCode: " + resultCode);
                if (Activity.RESULT_OK == resultCode) {

                    // Copying only on RESULT_OK means a cancelled capture leaves selectedPhotoPath
                    // at the last accepted photo.
                    selectedPhotoPath = photoPath;
                    AppLog.Logger.debug(TAG, "SELECTED: " + photoPath);

                    // The same file is loaded twice: once straight into the avatar view for
                    // display, and once into a fresh target that receives the bitmap itself.
                    Picasso.get()
                            .load("file:" + selectedPhotoPath)
                            .into(mPhotoIV);
                    createTarget();
                    Picasso.get()
                            .load("file:" + selectedPhotoPath)
                            .into(mTarget);
                }
                break;


            case REQUEST_PICK_IMAGE:

                if (data == null) return;
                try {
                    Uri selectedImage = data.getData();
                    // The DATA column holds a filesystem path, which Picasso then loads with the
                    // file: scheme; for example, /x/y.jpg becomes file:/x/y.jpg.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = Objects.requireNonNull(getActivity()).getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    selectedPhotoPath = cursor.getString(columnIndex);
                    cursor.close();

                    createTarget();

                    Picasso.get().load("file:" + selectedPhotoPath).into(mTarget);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached in mView, so a repeat call returns it without re-inflating, rebinding
        // or rebuilding the sections.
        if (mView != null) return mView;

        mView = inflater.inflate(R.layout.fragment_myaccount, container, false);
        ButterKnife.bind(this, mView);

        // sharedPrefHelper must be set before loadAccountSections, which reads the saved password
        // and language from it.
        sharedPrefHelper = getSharedPrefHelper();
        photoActions = getResources().getStringArray(R.array.type_photo_action);

        applyPortalColors();

        if (MainActivity.currentUser != null) {
            // The avatar is fetched only for a non-empty URL. The placeholder is hidden on success
            // and shown on failure, and it keeps the layout's state while the load is pending.
            if (MainActivity.currentUser.getAvatar() != null &&
                    !(MainActivity.currentUser.getAvatar() == null) &&
                    !MainActivity.currentUser.getAvatar().equalsIgnoreCase("")) {

                Picasso.get()
                        .load(MainActivity.currentUser.getAvatar())
                        .into(mPhotoIV, new Callback() {
                            @Override
                            public void onSuccess() {
                                mPhotoPlaceholder.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                mPhotoPlaceholder.setVisibility(View.VISIBLE);
                            }
                        });

            }
        }

        // Sections are built last because they need both sharedPrefHelper and the bound
        // recyclerView.
        loadAccountSections();

        return mView;
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        AppLog.Logger.debug(TAG, "onMessageEvent: " + messageEvent.message);
        switch (messageEvent.message) {
            case IS_ACTIVE:
                MainActivity.appState = AppState.ACTIVE;
                break;
            // A storage denial also clears cameraPermitted, so showPhotoSelector then has nothing
            // to open. Otherwise camera permission is requested with code 10200, or the selector
            // opens if the camera is already granted.
            case PERMISSION_WRITE_STORAGE_OK:
                storagePermitted = ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (!storagePermitted)
                    cameraPermitted = false;

                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            10200);
                } else showPhotoSelector();
                break;
            // Recomputes cameraPermitted from the live permission state and reopens the selector,
            // which chooses dialog, capture or gallery from the two flags.
            case PERMISSION_CAMERA_OK:
                cameraPermitted = ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

                showPhotoSelector();
                break;
            case RESPONSE_SERVER_ERROR:
                mProgressBar.setVisibility(View.GONE);
                break;
            // A successful profile save hides the spinner, refetches user info with the session's
            // token, account id and user id, and shows a success toast.
            case RESPONSE_SETTINGS:
                mProgressBar.setVisibility(View.GONE);
                ApiRequests.getUserInfo(MainActivity.sessionData.getString("userToken"),
                        MainActivity.sessionData.getString("accountId"),
                        MainActivity.sessionData.getString("userId"));
                Toast.makeText(getContext(), R.string.success, Toast.LENGTH_LONG).show();
                break;
            // The response JSON carries the new avatar URL as a string under "response". The
            // left-menu photo update is posted even when parsing fails, because the post sits
            // outside the try block.
            case RESPONSE_SET_USER_AVATAR:
                ApiMethodsResponse event = (ApiMethodsResponse) messageEvent.link;
                AppLog.Logger.debug(TAG, "API-RESPONSE: " + event.toString());
                String json = event.getJSON();
                mProgressBar.setVisibility(View.GONE);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                    MainActivity.currentUser.setAvatar(jsonObject.getString("response"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new MessageEvent(Messages.UPDATE_USER_PHOTO_LEFT_MENU, null));
                break;

            // Sends the adapter's current values with the session token and the user's API id. The
            // progress bar stays visible until a RESPONSE_SETTINGS or RESPONSE_SERVER_ERROR
            // message hides it.
            case UPDATE_MY_ACCOUNT:
                mProgressBar.setVisibility(View.VISIBLE);
                String[] value = adapter.getValues();
                ApiRequests.getChangeProfile(getContext(),
                        value,
                        MainActivity.sessionData.getString("userToken"),
                        MainActivity.currentUser.getApiUsersId(), AppConfig.appName);
                break;

        }
    }

    /**
     * Checks storage first (request code 10400), then camera (code 10200). Only when both are
     * already granted does it open the selector directly.
     */
    @OnClick(R.id.usf_photo_view)
    public void onPhotoViewClick() {
        AppLog.Logger.info(TAG, "onPhotoViewClick");

        if ((ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    10400);

        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    10200);
        } else {
            showPhotoSelector();
        }
    }


    /**
     * Rebuilds the adapter from MainActivity.currentUser on each call. With no current user an
     * empty list is bound and no sections appear. Otherwise all four sections are added in the
     * order account, email preferences, license, statistics, even when the license section has no
     * rows.
     */
    public void loadAccountSections() {
        List<ExpandableParent> sections = new ArrayList<>();

        // ParentString for Account
        ExpandableParent accountParent = new ExpandableParent(getString(R.string.account));
        ExpandableParent emailParent = new ExpandableParent(getString(R.string.email_preferences));
        ExpandableParent licenseParent = new ExpandableParent(getString(R.string.license_information));
        ExpandableParent statisticsParent = new ExpandableParent(getString(R.string.statistics));

        // String for Account
        String nationalId = "";
        if (MainActivity.currentUser != null) {
            String nationalId_end = "****";
            try {
                // The cast throws ClassCastException for a non-String value, and a null value
                // throws NullPointerException. Both are caught and show the create-national-id
                // text, the same as an empty value.
                if (((String) MainActivity.currentUser.getNationalIdEnd()).equalsIgnoreCase("")) {
                    nationalId = getString(R.string.create_national_id);
                } else {
                    // Four NUL chars replaced by '*' give "****", so an ending of "1234" displays
                    // as "****1234".
                    nationalId_end = new String(new char[4]).replace("\0", "*");
                    nationalId = nationalId_end + MainActivity.currentUser.getNationalIdEnd().toString();
                }

            } catch (Exception e) {
                nationalId = getString(R.string.create_national_id);
            }
            // Labels and values are paired by index, so both arrays must keep the same eleven
            // entries in the same order; a shorter values array would throw
            // ArrayIndexOutOfBoundsException in the loop.
            String[] accountChild = {getString(R.string.user_name), getString(R.string.first_name),
                    getString(R.string.last_name), getString(R.string.email), getString(R.string.password),
                    getString(R.string.employee_id), getString(R.string.national_id), getString(R.string.company),
                    getString(R.string.department), getString(R.string.position), getString(R.string.phone_no)};

            // The password comes from shared preferences rather than currentUser. A null employee
            // id becomes an empty string, and the phone number gets localized digits.
            String[] accountValues = {MainActivity.currentUser.getUsername(), MainActivity.currentUser.getFirstName(),
                    MainActivity.currentUser.getLastName(), MainActivity.currentUser.getEmail(), sharedPrefHelper.getUserPass(), MainActivity.currentUser.getEmployeeId() == null ? "" : String.valueOf(MainActivity.currentUser.getEmployeeId()),
                    nationalId,
                    MainActivity.currentUser.getCompany(), MainActivity.currentUser.getDepartment(), MainActivity.currentUser.getPosition(),
                    localizeDigits(MainActivity.currentUser.getPhoneNumber(), sharedPrefHelper.getUserLanguage())};

            ExpandableChild child;
            for (int n = 0; n < accountChild.length; n++) {
                child = new ExpandableChild(accountChild[n], accountValues[n]);
                accountParent.getChildList().add(child);
            }

            // ParentString for email preference
            if (MainActivity.currentUser.getLang() != null) {
                if (MainActivity.currentUser.getLang().equals("en")) {
                    child = new ExpandableChild(getString(R.string.language), getString(R.string.english));
                } else if (MainActivity.currentUser.getLang().equals("ar")) {
                    child = new ExpandableChild(getString(R.string.language), getString(R.string.arabic));
                } else if (MainActivity.currentUser.getLang().equals("es")) {
                    child = new ExpandableChild(getString(R.string.language), getString(R.string.spanish));
                } else {
                    child = new ExpandableChild(getString(R.string.language), getString(R.string.exo_track_selection_none));
                }
            } else {
                child = new ExpandableChild(getString(R.string.language), getString(R.string.exo_track_selection_none));
            }
            emailParent.getChildList().add(child);

            // ParentString for License information
            if(MainActivity.currentUser.getLicense() != null) {
                String[] licenseChild = {getString(R.string.license_status), getString(R.string.activation_date),
                        getString(R.string.license_duration), getString(R.string.expiration_date)};
                String[] licenseChild2 = {getLicenseStatusText(MainActivity.currentUser.getLicense().getStatus()),
                        MainActivity.formatDate(MainActivity.currentUser.getLicense().getActivationDate(), sharedPrefHelper.getUserLanguage(),
                                Messages.DATE_FORMAT_FULL, Messages.DATE_INPUT_FULL),
                        localizeDigits(MainActivity.currentUser.getComment(), sharedPrefHelper.getUserLanguage()),
                        MainActivity.formatDate((String) MainActivity.currentUser.getLicense().getExpireDate(), sharedPrefHelper.getUserLanguage(),
                                Messages.DATE_FORMAT_FULL, Messages.DATE_INPUT_FULL)};


                for (int n = 0; n < licenseChild.length; n++) {
                    child = new ExpandableChild(licenseChild[n], licenseChild2[n]);
                    licenseParent.getChildList().add(child);
                }
            }

            // ParentString for Statistics
            String[] statisticsChild = {getString(R.string.first_login_date), getString(R.string.last_login_date)};
            // First and last login dates come from getNote and getHint, both formatted with the
            // full date patterns in the user's language.
            String[] statisticsValues = {MainActivity.formatDate(MainActivity.currentUser.getNote(), sharedPrefHelper.getUserLanguage(),
                    Messages.DATE_FORMAT_FULL, Messages.DATE_INPUT_FULL),
                    MainActivity.formatDate(MainActivity.currentUser.getHint(), sharedPrefHelper.getUserLanguage(),
                            Messages.DATE_FORMAT_FULL, Messages.DATE_INPUT_FULL)};

            for (int n = 0; n < statisticsChild.length; n++) {
                child = new ExpandableChild(statisticsChild[n], statisticsValues[n]);
                statisticsParent.getChildList().add(child);
            }

            sections.add(accountParent);
            sections.add(emailParent);
            sections.add(licenseParent);
            sections.add(statisticsParent);
        }
        // The adapter is replaced on every call, so the values that UPDATE_MY_ACCOUNT reads always
        // come from the latest build.
        adapter = new SettingsAdapter(sections, getActivity(), getSharedPrefHelper());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter.expandAllParents();
    }

    String selectedPhotoPath = "";

    /**
     * Decodes in two passes: the first reads only the image size into options, and the second
     * decodes at the sample size from calculateInSampleSize. RGB_565 stores 2 bytes per pixel
     * instead of ARGB_8888's 4, which halves memory but gives up alpha and some color depth.
     */
    private Bitmap decodeSampledBitmap(String mCurrentPhotoPath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(mCurrentPhotoPath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(mCurrentPhotoPath, options);
    }

    /**
     * Doubles the sample size while both halved dimensions still exceed the request. Example:
     * 4000x3000 with 500x500 requested gives halves 2000 and 1500. The loop moves from 1 to 2 and
     * then to 4, since 1000 and 750 still exceed 500, and stops because 500 is not greater than
     * 500. The result 4 decodes at 1000x750. An image already within bounds returns 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    /**
     * Inserts the bitmap into the shared image store titled "Title" and parses the URI string that
     * insertImage returns.
     */
    Uri saveBitmapToUri(Context context, Bitmap picture) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 25, bytes);

        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), picture, "Title",
                null);
        return Uri.parse(path);

    }

    /**
     * Reads the filesystem path from the DATA column of the first row the resolver returns for the
     * URI; the cursor needs at least one row and that column, or getString throws.
     */
    String getRealPathFromUri(Uri contentUri) {
        Cursor returnCursor = Objects.requireNonNull(getActivity()).getContentResolver().query(
                contentUri,
                null,
                null,
                null,
                null
        );
        returnCursor.moveToFirst();
        int columnIndex = returnCursor.getColumnIndex(MediaStore.Images.Media.DATA);

        return returnCursor.getString(columnIndex);
    }

    /**
     * Maps known status codes to localized labels. An unknown code is returned unchanged, and a
     * null status throws NullPointerException from the string switch.
     */
    private String getLicenseStatusText(String status) {

        switch (status) {
            case "unused":
                status = getResources().getString(R.string.license_status_unused);
                break;
            case "assigned":
                status = getResources().getString(R.string.license_status_assigned);
                break;
            case "activated":
                status = getResources().getString(R.string.license_status_activated);
                break;
            case "deactivated":
                status = getResources().getString(R.string.license_status_deactivated);
                break;
            case "extended":
                status = getResources().getString(R.string.license_status_extended);
                break;
            case "expired":
                status = getResources().getString(R.string.license_status_expired);
                break;
        }
        return status;
    }

    /**
     * Returns "" for null or empty text, and the text unchanged when the language is null, empty
     * or anything but "ar". For "ar", each ASCII digit is replaced by the Arabic-Indic digit at
     * the same index in localNumList; in "05-12" the four digits are swapped and the dash is kept.
     */
    public static String localizeDigits(String text, String lang) {
        if (text == null || text.length() < 1) return "";
        if (lang == null || lang.length() < 1) return text;
        if (lang.equals("ar")) {
            char[] localNumList = new char[]{'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'};
            StringBuilder arabicStr = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                // only ASCII digits have a mapping in localNumList
                if (text.charAt(i) >= '0' && text.charAt(i) <= '9')
                    arabicStr.append(localNumList[text.charAt(i) - '0']);
                else arabicStr.append(text.charAt(i));
            }
            AppLog.Logger.debug(TAG, "Number in English : " + text);
            AppLog.Logger.debug(TAG, "Number in Arabic : " + arabicStr);

            text = arabicStr.toString();
        }
        return text;
    }

}
