/*
 * Supplies the values subclasses attach to service calls: the current user's access token from
 * UserManager, a session seed from OkadaApp, and fixed platform and version strings.
 */
package com.drasavik.data.sources.remote.api;

import com.drasavik.OkadaApp;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.network.AbsApiManager;

public class ApiBaseManager extends AbsApiManager {

    @Override
    public String getTokenHeader() {
        return UserManager.getInstance().getAccessToken();
    }

    @Override
    public int getSessionSeed() {
        return OkadaApp.getSeedData();
    }

    @Override
    public String getAppPlatform(){
        return "Android";
    }

    @Override
    public String getAppVersion(){
        return "4.1.10";
    }
}
