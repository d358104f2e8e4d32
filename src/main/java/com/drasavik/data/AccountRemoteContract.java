/*
 * Declares the remote account operations: password login, session login, logout, registration,
 * social registration, Google login and password reset. Each returns an RxJava Observable or
 * Single of a BaseResponse, wrapping an Account or a String.
 */
package com.drasavik.data;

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

public interface AccountRemoteContract {

    Observable<BaseResponse<Account>> login(ApiModelLogin login);

    /**
     * Takes a single string, named phoneId here. AccountRepository forwards its session argument
     * into this parameter.
     */
    Observable<BaseResponse<Account>> sessionlogin(String phoneId);

    Single<BaseResponse<String>> logout(ApiBaseAnalyticsModel accessToken);

    Observable<BaseResponse<Account>> register(ApiModelRegister register);

    Single<BaseResponse<Account>> socialRegister(ApiModelAccessToken accessToken);

    /**
     * This overload and its pair differ only in payload type, so the argument's static type picks
     * the variant. googleLogin below is split the same way.
     */
    Single<BaseResponse<Account>> socialRegister(ApiModelSocialRegister accessToken);

    Single<BaseResponse<Account>> googleLogin(ApiModelAccessToken accessToken);

    Single<BaseResponse<Account>> googleLogin(ApiModelSocialRegister accessToken);

    Single<BaseResponse<String>> forgotPassword(ApiModelEmail email);

}
