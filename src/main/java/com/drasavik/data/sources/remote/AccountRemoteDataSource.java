/*
 * Implements the account contract as a pass-through to the users manager held by the shared
 * ApiManager. Each method looks up ApiManager.getInstance() at call time and returns the manager's
 * reactive stream unchanged, with no caching, mapping or error handling added here. Login, session
 * login and register return Observables, while the others return Singles.
 */
package com.drasavik.data.sources.remote;

import com.drasavik.data.AccountRemoteContract;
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

public class AccountRemoteDataSource implements AccountRemoteContract {

    /**
     * Single shared instance, created lazily by getInstance on its first call and reused
     * afterwards.
     */
    private static AccountRemoteDataSource instance;

    public static AccountRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new AccountRemoteDataSource();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private AccountRemoteDataSource() {
        // do nothing
    }

    @Override
    public Observable<BaseResponse<Account>> login(ApiModelLogin login) {
        return ApiManager.getInstance().getApiUsersManager().login(login);
    }

    @Override
    public Observable<BaseResponse<Account>> sessionlogin(String token) {
        return ApiManager.getInstance().getApiUsersManager().sessionlogin(token);
    }

    @Override
    public Single<BaseResponse<String>> logout(ApiBaseAnalyticsModel analyticsModel) {
        return ApiManager.getInstance().getApiUsersManager().logout(analyticsModel);
    }

    @Override
    public Observable<BaseResponse<Account>> register(ApiModelRegister register) {
        return ApiManager.getInstance().getApiUsersManager().register(register);
    }

    /**
     * Both socialRegister overloads route to the same loginFBAccount call on the users manager and
     * differ only in the request model type. Java overload resolution picks the manager method by
     * the argument's static type.
     */
    @Override
    public Single<BaseResponse<Account>> socialRegister(ApiModelAccessToken accessToken) {
        return ApiManager.getInstance().getApiUsersManager().loginFBAccount(accessToken);
    }

    @Override
    public Single<BaseResponse<Account>> socialRegister(ApiModelSocialRegister accessToken) {
        return ApiManager.getInstance().getApiUsersManager().loginFBAccount(accessToken);
    }

    /**
     * Like socialRegister, googleLogin has two overloads that accept either an access-token model
     * or a social-register model and pass it through unchanged.
     */
    @Override
    public Single<BaseResponse<Account>> googleLogin(ApiModelAccessToken accessToken) {
        return ApiManager.getInstance().getApiUsersManager().googleLogin(accessToken);
    }

    @Override
    public Single<BaseResponse<Account>> googleLogin(ApiModelSocialRegister accessToken) {
        return ApiManager.getInstance().getApiUsersManager().googleLogin(accessToken);
    }

    @Override
    public Single<BaseResponse<String>> forgotPassword(ApiModelEmail email) {
        return ApiManager.getInstance().getApiUsersManager().forgotPassword(email);
    }
}
