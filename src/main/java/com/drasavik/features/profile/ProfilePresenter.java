/*
 * Drives the profile screens for three cases: the signed-in user's own profile, editing that
 * profile, and another user's profile picked by a non-empty username. A view built with this
 * presenter calls start() and finish(); the presenter loads data through the user and account
 * repositories on the io scheduler and delivers results to the view on the ui scheduler. Every
 * subscription goes into one CompositeDisposable that finish() clears. The presenter also keeps
 * the shared UserManager account in step after profile edits, image uploads and logout, and it
 * posts UpdateImage events so other screens can refresh avatar or cover images.
 */
package com.drasavik.features.profile;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.login.LoginManager;
import com.drasavik.R;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.throwable.CommonThrowable;
import com.drasavik.commons.throwable.ThrowableTriggered;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.ErrorCodeUtils;
import com.drasavik.commons.utils.IOUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.ValidationUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.AccountRepository;
import com.drasavik.data.BookRemoteContract;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.User;
import com.drasavik.data.sources.remote.api.apimodel.ApiBaseAnalyticsModel;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelUpdateProfile;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;
import com.drasavik.features.help.HelpActivity;
import com.drasavik.features.profile.domain.adapters.ProfileEditAdapter;
import com.drasavik.features.profile.domain.events.UpdateImage;
import com.drasavik.features.profile.domain.viewholders.ProfileEditItem;
import com.drasavik.features.profile.domain.viewholders.ProfileItem;

import id.zelory.compressor.Compressor;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.aprilapps.easyphotopicker.EasyImage;

public class ProfilePresenter extends AbsPresenter implements ThrowableTriggered,
        ProfileContract.Presenter,
        ProfileContract.Presenter.OnLoadRecommendsFinish,
        ProfileContract.Presenter.OnImageUploaded {

    /**
     * Number of books asked for per page when listing another user's books.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Intent extra key that doneSelectingFile reads to get the local path of the picked image.
     */
    public static final String UPLOADED_IMAGE_PATH = "uploaded_image_path";
    /**
     * Request code passed to the gallery picker for an avatar; doneSelectingFile treats any code
     * other than UPLOAD_PROFILE_COVER as an avatar.
     */
    public static final int UPLOAD_PROFILE_AVATAR = 4823;
    public static final int UPLOAD_PROFILE_COVER = 4824;

    private ProfileContract.View view;

    @NonNull
    private final AccountRepository accountRepository;

    @NonNull
    private final UserRepository userRepository;

    @NonNull
    private final BookRemoteContract bookRepository;
    /**
     * Used for alerts and navigation, and cast to ProfileEditActivity when picking images or
     * returning the saved user as a result.
     */
    private Context context;
    /**
     * Local path of the file to upload, for both avatar and cover; it is the compressed copy when
     * isFileCompression is true.
     */
    private String pathCoverLocal;

    private boolean isEditProfile = false;
    /**
     * Image URLs start empty and are filled from the user, then replaced after each successful
     * upload; saveUser copies them onto the returned user.
     */
    private String imageAvatarUrl = "";
    private String imageCoverUrl = "";
    private User user;
    /**
     * Last requested page of another user's books; it starts at 0, so getBooksPage hands out 1 on
     * the first call.
     */
    private int userBookPage = 0;
    /**
     * An empty username means the signed-in user's own profile; anything else loads that other
     * user's public profile.
     */
    private String username = "";
    /**
     * True only when pathCoverLocal points at a temporary compressed copy, which onLoadFinish
     * deletes after upload.
     */
    private boolean isFileCompression = false;
    /**
     * Set only by the two-argument saveUser and kept on the field, so a later one-argument save
     * still sends the last location given.
     */
    private Location gpsLocation;

    public ProfilePresenter(ProfileContract.View view, Context context, boolean isEditProfile,
                            User user, String username,
                            @NonNull BookRemoteContract bookRepository,
                            @NonNull UserRepository userRepository,
                            @NonNull AccountRepository accountRepository,
                            @NonNull BaseSchedulerProvider schedulerProvider) {
        this.view = view;
        // Registers this presenter with the view before any other view call is made.
        this.view.setPresenter(this);
        this.context = context;
        this.isEditProfile = isEditProfile;
        this.user = user;
        this.username = username;
        this.bookRepository = bookRepository;
        this.userRepository = userRepository;
        this.accountRepository = accountRepository;

        // schedulerProvider, compositeDisposable and commonThrowable are inherited from
        // AbsPresenter; they must be set here before start() subscribes anything.
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = new CompositeDisposable();

        // Shared error handler for most streams, built with this presenter as its
        // ThrowableTriggered callback (see onThrowable).
        commonThrowable = new CommonThrowable(context, this);
    }

    @Override
    public void start() {
        subscribe();
    }

    @Override
    public void finish() {
        unSubscribe();
    }

    @Override
    public void subscribe() {
        // Own profile: take image URLs from the passed user first so saveUser and uploads start
        // from the current images. Other profile: load the user and its first page of books in
        // parallel.
        if (username.isEmpty()) {
            getUserImage();
            showView();
        } else {
            loadOtherUser(username);
            view.hideUnVerifiedAccountView();
            loadMoreBookOtherProfile();
        }
    }

    private void getUserImage() {
        if (this.user != null) {
            this.imageCoverUrl = user.getImageCover();
            this.imageAvatarUrl = user.getImage();
        }
    }

    @Override
    public void unSubscribe() {
        // Disposes every pending request, so no callback reaches the view after finish().
        compositeDisposable.clear();
    }

    @Override
    public void onLoadFinish(List<Book> books) {
        view.showRecommendations(books);
    }

    @Override
    public void loadRecommendations(final OnLoadRecommendsFinish listener) {

        // Asks for recommendations with fixed arguments 1 and 7; only a non-null successful
        // response reaches the listener, and failures go to commonThrowable.
        Disposable disposable = userRepository
                .getProfileRecommendations(1L, 7L)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        new Consumer<BaseResponse<PagedDataModel<Book>>>() {
                            @Override
                            public void accept(BaseResponse<PagedDataModel<Book>> pagedDataModelBaseResponse) throws Exception {
                                if (pagedDataModelBaseResponse != null) {
                                    if (pagedDataModelBaseResponse.isSuccess()) {
                                        List<Book> books = pagedDataModelBaseResponse.getData().getData();
                                        listener.onLoadFinish(books);
                                    }
                                }
                            }
                        }, commonThrowable);
        compositeDisposable.add(disposable);
    }

    @Override
    public List<ProfileItem> getMenuList() {
        // Builds the menu in display order help, settings, logout; onProfileMenuClick handles more
        // types than this list holds.
        ProfileItem help = new ProfileItem(ResUtils.getString(R.string.title_help),
                ProfileItem.ProfileItemType.HELP);

        ProfileItem settings = new ProfileItem(ResUtils.getString(R.string.title_settings),
                ProfileItem.ProfileItemType.SETTINGS);

        ProfileItem logout = new ProfileItem(ResUtils.getString(R.string.title_logout),
                ProfileItem.ProfileItemType.LOG_OUT);

        List<ProfileItem> menuList = new ArrayList<>();
        menuList.add(help);
        menuList.add(settings);
        menuList.add(logout);

        return menuList;
    }

    @Override
    public List<ProfileEditItem> getEditItemList() {
        // Needs a non-null user. Each row carries an id from 1 to 6, a title, the current value
        // and a hint; saveUser and validate later read rows by each type's getValue(), so list
        // positions must match those values.
        ProfileEditItem firstName = new ProfileEditItem(1L, ResUtils.getString(R.string.edit_first_name_title),
                user.getFirstName(), ResUtils.getString(R.string.hint_first_name), ProfileEditItem.ProfileItemType.FIRST_NAME);

        ProfileEditItem lastName = new ProfileEditItem(2L, ResUtils.getString(R.string.edit_last_name_title),
                user.getLastName(), ResUtils.getString(R.string.hint_last_name), ProfileEditItem.ProfileItemType.LAST_NAME);

        ProfileEditItem location = new ProfileEditItem(3L, ResUtils.getString(R.string.edit_location_title),
                user.getLocation(), ResUtils.getString(R.string.hint_location), ProfileEditItem.ProfileItemType.LOCATION);

        ProfileEditItem description = new ProfileEditItem(4L, ResUtils.getString(R.string.edit_description_title),
                user.getDescription(), ResUtils.getString(R.string.hint_description), ProfileEditItem.ProfileItemType.DESCRIPTION);

        ProfileEditItem dateOfBirth = new ProfileEditItem(5L, ResUtils.getString(R.string.edit_dob_title),
                user.getDateOfBirth(), ResUtils.getString(R.string.hint_dob), ProfileEditItem.ProfileItemType.DATE_OF_BIRTH);

        ProfileEditItem email = new ProfileEditItem(6L, ResUtils.getString(R.string.edit_email_title),
                user.getEmail(), ResUtils.getString(R.string.hint_email), ProfileEditItem.ProfileItemType.EMAIL);

        List<ProfileEditItem> editList = new ArrayList<>();
        editList.add(firstName);
        editList.add(lastName);
        editList.add(location);
        editList.add(description);
        editList.add(dateOfBirth);
        editList.add(email);

        return editList;
    }

    @Override
    public void initView() {
        // Picks one of three layouts: own profile in edit mode, own profile in normal mode (which
        // also sets up the logged-in devices list), or another user's profile.
        if (username.isEmpty()) {
            if (isEditProfile) {
                view.showEditView();
                view.initRecyclerViewEdit();
            } else {
                view.showNormalView();
                view.initRecyclerView();
                view.initRecyclerViewLoggedInDevices();
            }
        } else {
            view.showOtherView();
            view.initRecyclerOther();
        }
    }

    /**
     * Stores the fresh server copy in the presenter and in UserManager so other screens read the
     * same user, and resets the image URLs that saveUser will send back.
     */
    private void saveInitialUser(User user) {
        this.user = user;

        UserManager.getInstance().updateUser(user);
        this.imageAvatarUrl = user.getImage();
        this.imageCoverUrl = user.getImageCover();
    }

    @Override
    public void onThrowable() {
        // Called on errors routed through commonThrowable, so a failed request does not leave the
        // spinner showing.
        view.showProgressBar(false);
    }

    @Override
    public void loadUserInfo() {
        // Shows the cached user at once, then shows the spinner while a fresh copy loads; the
        // fresh copy replaces the cached one when it arrives.
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            view.showUserInfo(user);
        }
        view.showProgressBar(true);
        Disposable disposable = userRepository
                .getUserInfo()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        new Consumer<User>() {
                            @Override
                            public void accept(User user) throws Exception {
                                // A null user leaves the spinner to be hidden by the error path or
                                // a later call.
                                if (user != null) {
                                    saveInitialUser(user);
                                    view.showUserInfo(user);
                                    view.showProgressBar(false);
                                }
                            }
                        }, commonThrowable);
        compositeDisposable.add(disposable);
    }

    @Override
    public void checkUpdateUserInfo() {
        // Redraws from the cached UserManager user without any network request, for example after
        // another screen changed it.
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            view.showUserInfo(user);
        }
    }

    @Override
    public void loadOtherUser(String username) {
        view.showProgressBar(true);
        Disposable disposable = userRepository
                .getOtherUser(username)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        new Consumer<User>() {
                            @Override
                            public void accept(User user) throws Exception {
                                // The other user's data is only displayed; it does not replace
                                // this.user or the shared account.
                                if (user != null) {
                                    view.showOtherInfo(user);
                                    view.showProgressBar(false);
                                }
                            }
                        }, commonThrowable);
        compositeDisposable.add(disposable);
    }

    @Override
    public void loadMoreBookOtherProfile() {

        // Each call moves to the next page through getBooksPage, so repeated calls page forward 1,
        // 2, 3 and so on; the page counter is never reset here.
        Disposable disposable = userRepository
                .getBooksByUser(username, getBooksPage(), PAGE_SIZE)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        new Consumer<BaseResponse<PagedDataModel<Book>>>() {
                            @Override
                            public void accept(BaseResponse<PagedDataModel<Book>> dataModelBaseResponse) throws Exception {
                                if (dataModelBaseResponse.isSuccess()) {
                                    // Hands the view only the new page of books, so the view is
                                    // expected to append them.
                                    view.showLoadMoreBookOtherProfile(dataModelBaseResponse.getData().getData());
                                    view.showProgressBar(false);
                                }
                            }
                        }, commonThrowable);
        compositeDisposable.add(disposable);
    }

    /**
     * Pre-increments, so the counter equals the last page requested: starting from 0, the first
     * call returns 1 and the second returns 2.
     */
    private int getBooksPage() {
        this.userBookPage++;
        return this.userBookPage;
    }

    @Override
    public void showView() {
        // Edit mode only shows the user passed in; normal mode refreshes the user, loads
        // recommendations with this presenter as the listener, and shows the normal layout.
        if (isEditProfile) {
            view.showEditProfile(this.user);
        } else {
            loadUserInfo();
            loadRecommendations(this);
            view.showNormalProfile();
        }
    }


    @Override
    public void updateDateOfBirth(ProfileEditAdapter adapter, int year, int month, int dayOfMonth) {
        // Pads month and day to two digits so the text is year-MM-dd: month 3 and day 7 become
        // "03" and "07", while 12 stays "12".
        String inputMonth = month + "";
        String inputDay = dayOfMonth + "";
        String date = "";

        if (month < 10) {
            inputMonth = "0" + month;
        }

        if (dayOfMonth < 10) {
            inputDay = "0" + dayOfMonth;
        }

        date = year + "-" + inputMonth + "-" + inputDay;

        // Finds the date of birth row by its type value as a list index, updates its text in
        // place, then redraws the whole list.
        ProfileEditItem profileEditItem = (ProfileEditItem) adapter.getData().get(ProfileEditItem.ProfileItemType.DATE_OF_BIRTH.getValue());
        profileEditItem.setContent(date);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void saveUser(List<ProfileEditItem> profileEditItemList, Location location) {
        this.gpsLocation = location;
        saveUser(profileEditItemList);
    }

    @Override
    public void saveUser(List<ProfileEditItem> profileEditItemList) {
        // Nothing is sent when validation fails; validate has already flagged the bad fields on
        // the view.
        if (validate(profileEditItemList)) {

            view.showDialogProgressBar(true);

            // Reads each field by its type's getValue() index, so the list must keep the order
            // that matches those values.
            final String firstName = profileEditItemList.get(ProfileEditItem.ProfileItemType.FIRST_NAME.getValue()).getContent();
            final String lastName = profileEditItemList.get(ProfileEditItem.ProfileItemType.LAST_NAME.getValue()).getContent();
            final String location = profileEditItemList.get(ProfileEditItem.ProfileItemType.LOCATION.getValue()).getContent();
            final String description = profileEditItemList.get(ProfileEditItem.ProfileItemType.DESCRIPTION.getValue()).getContent();
            final String dateOfBirth = profileEditItemList.get(ProfileEditItem.ProfileItemType.DATE_OF_BIRTH.getValue()).getContent();
            final String email = profileEditItemList.get(ProfileEditItem.ProfileItemType.EMAIL.getValue()).getContent();
            // Sends only the last path segment of the stored image URLs: a URL ending in
            // /avatars/abc.jpg sends abc.jpg. A missing account or user in UserManager would throw
            // here.
            final String imageUri = Uri.parse(UserManager.getInstance().getAccount().getUser().getImage()).getLastPathSegment();
            final String imageCoverUri = Uri.parse(UserManager.getInstance().getAccount().getUser().getImageCover()).getLastPathSegment();

            ApiModelUpdateProfile profileEdit = new ApiModelUpdateProfile(firstName, lastName, email, location, description, dateOfBirth, imageUri, imageCoverUri);

            // GPS coordinates are added only when a location was given through the two-argument
            // saveUser.
            if (gpsLocation != null) {
                profileEdit.setGpsLocation(gpsLocation.getLatitude(), gpsLocation.getLongitude());
            }

            Disposable disposable = userRepository.updateUser(profileEdit)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<BaseResponse<User>>() {
                        @Override
                        public void accept(BaseResponse<User> userBaseResponse) throws Exception {
                            if (userBaseResponse.isSuccess()) {
                                // Only when hosted by ProfileEditActivity does the save update the
                                // cached account and set the activity result; the view is finished
                                // in every success case.
                                if (context instanceof ProfileEditActivity) {

                                    User returnedUser = userBaseResponse.getData();
                                    // The returned user gets this presenter's current image URLs,
                                    // which hold the latest uploads, before it is serialized for
                                    // the caller.
                                    returnedUser.setImage(imageAvatarUrl);
                                    returnedUser.setImageCover(imageCoverUrl);

                                    // Copies name, location, description and date of birth into
                                    // the cached account and persists them; email is not copied
                                    // back here.
                                    UserManager.getInstance().getAccount().getUser().setFirstName(returnedUser.getFirstName());
                                    UserManager.getInstance().getAccount().getUser().setLastName(returnedUser.getLastName());
                                    UserManager.getInstance().getAccount().getUser().setLocation(returnedUser.getLocation());
                                    UserManager.getInstance().getAccount().getUser().setDescription(returnedUser.getDescription());
                                    UserManager.getInstance().getAccount().getUser().setDateOfBirth(returnedUser.getDateOfBirth());

                                    UserManager.getInstance().saveToSharedPref();

                                    ((ProfileEditActivity) context).setResultJson(JsonUtils.getInstance().getGson().toJson(returnedUser));
                                }
                                view.showDialogProgressBar(false);
                                view.finishView();
                            } else {
                                view.showDialogProgressBar(false);
                                // A server-side failure keeps the edit screen open and shows an
                                // error built from the response code and message.
                                AlertUtils.showError(context, ErrorCodeUtils.getError(userBaseResponse.getCode(), userBaseResponse.getMessage()));
                            }
                        }
                    }, commonThrowable);
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Checks every field rather than stopping at the first error, and clears each field's error
     * flag when it passes so earlier errors disappear.
     */
    private boolean validate(List<ProfileEditItem> profileEditItemList) {

        boolean isValid = true;
        // First and last name are required; text that is empty or only whitespace, such as "   ",
        // fails.
        if (TextUtils.isEmpty(profileEditItemList.get(ProfileEditItem.ProfileItemType.FIRST_NAME.getValue()).getContent()) || profileEditItemList.get(ProfileEditItem.ProfileItemType.FIRST_NAME.getValue()).getContent().trim().isEmpty()) {
            view.showEditProfileValidationError(ProfileEditItem.ProfileItemType.FIRST_NAME, true);
            isValid = false;
        } else {
            view.showEditProfileValidationError(ProfileEditItem.ProfileItemType.FIRST_NAME, false);
        }

        if (TextUtils.isEmpty(profileEditItemList.get(ProfileEditItem.ProfileItemType.LAST_NAME.getValue()).getContent()) || profileEditItemList.get(ProfileEditItem.ProfileItemType.LAST_NAME.getValue()).getContent().trim().isEmpty()) {
            view.showEditProfileValidationError(ProfileEditItem.ProfileItemType.LAST_NAME, true);
            isValid = false;
        } else {
            view.showEditProfileValidationError(ProfileEditItem.ProfileItemType.LAST_NAME, false);
        }



        // Email is optional: empty passes, while any other text must be a valid address after
        // trimming.
        if (!TextUtils.isEmpty(profileEditItemList.get(ProfileEditItem.ProfileItemType.EMAIL.getValue()).getContent())) {
            if (!ValidationUtils.isValidEmail(profileEditItemList.get(ProfileEditItem.ProfileItemType.EMAIL.getValue()).getContent().trim())) {
                view.showEditProfileValidationError(ProfileEditItem.ProfileItemType.EMAIL, true);
                // Scrolls to the email field only when it is the first failure found, since the
                // name checks above did not scroll.
                if (isValid) {
                    view.scrollToView(ProfileEditItem.ProfileItemType.EMAIL);
                }
                isValid = false;
            } else {
                view.showEditProfileValidationError(ProfileEditItem.ProfileItemType.EMAIL, false);
            }
        } else {
            view.showEditProfileValidationError(ProfileEditItem.ProfileItemType.EMAIL, false);
        }


        return isValid;
    }

    @Override
    public void showFilePicker(boolean isCover) {
        // The request code records whether a cover or an avatar was asked for; doneSelectingFile
        // reads it back to choose the upload.
        int REQUEST_CODE = isCover ? UPLOAD_PROFILE_COVER : UPLOAD_PROFILE_AVATAR;
        EasyImage.openGallery((ProfileEditActivity) context, REQUEST_CODE);
    }

    @Override
    public void doneSelectingFile(int requestCode, int resultCode, Intent data) {
        // Reads the picked path from the UPLOADED_IMAGE_PATH extra; data must not be null and must
        // carry that extra.
        final boolean isCoverImage = (requestCode == UPLOAD_PROFILE_COVER);
        final String imagePath = data.getStringExtra(UPLOADED_IMAGE_PATH);
        File imageFile = new File(imagePath);

        view.showProgressBar(true);
        long fileCompressSize = IOUtils.fileSize(imagePath);
        // Files over Constants.LIMITED.MAX_FILE_SIZE are compressed off the main thread before
        // upload; smaller files are uploaded as they are.
        if (fileCompressSize > Constants.LIMITED.MAX_FILE_SIZE) {

            compositeDisposable.add(new Compressor(context)
                    .compressToFileAsFlowable(imageFile)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File compressed) {
                            // pathCoverLocal and isFileCompression must be set before
                            // doneSelecting, which reads the path, and before onLoadFinish, which
                            // deletes the file when it is a compressed copy.
                            pathCoverLocal = compressed.getPath();
                            isFileCompression = true;
                            doneSelecting(isCoverImage);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Compression errors do not go through commonThrowable, so this
                            // handler hides the spinner and shows the error itself.
                            throwable.printStackTrace();
                            view.showProgressBar(false);
                            AlertUtils.showError(context, throwable.getMessage());
                        }
                    }));
        } else {
            // The original file is uploaded directly and marked as not compressed so it is never
            // deleted afterwards.
            pathCoverLocal = imagePath;
            isFileCompression = false;
            doneSelecting(isCoverImage);
        }
    }

    /**
     * Routes the upload to the cover or avatar endpoint with this presenter as the callback, so
     * onLoadFinish(String, boolean) runs afterwards.
     */
    private void doneSelecting(boolean isCoverImage) {
        if (isCoverImage) {
            uploadCover(this, pathCoverLocal);
        } else {
            uploadAvatar(this, pathCoverLocal);
        }
    }

    @Override
    public void uploadCover(final OnImageUploaded listener, String path) {
        // On success the returned URL becomes the cached account's cover and is persisted before
        // the listener is told; the spinner is hidden for any response.
        Disposable disposable = userRepository.updateCover(path)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> apiBaseModelBaseResponse) throws Exception {
                        if (apiBaseModelBaseResponse.isSuccess()) {
                            UserManager.getInstance().getAccount().getUser().setImageCover(apiBaseModelBaseResponse.getData());
                            UserManager.getInstance().saveToSharedPref();
                            listener.onLoadFinish(apiBaseModelBaseResponse.getData(), true);
                        }
                        view.showProgressBar(false);
                    }
                }, commonThrowable);
        compositeDisposable.add(disposable);

    }

    @Override
    public void uploadAvatar(final OnImageUploaded listener, final String path) {

        // Same flow as uploadCover, but it sets the account's avatar image and reports isCover as
        // false.
        Disposable disposable = userRepository.updateAvatar(path)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> apiBaseModelBaseResponse) throws Exception {
                        if (apiBaseModelBaseResponse.isSuccess()) {
                            UserManager.getInstance().getAccount().getUser().setImage(apiBaseModelBaseResponse.getData());
                            UserManager.getInstance().saveToSharedPref();
                            listener.onLoadFinish(apiBaseModelBaseResponse.getData(), false);
                        }
                        view.showProgressBar(false);
                    }
                }, commonThrowable);
        compositeDisposable.add(disposable);

    }

    @Override
    public void onLoadFinish(String imageCoverUrl, boolean isCover) {
        // Stores the new URL and posts an UpdateImage event that leaves the other slot empty;
        // refreshImage treats an empty string as no change, so only one image refreshes.
        if (isCover) {
            this.imageCoverUrl = imageCoverUrl;
            EventBus.getDefault().post(new UpdateImage("", this.imageCoverUrl));
        } else {
            this.imageAvatarUrl = imageCoverUrl;
            EventBus.getDefault().post(new UpdateImage(this.imageAvatarUrl, ""));
        }
        // Deletes only the temporary compressed copy, never the user's original picked file.
        if (isFileCompression) {
            IOUtils.fileDelete(pathCoverLocal);
        }
        Log.d("CHECKING", "NEWLY UPLOADED: " + imageCoverUrl);
    }

    public void logout() {
        // Logout needs a yes in the dialog; answering no does nothing.
        AlertUtils.showYN(context, R.string.logout_confirm, new AlertUtils.CallBack() {
            @Override
            public void onYes() {
                doLogout();
            }

            @Override
            public void onNo() {

            }
        });
    }

    public void help() {
        HelpActivity.start(context, false);
    }

    public void doLogout() {

        ApiBaseAnalyticsModel data = new ApiBaseAnalyticsModel();
        // completeLogout runs on both the success and the error path, so the local session ends
        // even if the server call fails; the response content is ignored.
        Disposable disposable = accountRepository.logout(data)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> baseResponse) {
                        completeLogout();
                    }
                }, new BaseThrowable() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Lets the base handler deal with the error first, then finishes the local
                        // logout.
                        super.accept(throwable);
                        completeLogout();
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void completeLogout() {
        // Signs out of the Facebook SDK session, clears the stored account, then sends the user to
        // sign-in with a logout message.
        LoginManager.getInstance().logOut();
        UserManager.getInstance().clearAccount();
        view.startSignInSignUpWithMessage(ResUtils.getString(R.string.logout_message));
    }

    @Override
    public void refreshImage(UpdateImage updateImage) {
        // An empty URL means that image did not change; non-empty URLs are pushed to the view
        // independently, so one event can refresh both images.
        if (!updateImage.getUrlAvatar().equals("")) {
            view.refreshAvatar(updateImage.getUrlAvatar());
        }

        if (!updateImage.getUrlCover().equals("")) {
            view.refreshCover(updateImage.getUrlCover());
        }
    }

    @Override
    public void refreshUser(User newUser) {
        // Always stores the new user, but only the normal profile layout is redrawn; in edit mode
        // the edit rows keep what is being typed.
        this.user = newUser;
        if (!this.isEditProfile) {
            view.updateNewUser(newUser);
        }
    }

    @Override
    public void showEditView() {
        // Does nothing until a user is known, since the edit screen is started with that user.
        if (user != null) {
            view.startProfileEditActivity(user);
        }
    }

    @Override
    public void onProfileMenuClick(ProfileItem.ProfileItemType profileItemType) {
        // Report and notification items open a web prompt with a fixed key, follow interest shows
        // a coming-soon notice, and any type not listed here does nothing.
        switch (profileItemType) {
            case SALE_REPORT:
                AlertUtils.showCompleteActionOnWebPrompt(context, "reporter-full");
                break;
            case NOTI:
                AlertUtils.showCompleteActionOnWebPrompt(context, "notification");
                break;
            case FOLLOW_INTEREST:
                AlertUtils.showComingSoon(context);
                break;
            case HELP:
                help();
                break;
            case SETTINGS:
                openSettings();
                break;
            case LOG_OUT:
                logout();
                break;
        }
    }

    private void openSettings() {
        view.openSettings();
    }

}
