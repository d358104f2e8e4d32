/*
 * Hosts ProfileFragment in a container activity. The two start methods fill the extras that init
 * passes to the fragment unchanged. setResultJson prepares the reply for a caller that is an
 * activity, and picked images are forwarded to whichever fragment is current.
 */
package com.drasavik.features.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.data.datamodels.User;

import java.io.File;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Hosts ProfileFragment outside the main screen: in edit mode for the signed-in user (started for
 * result, ProfileFragment reads "edit_result_json" back), or read-only for another user's profile.
 */
public class ProfileEditActivity extends BaseActivity {

    public static final int EDIT_PROFILE_REQUEST_CODE = 38347;
    public static final String EDIT_RESULT_JSON = "edit_result_json";

    public static void start(Context context, User user) {
        Intent intent = new Intent(context, ProfileEditActivity.class);
        intent.putExtra(ProfileFragment.TYPE, true);
        // The user travels as Gson JSON text under USER_JSON.
        intent.putExtra(ProfileFragment.USER_JSON, JsonUtils.getInstance().getGson().toJson(user));
        // Only an Activity can receive a result. Any other context gets a plain start with
        // NEW_TASK, which Android requires outside an activity, and no reply.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, EDIT_PROFILE_REQUEST_CODE);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void start(Context context, String username) {
        Intent intent = new Intent(context, ProfileEditActivity.class);
        intent.putExtra(ProfileFragment.TYPE, false);
        intent.putExtra(ProfileFragment.USERNAME, username);
        // Read-only profiles never return a result, so NEW_TASK is set for every caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void init() {
        ProfileFragment fragment = new ProfileFragment();
        // The extras, TYPE included, go through unchanged, so the fragment reads the same keys the
        // start methods wrote.
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment, null);
    }

    public void setResultJson(String userJson) {
        Intent data = new Intent();
        data.putExtra(EDIT_RESULT_JSON, userJson);
        // The reply reaches the caller only when this activity finishes, and a later call replaces
        // an earlier one.
        setResult(RESULT_OK, data);
    }

    // Avatar and cover picks (ProfilePresenter.showFilePicker) come back here; the fragment uploads the file
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // Nothing is forwarded when no file came back or no fragment is current.
                if (imageFile != null && currentFragment != null) {
                    Intent intent = new Intent();
                    intent.putExtra(ProfilePresenter.UPLOADED_IMAGE_PATH, imageFile.getAbsolutePath());
                    // The EasyImage type is passed in place of the request code, with the original
                    // result code, so the fragment must read the type from requestCode; the path
                    // travels under UPLOADED_IMAGE_PATH.
                    currentFragment.onActivityResult(type, resultCode, intent);
                }
            }
        });
    }
}
