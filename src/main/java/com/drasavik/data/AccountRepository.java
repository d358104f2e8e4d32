/*
 * Implements both account contracts by delegating every call to the remote implementation given at
 * construction. The local implementation is stored but no method here calls it. A static instance
 * lets callers share one repository: getInstance builds it on the first call, and the constructor
 * also overwrites it.
 */
package com.drasavik.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drasavik.data.datamodels.Account;
import com.drasavik.data.sources.remote.api.apimodel.ApiBaseAnalyticsModel;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelAccessToken;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelEmail;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelLogin;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelRegister;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelSocialRegister;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

public class AccountRepository implements AccountRemoteContract, AccountLocalContract {

    /**
     * Set both by getInstance and by the constructor, so this holds the most recently constructed
     * repository.
     */
    @Nullable
    private static AccountRepository instance = null;

    @NonNull
    private final AccountRemoteContract accountRemoteImplementation;

    @NonNull
    private final AccountLocalContract accountLocalImplementation;

    /**
     * Arguments matter only while no instance exists. Later calls ignore them and return the
     * stored instance, even if it was built with different sources.
     */
    public static AccountRepository getInstance(
            @NonNull AccountRemoteContract accountRemoteImplementation,
            @NonNull AccountLocalContract accountLocalImplementation) {
        if (instance == null) {
            instance = new AccountRepository(accountRemoteImplementation, accountLocalImplementation);
        }
        return instance;
    }

    public AccountRepository(@NonNull AccountRemoteContract accountRemoteImplementation, @NonNull AccountLocalContract accountLocalImplementation) {
        this.accountRemoteImplementation = accountRemoteImplementation;
        this.accountLocalImplementation = accountLocalImplementation;

        // Direct construction with new also replaces the shared instance that getInstance returns.
        instance = this;
    }

    @Override
    public Observable<BaseResponse<Account>> login(ApiModelLogin login) {
        return accountRemoteImplementation.login(login);
    }

    @Override
    public Observable<BaseResponse<Account>> sessionlogin(String session) {
        return accountRemoteImplementation.sessionlogin(session);
    }

    @Override
    public Single<BaseResponse<String>> logout(ApiBaseAnalyticsModel accessToken) {
        return accountRemoteImplementation.logout(accessToken);
    }

    @Override
    public Observable<BaseResponse<Account>> register(ApiModelRegister register) {
        return accountRemoteImplementation.register(register);
    }


    @Override
    public Single<BaseResponse<Account>> socialRegister(ApiModelAccessToken accessToken) {
        return accountRemoteImplementation.socialRegister(accessToken);
    }

    @Override
    public Single<BaseResponse<Account>> socialRegister(ApiModelSocialRegister accessToken) {
        return accountRemoteImplementation.socialRegister(accessToken);
    }

    @Override
    public Single<BaseResponse<Account>> googleLogin(ApiModelAccessToken accessToken) {
        return accountRemoteImplementation.googleLogin(accessToken);
    }

    @Override
    public Single<BaseResponse<Account>> googleLogin(ApiModelSocialRegister accessToken) {
        return accountRemoteImplementation.googleLogin(accessToken);
    }

    @Override
    public Single<BaseResponse<String>> forgotPassword(ApiModelEmail email) {
        return accountRemoteImplementation.forgotPassword(email);
    }
}
