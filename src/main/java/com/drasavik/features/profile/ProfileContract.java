/*
 * Declares both sides of the profile screen, which covers the signed-in user's own profile, an
 * edit mode and another user's read-only profile. The view switches between those layouts and
 * toolbars, shows user data, recommendations and progress, and starts other screens. The presenter
 * loads users and books, validates and saves edits, and picks and uploads images. Asynchronous
 * recommendation loads and image uploads report back through the two nested listener interfaces.
 */
package com.drasavik.features.profile;

import android.content.Intent;
import android.location.Location;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.User;
import com.drasavik.features.profile.domain.adapters.ProfileEditAdapter;
import com.drasavik.features.profile.domain.events.UpdateImage;
import com.drasavik.features.profile.domain.viewholders.ProfileEditItem;
import com.drasavik.features.profile.domain.viewholders.ProfileItem;

import java.util.List;

public interface ProfileContract {

    interface View extends BaseView<Presenter> {

        void initRecyclerView();

        void initRecyclerViewEdit();

        void initRecyclerOther();

        void initRecyclerViewLoggedInDevices();

        void showProgressBar(boolean show);

        void showDialogProgressBar(boolean show);

        void showRecommendations(List<Book> list);

        void showUserInfo(User user);

        void showOtherView();

        void showNormalView();

        void showEditView();

        void showNormalProfile();

        void showOtherInfo(User user);

        void showEditProfile(User user);

        void showToolbarProfile();

        void showToolbarProfileEdit();

        void showToolbarOtherProfile();

        /**
         * Marks or clears the validation error on the edit row of the given type; scrollToView can
         * then bring that row into sight.
         */
        void showEditProfileValidationError(ProfileEditItem.ProfileItemType type, boolean showError);

        void refreshAvatar(String image);

        void refreshCover(String cover);

        void finishView();

        void updateNewUser(User user);

        void showLoadMoreBookOtherProfile(List<Book> list);

        void scrollToView(ProfileEditItem.ProfileItemType type);

        void startProfileEditActivity(User user);

        void startSignInSignUp();

        void startSignInSignUpWithMessage(String message);

        void hideUnVerifiedAccountView();

        void openSettings();
    }

    interface Presenter extends BasePresenter {

        interface OnLoadRecommendsFinish {
            /**
             * Receives the loaded recommendation list from loadRecommendations.
             */
            void onLoadFinish(List<Book> books);
        }

        interface OnImageUploaded {
            /**
             * isCover tells whether the uploaded url belongs to the cover or to the avatar.
             */
            void onLoadFinish(String url, boolean isCover);
        }

        void loadRecommendations(OnLoadRecommendsFinish listener);

        List<ProfileItem> getMenuList();

        List<ProfileEditItem> getEditItemList();

        void initView();

        void loadUserInfo();

        void checkUpdateUserInfo();

        void loadOtherUser(String username);

        void loadMoreBookOtherProfile();

        void showView();

        /**
         * Takes the picker's year, month and day together with the adapter holding the edit rows.
         */
        void updateDateOfBirth(ProfileEditAdapter adapter, int year, int month, int dayOfMonth);

        void saveUser(List<ProfileEditItem> profileEditItemList, Location location);

        /**
         * Saves the same edit rows as the overload above, without a location.
         */
        void saveUser(List<ProfileEditItem> profileEditItemList);

        void showFilePicker(boolean isCover);

        /**
         * Takes the same three values an activity result carries.
         */
        void doneSelectingFile(int requestCode, int resultCode, Intent data);

        void uploadCover(OnImageUploaded listener, String path);

        void uploadAvatar(OnImageUploaded listener, String path);

        void refreshImage(UpdateImage updateImage);

        void refreshUser(User newUser);

        void showEditView();

        void onProfileMenuClick(ProfileItem.ProfileItemType profileItemType);
    }
}
