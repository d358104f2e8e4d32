/*
 * Drives a phone-verification screen: it checks the number and OTP typed in, sends them through
 * the user repository on the io scheduler, and turns each reply into view calls on the ui
 * scheduler. requestOTPfor must succeed before the OTP entry block is shown, and submitOtp then
 * sends the code. A successful submit marks the shared User as verified and posts an
 * AccountVerifiedEvent on the default EventBus. Every pending request is held in one
 * CompositeDisposable that unSubscribe clears, and a counter field diverts some repeat OTP
 * requests to a do-not-disturb prompt.
 */
package com.drasavik.features.VerifyOtp;

import android.util.Log;

import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.eventbus.AccountVerifiedEvent;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.WebUtil;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.User;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class VerifyOtpPresenter extends AbsPresenter implements VerifyOtpContract.Presenter {


    private UserRepository userRepository;
    private VerifyOtpContract.View view;
    private BaseSchedulerProvider baseSchedulerProvider;
    private CompositeDisposable compositeDisposable;
    private User user;
    /**
     * Throttles OTP requests. At 0 a request goes out and the value becomes 1. At 1 the next
     * request shows the do-not-disturb prompt instead and sets it to -1. The following two
     * requests then go out (-1 to 0, 0 to 1) before the prompt appears again.
     */
    private int otpRequestCountFlag = 0;



    public VerifyOtpPresenter(VerifyOtpContract.View view, UserRepository userRepository, BaseSchedulerProvider baseSchedulerProvider, User user) {
        this.view = view;
        this.userRepository = userRepository;
        this.baseSchedulerProvider = baseSchedulerProvider;
        this.compositeDisposable = new CompositeDisposable();
        this.user = user;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() disposes every in-flight request so no callback reaches the view afterwards, but
        // unlike dispose() it leaves the container usable for requests added later.
        compositeDisposable.clear();
    }

    @Override
    public void start() {
        // The code entry stays hidden until an OTP request succeeds and requestOTPfor shows it.
        view.hideEnterOTPblock();
    }

    @Override
    public void finish() {

    }

    @Override
    public void requestOTPfor(String num) {

        if(num!=null && !num.isEmpty()){
            // When the view is null the counter stays at 1 and the method still returns, so every
            // later call is blocked here until a view is present.
            if(otpRequestCountFlag==1){
                if(view!=null){
                    view.showCheckDoNotDisturb();
                    otpRequestCountFlag =-1;
                }
                return;
            }else {
                otpRequestCountFlag++;
            }
            view.showProgressBar(true);
            // Network work runs on the io scheduler and both callbacks run on the ui scheduler,
            // because they call the view.
            Disposable disposable = userRepository.verifyPhoneOtp(num)
                    .subscribeOn(baseSchedulerProvider.io())
                    .observeOn(baseSchedulerProvider.ui())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            if(baseResponse.isSuccess()){
                                view.hideStartVerification();
                                view.hideChangePhoneNumberBlock();
                                view.setRequestOtpDelay(30000, 1000);
                                view.showEnterOTPblock();
                            }else {
                                String errMessage = baseResponse.getMessage();
                                // A failed reply with no message falls back to fixed text.
                                view.showErrorDialog("An error occurred", errMessage == null ? "Otp request failed." : errMessage);
                            }
                            // Both branches of the success callback and the error callback hide
                            // the progress bar, so every finished request clears it.
                            view.showProgressBar(false);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A non-2XX reply is expected to carry a BaseResponse in its error
                            // body, which is parsed to show the server's own message. A null body,
                            // unreadable JSON or a null parse result throws inside the try and
                            // falls back to the generic dialog. If the parsed body reports
                            // success, no dialog is shown at all.
                            if (throwable instanceof HttpException) {
                                // We had non-2XX http error
                                HttpException httpException = (HttpException) throwable;
                                ResponseBody body = httpException.response().errorBody();
                                try {
                                    BaseResponse response = JsonUtils.getInstance().getGson().fromJson(body.string(), BaseResponse.class);
                                    if (!response.isSuccess()) {
                                        view.showErrorDialog("An error occurred", response.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    view.showErrorDialog("An error occurred", "We could not process the OTP request , please try again");
                                }
                            } else {
                                throwable.printStackTrace();
                                Log.d("CHECKING", "ERROR!");
                                view.showErrorDialog("An error occurred", "We could not process the OTP request , please try again");
                            }
                            view.showProgressBar(false);
                        }
                    });
            compositeDisposable.add(disposable);
        }else {
            // Null or empty numbers return here without touching the request counter.
            view.showErrorDialog("Incorrect details","Phone number cannot be empty");
        }


    }

    @Override
    public void openHelpForDND() {
        // Opens a web help page through WebUtil for users sent to the do-not-disturb prompt.
        WebUtil.openWeb("https://support.example/support/solutions/articles/36000099364-how-to-enable-disable-dnd-for-your-number");

    }

    @Override
    public void submitOtp(String num, String OTP) {
        if(OTP!=null && !OTP.isEmpty()){
            int length = OTP.length();
            // Only the length is checked: five characters or fewer get a toast, while six or more
            // are sent whether or not they are digits.
            if(length<6){
                view.showToast("OTP should be 6 digits");
            }else {
                // The resend countdown is stopped before the request is made, whatever its
                // outcome.
                view.stopCountDown();
                view.showProgressBar(true);
                Disposable disposable = userRepository.submitPhoneOtp(num,OTP)
                        .subscribeOn(baseSchedulerProvider.io())
                        .observeOn(baseSchedulerProvider.ui())
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse baseResponse) throws Exception {
                                // Unlike requestOTPfor, the bar is hidden first, before the
                                // success view or the error dialog is shown.
                                view.showProgressBar(false);
                                if (baseResponse.isSuccess()) {
                                    view.showOtpSuccess();
                                    // The User given to the constructor is changed through its
                                    // setters, so the object carried by the event has both flags
                                    // set when subscribers on the default bus receive it.
                                    user.setPhoneVerified(true);
                                    user.setCanVoteWithoutVerification(true);
                                    AccountVerifiedEvent accountVerifiedEvent = new AccountVerifiedEvent();
                                    accountVerifiedEvent.setUser(user);
                                    EventBus.getDefault().post(accountVerifiedEvent);
                                } else {
                                    String errMessage = baseResponse.getMessage();
                                    view.showErrorDialog("An error occurred", errMessage==null?"verify Otp failed":errMessage);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Same error-body parsing as in requestOTPfor, with
                                // submit-specific fallback text.
                                if (throwable instanceof HttpException) {
                                    // We had non-2XX http error
                                    HttpException httpException = (HttpException) throwable;
                                    ResponseBody body = httpException.response().errorBody();
                                    try {
                                        BaseResponse response = JsonUtils.getInstance().getGson().fromJson(body.string(), BaseResponse.class);
                                        if (!response.isSuccess()) {
                                            view.showErrorDialog("An error occurred", response.getMessage());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        view.showErrorDialog("An error occurred", "We could not submit OTP, please try again");
                                    }
                                } else {
                                    throwable.printStackTrace();
                                    Log.d("CHECKING", "ERROR!");
                                    view.showErrorDialog("An error occurred", "We could not submit OTP, please try again");
                                }
                                view.showProgressBar(false);
                            }
                        });
                compositeDisposable.add(disposable);
            }

        }else {
            // A null OTP also ends here, so submitOtp never sends a request without a code.
            view.showToast("OTP cannot be empty");
        }


    }
}
