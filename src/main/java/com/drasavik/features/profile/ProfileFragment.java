/*
 * Shows a user profile in one of three layouts: the signed-in user's own profile, an edit form for
 * it, or another user's profile with that user's books. The fragment acts as the view for a
 * ProfileContract presenter. It reads the edit flag, an optional user and a username from its
 * arguments, builds the presenter from those values and the book, user and account repositories,
 * and the presenter then calls back into the show/init methods here to switch visibility groups
 * and fill data. Taps inside list rows reach the fragment as event bus events and are passed on to
 * the presenter. In edit mode, choosing the location field runs a chain of steps: an explanation
 * dialog, a GPS provider check, a permission request, then the last known or a fresh fix, reverse
 * geocoded into the edit list's location row. The save button then sends the edited rows and any
 * stored fix to the presenter.
 */
package com.drasavik.features.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.NoLastItemDividerItemDecorator;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.commons.eventbus.AccountVerifiedEvent;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.CurrencyUtils;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.TimeUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.commons.widgets.CustomTextViewHelvetica;
import com.drasavik.commons.widgets.CustomTextViewRobotoBlack;
import com.drasavik.commons.widgets.CustomTextViewRobotoMedium;
import com.drasavik.commons.widgets.RatioImageView;
import com.drasavik.data.AccountRepository;
import com.drasavik.data.BookRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.User;
import com.drasavik.data.sources.local.AccountLocalDataSource;
import com.drasavik.data.sources.local.BooksLocalDataSource;
import com.drasavik.data.sources.local.UserLocalDataSource;
import com.drasavik.data.sources.remote.AccountRemoteDataSource;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.data.sources.remote.UserRemoteDataSource;
import com.drasavik.features.AppSetting.AppSettingsActivity;
import com.drasavik.features.VerifyOtp.VerifyOTPActivity;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.bookdetails.domain.interfaces.OnBookDetailBookClick;
import com.drasavik.features.home.domain.adapters.ShowFilterableBookListAdapter;
import com.drasavik.features.home.domain.adapters.home.HomeBookListAdapter;
import com.drasavik.features.payments.RefillManagerActivity;
import com.drasavik.features.profile.domain.adapters.LoggedInDevicesAdapter;
import com.drasavik.features.profile.domain.adapters.ProfileAdapter;
import com.drasavik.features.profile.domain.adapters.ProfileEditAdapter;
import com.drasavik.features.profile.domain.events.OnCompleteRefill;
import com.drasavik.features.profile.domain.events.OnDatePickerClick;
import com.drasavik.features.profile.domain.events.OnProfileMenuClick;
import com.drasavik.features.profile.domain.events.UpdateImage;
import com.drasavik.features.profile.domain.events.onLocationFiedSelected;
import com.drasavik.features.profile.domain.viewholders.ProfileEditItem;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.starter.StarterActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and also receives book taps from both book list adapters, which are
 * given this fragment as their click listener.
 */
public class ProfileFragment extends BaseFragment implements ProfileContract.View, OnBookDetailBookClick {

    /**
     * Argument key for the boolean that selects edit mode; a missing key leaves edit mode off.
     */
    public static final String TYPE = "profile_type";
    /**
     * Argument key for a User serialized as JSON, parsed with the shared Gson instance in getData.
     */
    public static final String USER_JSON = "user_json";
    public static final String USERNAME = "username";
    /**
     * Analytics helper; it is created with the fragment, so page tracking can run from the first
     * view creation.
     */
    private MixpanelHelper mixpanelHelper = new MixpanelHelper();

    /**
     * Records a page-open event each time the view is created, so returning from the back stack
     * counts again.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mixpanelHelper.trackPageOpened("Profile");
    }

    /**
     * Menu rows of the own-profile layout, filled from the presenter's menu list.
     */
    @BindView(R.id.recyclerView)
    RecyclerView itemRecyclerView;

    /**
     * Editable profile fields; the adapter position of each row equals ProfileItemType.getValue(),
     * which getYOfItem and makeUseOfNewLocation depend on.
     */
    @BindView(R.id.editRecyclerView)
    RecyclerView editRecyclerView;

    @BindView(R.id.lowerPartsEdit)
    LinearLayout lowerPartsEdit;

    @BindView(R.id.lowerPartsNormal)
    LinearLayout lowerPartsNormal;

    @BindView(R.id.editBtn)
    CustomTextViewRobotoMedium editBtn;

    @BindView(R.id.refillBtn)
    CustomTextViewRobotoMedium refillBtn;

    @BindView(R.id.unverified_block)
    LinearLayout unverifiedView;

    /**
     * Public so code outside this class can reach the logged-in device list.
     */
    @BindView(R.id.deviceListRecyclerView)
    public RecyclerView recyclerViewLoggedInDevices;

    /**
     * Horizontal list of recommended books, shown under the own profile.
     */
    @BindView(R.id.recommendsRecyclerView)
    RecyclerView recommendsRecyclerView;

    @BindView(R.id.imageProfile)
    CircleImageView imageProfile;

    @BindView(R.id.imageCover)
    RatioImageView imageCover;

    /**
     * Tap target over the avatar; visible only in edit mode and handled by onOverlayClicked.
     */
    @BindView(R.id.overlayAvatar)
    FrameLayout overlayAvatar;

    @BindView(R.id.overlayCover)
    FrameLayout overlayCover;

    @BindView(R.id.scrollContainer)
    NestedScrollView scrollContainer;

    @BindView(R.id.profileName)
    CustomTextViewRobotoBlack profileName;

    @BindView(R.id.profileBalance)
    CustomTextViewRobotoBlack profileBalance;

    @BindView(R.id.dateJoined)
    CustomTextViewHelvetica dateJoined;

    @BindView(R.id.date_joined_block)
    LinearLayout dateJoinedBlock;

    @BindView(R.id.location)
    CustomTextViewHelvetica location;

    @BindView(R.id.locationContainer)
    LinearLayout locationContainer;

    @BindView(R.id.followerCount)
    CustomTextViewRobotoBlack followerCount;

    @BindView(R.id.followingCount)
    CustomTextViewRobotoBlack followingCount;

    @BindView(R.id.lowerPartsListPart)
    LinearLayout lowerPartsListPart;

    @BindView(R.id.lowerPartBookListTitle)
    CustomTextViewRobotoBlack lowerPartBookListTitle;

    @BindView(R.id.balanceContainer)
    RelativeLayout balanceContainer;

    @BindView(R.id.otherProfileName)
    CustomTextViewRobotoBlack otherProfileName;

    @BindView(R.id.horizontalRecyclerViewContainer)
    LinearLayout horizontalRecyclerViewContainer;

    /**
     * Holds the vertical, load-more list of books shown for another user's profile.
     */
    @BindView(R.id.verticalRecyclerViewContainer)
    FrameLayout verticalRecyclerViewContainer;

    @BindView(R.id.saveBtn)
    CustomTextViewRobotoMedium saveBtn;

    @BindView(R.id.profileDescription)
    TextView profileDescription;

    @BindView(R.id.verticalRecyclerView)
    RecyclerView verticalRecyclerView;

    /**
     * Given to adapterOthers as its load-more indicator rather than toggled directly here.
     */
    @BindView(R.id.loadingBar)
    MaterialProgressBar loadingBar;

    @BindView(R.id.profile_verify_button)
    CustomTextViewRobotoMedium buttonVerify;

    private ProfileAdapter adapter;
    private ProfileEditAdapter adapterEdit;
    private HomeBookListAdapter recAdapter;
    /**
     * Adapter for the other user's books; it pages through load-more callbacks that go to the
     * presenter.
     */
    private ShowFilterableBookListAdapter adapterOthers;
    /**
     * Set only through setPresenter; every use checks it for null first.
     */
    private ProfileContract.Presenter presenter;
    /**
     * Copied from the arguments; it gates keyboard hiding, the date picker, the location flow and
     * the handling of image picker results.
     */
    private boolean isEdit = false;
    /**
     * user comes from the arguments and may be null; localUser is read from UserManager in init
     * and again on every resume.
     */
    private User user, localUser;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Latest location fix; when it is set, saveClick uses the saveUser overload that also takes
     * the location.
     */
    private Location gpsLocation;

    /**
     * Loader switched by showProgressBar, separate from the dialog loader used by
     * showDialogProgressBar.
     */
    @BindView(R.id.profile_loadingBar)
    MaterialProgressBar profile_bar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Stays empty when the arguments carry no username.
     */
    private String username = "";

    private LoggedInDevicesAdapter loggedInDevicesAdapter;
    /**
     * Kept in a field so stopLocationUpdates can remove the same callback that was registered.
     */
    private LocationCallback mLocationCallback;
    /**
     * The first location-field tap shows an explanation dialog; once this is true, later taps go
     * straight to startLocationLogic.
     */
    private boolean locationRequestDialogShown = false;

    // Request code for the location permissions
    private int PERMISSIONS_CODE = 100;
    /**
     * Requested together under PERMISSIONS_CODE; onRequestPermissionsResult reacts only to the
     * coarse entry.
     */
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION };
    @BindView(R.id.loggedInDeviceContainer)
    CardView loggedInDeviceContainer;

    /**
     * getData must run before the presenter is built, because the constructor takes isEdit, user
     * and username as they are at that moment.
     */
    @Override
    protected void init() {
        getData();

        ProfilePresenter presenter = new ProfilePresenter(
                this, getContext(), isEdit, user, username,
                BookRepository.getInstance(
                        BooksLocalDataSource.getInstance(getActivity(),
                                SchedulerProvider.getInstance()),
                        BooksRemoteDataSource.getInstance()),
                UserRepository.getInstance(
                        UserLocalDataSource.getInstance(getActivity(),
                                SchedulerProvider.getInstance()),
                        UserRemoteDataSource.getInstance()),
                AccountRepository.getInstance(
                        AccountRemoteDataSource.getInstance(),
                        AccountLocalDataSource.getInstance()),
                SchedulerProvider.getInstance()
        ) {
        };

        presenter.initView();
        presenter.start();
        // The fused location client must exist before any location event arrives, since
        // startLocationLogic and usedLocationRequest use it without a null check.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        localUser = UserManager.getInstance().getUser();

        // Opens OTP verification marked as coming from the profile; the phone number is added only
        // when a local user is known.
        buttonVerify.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                Intent intent = new Intent(ProfileFragment.this.getContext(), VerifyOTPActivity.class);
                                                intent.putExtra("from_profile", true);
                                                if (localUser != null) {
                                                    intent.putExtra("phone_number", localUser.getPhoneNumber());
                                                }
                                                startActivity(intent);

                                            }
                                        }
        );

    }

    /**
     * With no arguments, the defaults stay: isEdit false, user null, username empty.
     */
    private void getData() {
        Bundle args = getArguments();
        if (args != null) {
            isEdit = args.getBoolean(TYPE);
            if (args.containsKey(USER_JSON)) {
                user = JsonUtils.getInstance().getGson().fromJson(
                        args.getString(USER_JSON),
                        User.class
                );
            }
            // containsKey keeps the empty default instead of a null username when the key is
            // absent.
            if (args.containsKey(USERNAME)) {
                username = args.getString(USERNAME);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
    }

    /**
     * The unverified banner is hidden when the user may vote without verification; the Boolean is
     * unboxed, so it must not be null.
     */
    private void shouldShowUnverifiedNotification(User user) {
        unverifiedView.setVisibility(user.getCanVoteWithoutVerification().booleanValue() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_profile;
    }

    /**
     * The menu adapter gets data only if a presenter is already set; the recommendations list is
     * horizontal with a drawable divider between items.
     */
    @Override
    public void initRecyclerView() {

        adapter = new ProfileAdapter(getContext());
        if (presenter != null) {
            adapter.initData(presenter.getMenuList());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        itemRecyclerView.setLayoutManager(layoutManager);
        itemRecyclerView.setAdapter(adapter);

        recAdapter = new HomeBookListAdapter(getContext(), this);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.divider_horizontal_default));
        recommendsRecyclerView.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager horizontalLayoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recommendsRecyclerView.setLayoutManager(horizontalLayoutManager);
        recommendsRecyclerView.setAdapter(recAdapter);

    }

    /**
     * Stable ids let the list keep rows matched to their items across data changes.
     */
    @Override
    public void initRecyclerViewEdit() {
        adapterEdit = new ProfileEditAdapter(getContext());
        adapterEdit.setHasStableIds(true);
        adapterEdit.initData(presenter != null ? presenter.getEditItemList() : new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        editRecyclerView.setLayoutManager(layoutManager);
        // A pool size of zero for view type 1 means holders of that type are thrown away when they
        // scroll off, so each one is built fresh and never reused.
        editRecyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);
        editRecyclerView.setAdapter(adapterEdit);
    }

    /**
     * Each load-more request asks the presenter for the next page; the results come back through
     * showLoadMoreBookOtherProfile.
     */
    @Override
    public void initRecyclerOther() {
        LinearLayoutManager mLayout = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        verticalRecyclerView.setLayoutManager(mLayout);

        adapterOthers = new ShowFilterableBookListAdapter(getContext(), this);
        adapterOthers.setLoadingView(loadingBar);
        adapterOthers.setOthers(true);
        adapterOthers.setLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (presenter != null)
                    presenter.loadMoreBookOtherProfile();
            }
        });

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.divider_horizontal_default));
        verticalRecyclerView.addItemDecoration(dividerItemDecoration);

        verticalRecyclerView.setAdapter(adapterOthers);
    }


    /**
     * A null presenter is rejected at once with a NullPointerException from Preconditions.
     */
    @Override
    public void setPresenter(ProfileContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showProgressBar(boolean show) {
        showMaterialLoader(show);
    }

    @Override
    public void showDialogProgressBar(boolean show) {
        showProgressDialog(show);
    }

    private void showMaterialLoader(boolean show) {
        profile_bar.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * An empty list hides the section title and adds nothing; a non-empty list is appended, so
     * repeated calls add to the items already shown.
     */
    @Override
    public void showRecommendations(List<Book> list) {
        if (list.size() == 0) {
            lowerPartBookListTitle.setVisibility(View.GONE);
        } else {
            lowerPartBookListTitle.setVisibility(View.VISIBLE);
            recAdapter.appendAllData(list);
        }
    }

    /**
     * Requires initRecyclerViewLoggedInDevices to have built the device adapter and the user to
     * carry a device object, since both are used without checks.
     */
    @Override
    public void showUserInfo(User user) {
        shouldShowUnverifiedNotification(user);
        profileName.setText(user.getUsername());
        profileBalance.setText(CurrencyUtils.balanceToDisplay(user.getBalance()));
        followerCount.setText(String.valueOf(user.getFollowers()));
        followingCount.setText(String.valueOf(user.getFollowing()));
        loggedInDevicesAdapter.initData(user.getDevice().getDeviceInfoList());
        updateCommonInfo(user);
    }

    /**
     * A null or whitespace-only location hides the whole location row; for example "  " hides it.
     */
    private void populateLocation(String loc) {
        if (loc == null || loc.trim().isEmpty()) {
            locationContainer.setVisibility(View.GONE);
        } else {
            location.setText(loc);
            locationContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Description and join date each appear only when not blank, then location, cover and avatar
     * are refreshed in that order.
     */
    private void updateCommonInfo(User model) {
        if (model.getDescription() != null && !model.getDescription().trim().isEmpty()) {
            profileDescription.setText(model.getDescription());
            profileDescription.setVisibility(View.VISIBLE);
        } else {
            profileDescription.setVisibility(View.GONE);
        }

        if (model.getJoinedAt() != null && !model.getJoinedAt().trim().isEmpty()) {
            dateJoined.setText(model.getJoinedAt());
            dateJoined.setVisibility(View.VISIBLE);
            dateJoinedBlock.setVisibility(View.VISIBLE);
        } else {
            dateJoined.setVisibility(View.GONE);
            dateJoinedBlock.setVisibility(View.GONE);
        }

        populateLocation(model.getLocation());
        refreshCover(model.getImageCover());
        refreshAvatar(model.getImage());
    }

    /**
     * Hides every own-account control (edit, refill, balance, devices, image overlays,
     * recommendations) and swaps the horizontal container for the vertical book list.
     */
    @Override
    public void showOtherView() {
        lowerPartsNormal.setVisibility(View.VISIBLE);
        editBtn.setVisibility(View.GONE);
        refillBtn.setVisibility(View.GONE);
        lowerPartsEdit.setVisibility(View.GONE);
        lowerPartsListPart.setVisibility(View.GONE);
        saveBtn.setVisibility(View.GONE);
        overlayAvatar.setVisibility(View.GONE);
        overlayCover.setVisibility(View.GONE);
        balanceContainer.setVisibility(View.GONE);
        otherProfileName.setVisibility(View.VISIBLE);
        loggedInDeviceContainer.setVisibility(View.GONE);

        horizontalRecyclerViewContainer.setVisibility(View.GONE);
        verticalRecyclerViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The device card depends on the cached remote config flag device_limit_enabled; the image
     * overlays stay hidden outside edit mode.
     */
    @Override
    public void showNormalView() {
        lowerPartsNormal.setVisibility(View.VISIBLE);
        lowerPartBookListTitle.setVisibility(View.GONE);
        editBtn.setVisibility(View.VISIBLE);

        if (OkadaApp.getInstance().getFirebaseConfigCached().getBoolean("device_limit_enabled"))
            loggedInDeviceContainer.setVisibility(View.VISIBLE);
        else
            loggedInDeviceContainer.setVisibility(View.GONE);

        refillBtn.setVisibility(View.VISIBLE);

        lowerPartsEdit.setVisibility(View.GONE);
        saveBtn.setVisibility(View.GONE);
        overlayAvatar.setVisibility(View.GONE);
        overlayCover.setVisibility(View.GONE);
    }

    /**
     * Edit mode hides the normal lower part and action buttons and shows the form, the save button
     * and both image overlays.
     */
    @Override
    public void showEditView() {
        lowerPartsNormal.setVisibility(View.GONE);
        loggedInDeviceContainer.setVisibility(View.GONE);
        editBtn.setVisibility(View.GONE);
        refillBtn.setVisibility(View.GONE);
        saveBtn.setVisibility(View.VISIBLE);
        lowerPartsEdit.setVisibility(View.VISIBLE);
        overlayAvatar.setVisibility(View.VISIBLE);
        overlayCover.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormalProfile() {
        showNormalView();
        showToolbarProfile();
    }

    /**
     * The section title is the book_by_format string filled with the username, and the name
     * appears in otherProfileName instead of the own-profile name field.
     */
    @Override
    public void showOtherInfo(User user) {
        showOtherView();

        populateLocation(user.getLocation());

        lowerPartBookListTitle.setText(String.format(ResUtils.getString(R.string.book_by_format), user.getUsername()));
        lowerPartBookListTitle.setVisibility(View.VISIBLE);
        otherProfileName.setText(user.getUsername());

        followerCount.setText(String.valueOf(user.getFollowers()));
        followingCount.setText(String.valueOf(user.getFollowing()));


        updateCommonInfo(user);
        showToolbarOtherProfile();
    }

    /**
     * Only the images are refreshed here; the editable fields come from the edit adapter's data.
     */
    @Override
    public void showEditProfile(User user) {
        showEditView();
        refreshAvatar(user.getImage());
        refreshCover(user.getImageCover());
        showToolbarProfileEdit();
    }

    /**
     * Returning false leaves the touch unconsumed, so the list still scrolls and its rows still
     * get taps after the keyboard is hidden.
     */
    @OnTouch(R.id.editRecyclerView)
    public boolean containerTouch() {
        if (isEdit)
            KeyboardUtils.hideSoftKeyboard(mActivity);
        return false;
    }

    @OnClick(R.id.editBtn)
    public void editClick() {
        if (presenter != null)
            presenter.showEditView();
    }

    /**
     * The keyboard is hidden first; the saveUser overload is chosen by whether a location fix has
     * been stored.
     */
    @OnClick(R.id.saveBtn)
    public void saveClick() {
        KeyboardUtils.hideSoftKeyboard(mActivity);
        if (presenter != null) {
            if (gpsLocation != null) {
                presenter.saveUser(adapterEdit.getData(), gpsLocation);
            } else {
                presenter.saveUser(adapterEdit.getData());
            }
        }
    }

    /**
     * The back icon is hidden only on the own profile; the edit and other-profile toolbars show
     * it.
     */
    @Override
    public void showToolbarProfile() {
        mActivity.setToolbarTitle(R.string.title_profile);
        ((BaseActivity) mActivity).backIcon.setVisibility(View.GONE);
    }

    @Override
    public void showToolbarProfileEdit() {
        mActivity.setToolbarTitle(R.string.title_profile_edit);
        ((BaseActivity) mActivity).backIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToolbarOtherProfile() {
        mActivity.setToolbarTitle(R.string.title_profile);
        ((BaseActivity) mActivity).backIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the banner from the verified user carried by the event, without reloading the
     * profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accountVerified(AccountVerifiedEvent event) {
        shouldShowUnverifiedNotification(event.getUser());
    }

    /**
     * The picker's month is zero-based, so one is added before passing it on; picking March gives
     * 2 from the dialog and 3 to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDatePicker(OnDatePickerClick event) {
        if (isEdit) {
            TimeUtils.showDatePicker(
                    getContext(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            if (presenter != null)
                                presenter.updateDateOfBirth(adapterEdit, year, month + 1, day);
                        }
                    },
                    event.getDate());
        }
    }

    /**
     * A completed refill reloads the user info so the shown balance can change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserBalance(OnCompleteRefill event) {
        if (presenter != null) {
            presenter.loadUserInfo();
        }
    }

    /**
     * Storage permissions are asked for first; when granted, the cover overlay opens the picker
     * with true and the avatar overlay with false; when denied, a toast is shown, and stream
     * errors are printed.
     */
    @SuppressLint({"RxLeakedSubscription", "CheckResult"})
    @OnClick({R.id.overlayAvatar, R.id.overlayCover})
    public void onOverlayClicked(final View v) {
        mActivity.rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean granted) throws Exception {
                                   if (granted) {
                                       if (presenter != null) {
                                           switch (v.getId()) {
                                               case R.id.overlayAvatar:
                                                   presenter.showFilePicker(false);
                                                   break;
                                               case R.id.overlayCover:
                                                   presenter.showFilePicker(true);
                                                   break;
                                           }
                                       }
                                   } else {
                                       ToastUtils.showShortMessage(R.string.permission_request_denied);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   throwable.printStackTrace();
                               }
                           }
                );
    }

    @Override
    public void showEditProfileValidationError(ProfileEditItem.ProfileItemType type, boolean showError) {
        adapterEdit.updateError(type, showError);
    }

    /**
     * Both handlers share a name; EventBus picks the handler by parameter type, so
     * OnProfileMenuClick and UpdateImage events go to different methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuItemClick(OnProfileMenuClick event) {
        if (presenter != null) {
            presenter.onProfileMenuClick(event.getType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuItemClick(UpdateImage event) {
        if (presenter != null) {
            presenter.refreshImage(event);
        }
    }

    @Override
    public void refreshAvatar(String image) {
        ImageUtils.displayAvatar(imageProfile, image);
    }

    @Override
    public void refreshCover(String cover) {
        ImageUtils.displayCover(imageCover, cover);
    }

    @Override
    public void finishView() {
        mActivity.finish();
    }

    /**
     * An edit-activity result is used only outside edit mode and when it carries data, with the
     * user as JSON under "edit_result_json"; avatar and cover upload results are handled only in
     * edit mode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            if (requestCode == ProfileEditActivity.EDIT_PROFILE_REQUEST_CODE) {
                if (!isEdit && data != null) {
                    User user = JsonUtils.getInstance().getGson().fromJson(
                            data.getStringExtra("edit_result_json"),
                            User.class
                    );
                    presenter.refreshUser(user);
                }
            } else if (requestCode == ProfilePresenter.UPLOAD_PROFILE_AVATAR ||
                    requestCode == ProfilePresenter.UPLOAD_PROFILE_COVER) {
                if (isEdit) {
                    presenter.doneSelectingFile(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void updateNewUser(User user) {
        updateCommonInfo(user);
    }

    /**
     * The loading indicator is cleared first; an empty page turns off further load-more calls, and
     * the list is still passed to the diff-checking append.
     */
    @Override
    public void showLoadMoreBookOtherProfile(List<Book> list) {
        adapterOthers.setLoadingDone();
        if(list.size() == 0)
            adapterOthers.setMoreDataAvailable(false);
        adapterOthers.appendBookWithDiffCheck(list);
    }

    @Override
    public void onBookClick(Book book) {
        BookDetailsActivity.start(getContext(), book);
    }

    /**
     * Scrolls the outer container to the window Y of the row that matches the given field type.
     */
    @Override
    public void scrollToView(ProfileEditItem.ProfileItemType type) {
        scrollContainer.smoothScrollTo(0, getYOfItem(type));
    }

    @Override
    public void startProfileEditActivity(User user) {
        ProfileEditActivity.start(mActivity, user);
    }

    /**
     * The host activity is finished after sign-in starts, so back does not return to this profile.
     */
    @Override
    public void startSignInSignUp() {
        SignInSignUpActivity.loginAgain(mActivity);
        mActivity.finish();
    }

    @Override
    public void startSignInSignUpWithMessage(String message) {
        SignInSignUpActivity.start(mActivity, message);
        mActivity.finish();
    }

    @Override
    public void hideUnVerifiedAccountView() {
        unverifiedView.setVisibility(View.GONE);
    }

    @Override
    public void openSettings() {
        Intent appSettingsActivity = new Intent(getContext(), AppSettingsActivity.class);
        startActivity(appSettingsActivity);
    }

    /**
     * Initial device data comes only from the argument user; otherwise showUserInfo fills the list
     * later.
     */
    @Override
    public void initRecyclerViewLoggedInDevices() {
        //Device list
        loggedInDevicesAdapter = new LoggedInDevicesAdapter(getContext());
        if (presenter != null && user != null) {
            loggedInDevicesAdapter.initData(user.getDevice().getDeviceInfoList());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        NoLastItemDividerItemDecorator dividerItemDecorator = new NoLastItemDividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        recyclerViewLoggedInDevices.addItemDecoration(dividerItemDecorator);
        recyclerViewLoggedInDevices.setLayoutManager(layoutManager);
        recyclerViewLoggedInDevices.setAdapter(loggedInDevicesAdapter);
        recyclerViewLoggedInDevices.addItemDecoration(dividerItemDecorator);

    }

    /**
     * Relies on the row for that type being laid out at the moment, because the view holder lookup
     * only finds attached rows; index 1 of the window location is the Y coordinate.
     */
    private int getYOfItem(ProfileEditItem.ProfileItemType type) {
        View view = editRecyclerView.findViewHolderForAdapterPosition(type.getValue()).itemView;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    /**
     * The presenter is finished before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        if (presenter != null)
            presenter.finish();
        super.onDestroyView();
    }

    @OnClick(R.id.refillBtn)
    public void onRefill() {
        RefillManagerActivity.startFromProfile(mActivity);
    }

    /**
     * The local user is read again so the banner reflects verification done elsewhere; nested
     * scrolling is turned off on all four lists so the outer NestedScrollView scrolls them as one
     * page.
     */
    @Override
    public void onResume() {
        super.onResume();
        localUser = UserManager.getInstance().getUser();
        if (localUser != null) {
            shouldShowUnverifiedNotification(localUser);
        }
        editRecyclerView.setNestedScrollingEnabled(false);
        recommendsRecyclerView.setNestedScrollingEnabled(false);
        verticalRecyclerView.setNestedScrollingEnabled(false);
        itemRecyclerView.setNestedScrollingEnabled(false);

        // Inside StarterActivity the same index 5 is passed to both the toolbar and the navigation
        // bar.
        if (mActivity instanceof StarterActivity) {
            ((StarterActivity) mActivity).showToolbar(5);
            ((StarterActivity) mActivity).setNavigationBar(5);
        }
    }

    // Returns true when neither location permission has been granted yet
    private boolean isLocationPermissonGranted(){
        // Having either permission is enough to return false; for example coarse granted and fine
        // denied gives false, so the flow goes on to read the location.
        return (ActivityCompat.checkSelfPermission(
                getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The event is not read, which lets onRequestPermissionsResult call this with null; nothing
     * happens outside edit mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startGetUserLocation(onLocationFiedSelected event) {
        if (isEdit) {
            if(!locationRequestDialogShown) {
                showLocationRequest();
            } else {
                startLocationLogic();
            }
        }
    }

    /**
     * The dialog is shown, and the flag set, only when an argument user exists; the flag is set
     * right after showing, so "later" also skips the dialog next time.
     */
    private void showLocationRequest(){
        if(user != null){
            AlertUtils.showWithTwoButton(getContext(), R.string.location_title, getString(R.string.location_request_message), R.string.set_now, R.string.later, new AlertUtils.CallBack() {
                @Override
                public void onYes() {
                    startLocationLogic();
                }

                @Override
                public void onNo() {

                }
            });
            locationRequestDialogShown = true;
        }
    }

    /**
     * Checks run in order: GPS provider on, then permissions, then the last known location; each
     * failed check stops the flow after its own prompt.
     */
    @SuppressLint("MissingPermission")
    private void startLocationLogic(){
        if (!locationEnabled())
            return;
        if(isLocationPermissonGranted()) {
            // From API 23 the permissions are requested at runtime; on older versions the app's
            // system settings page is opened instead.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permissions, PERMISSIONS_CODE);
            } else {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
            return;
        }
        showProgressDialog(true);
        // The dialog loader covers the lookup; a failed task or a null last location falls back to
        // a fresh location request.
        mFusedLocationClient.getLastLocation().addOnCompleteListener((@NonNull Task<Location> task) -> {
            showProgressDialog(false);
            if (task.isSuccessful() && task.getResult() != null) {
                makeUseOfNewLocation(task.getResult());
            } else {
                usedLocationRequest();
            }
        });
    }

    /**
     * Asks for updates every 1000 ms, no faster than 100 ms, at balanced power; the callback uses
     * the first result and then removes itself.
     */
    @SuppressLint("MissingPermission")
    private void usedLocationRequest() {
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(100);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        showDialogProgressBar(true);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                showDialogProgressBar(false);
                if (locationResult == null) {
                    ToastUtils.showShortMessage("Error getting location");
                    return;
                }
                makeUseOfNewLocation(locationResult.getLastLocation());
                stopLocationUpdates();
            }
        };
        // Permissions are checked again before registering the callback; when they are missing,
        // the callback is built but never registered.
        if(isLocationPermissonGranted()) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permissions, PERMISSIONS_CODE);
            }
            return;
        }
        // A null looper makes the fused client deliver callbacks on the calling thread's looper,
        // here the main thread.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
    }

    private void stopLocationUpdates() {
        if (mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    /**
     * Only the GPS provider is checked; a device with network location alone gets false and the
     * enable-GPS dialog.
     */
    public boolean locationEnabled() {
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps_enabled) {
            buildAlertMessageNoGps();
            return false;
        }
        return true;
    }

    /**
     * Confirming opens the system location source settings; cancel does nothing.
     */
    private void buildAlertMessageNoGps() {
        AlertUtils.showWithTwoButton(getContext(), R.string.location_enable_title, getString(R.string.location_enable_request_message), R.string.ok, R.string.cancel, new AlertUtils.CallBack() {
            @Override
            public void onYes() {
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }

            @Override
            public void onNo() {

            }
        });
    }

    /**
     * The fix is stored before geocoding, so it is kept for saving even when the lookup fails.
     */
    private void makeUseOfNewLocation(Location location) {
        gpsLocation = location;
        Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
        try {
            // At most one address is asked for; a found address becomes "locality, country name",
            // and no result gives an empty string.
            List<Address> addresses = geocoder.getFromLocation(
                    location.getLatitude(), location.getLongitude(), 1);
            String neededLocation = addresses.size() > 0 ? addresses.get(0).getLocality() + ", " +
                    addresses.get(0).getCountryName() : "";
            // Writes straight into the location row's data at the index given by its type, then
            // refreshes the whole list so the row redraws.
            adapterEdit.getData().get(ProfileEditItem.ProfileItemType.LOCATION.getValue()).setContent(neededLocation);
            adapterEdit.notifyDataSetChanged();
            ToastUtils.showLongMessage(R.string.location_set);
        } catch (IOException e) {
            // On a geocoder I/O error, an alert and a toast are shown and the row gets fixed text
            // while the stored fix stays as it is.
            AlertUtils.showOk(getContext(), R.string.geocoder_error_title, R.string.geocoder_error, () -> {
            });
            ToastUtils.showLongMessage(R.string.geocoder_error);
            adapterEdit.getData()
                    .get(ProfileEditItem.ProfileItemType.LOCATION.getValue())
                    .setContent("Location retrieved");
            adapterEdit.notifyDataSetChanged();
            e.printStackTrace();
        }
    }

    /**
     * permissions and grantResults are parallel arrays read by the same index; only the coarse
     * location entry triggers anything.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSIONS_CODE) {
            for (int x = 0; x < permissions.length; x++) {
                String permission = permissions[x];
                int state = grantResults[x];
                switch (permission) {
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        // A grant restarts the flow through startGetUserLocation, which goes on
                        // only in edit mode and skips the explanation dialog once it has been
                        // shown.
                        if (state == PackageManager.PERMISSION_GRANTED) {
                            startGetUserLocation(null);
                        } else {
                            // After a denial, this dialog can request coarse location alone again
                            // under the same code, bringing the result back into this method.
                            AlertUtils.showWithTwoButton(getContext(), R.string.location_title, R.string.location_cancled_message, R.string.no, R.string.yes, new AlertUtils.CallBack() {
                                @Override
                                public void onYes() {
                                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSIONS_CODE);
                                }

                                @Override
                                public void onNo() {
                                }
                            });
                        }
                        break;
                }

            }

        }

    }

}
