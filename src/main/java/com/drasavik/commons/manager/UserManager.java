/*
 * Keeps the signed-in Account in memory and mirrors it as JSON under the ACCOUNT_INFO preference
 * key. The no-argument constructor, which getInstance uses, restores that JSON on first access.
 * setAccount, updateUser and saveToSharedPref write it back. clearAccount stores an empty string,
 * so a later restore leaves the account null. getId, getEmail and getAccessToken return 0 or an
 * empty string when no account or user is present.
 */
package com.drasavik.commons.manager;

import android.text.TextUtils;

import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.SharedPrefsUtils;
import com.drasavik.data.datamodels.Account;
import com.drasavik.data.datamodels.User;

import java.io.File;

public class UserManager {


    public static final String OLD_USER_SESSION = "session";
    public static final String OLD_USER_ID = "id";
    public static final String OLD_USER_EMAIL = "email";
    public static final String OLD_USER_NAME = "name";


    private static UserManager instance;
    private Account account;

    /**
     * An empty or missing ACCOUNT_INFO string skips parsing and leaves account null.
     */
    public UserManager() {
        if(!TextUtils.isEmpty(SharedPrefsUtils.getInstance().getString("ACCOUNT_INFO"))){
            this.account = JsonUtils.getInstance().getGson().fromJson(SharedPrefsUtils.getInstance().getString("ACCOUNT_INFO"), Account.class);
        }
    }

    public static UserManager getInstance() {
        if (instance == null)
            instance = new UserManager();
        return instance;
    }

    /**
     * Sets the account without writing it to preferences.
     */
    public UserManager(Account account) {
        this.account = account;
    }

    public long getId() {
        if (hasLogin()) {
            return getAccount().getUser().getId();
        }
        return 0;
    }

    public String getEmail() {
        if (hasLogin()) {
            return getAccount().getUser().getEmail();
        }
        return "";
    }

    public boolean hasLogin() {
        return getAccount() != null && getAccount().getUser() != null;
    }


    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
        saveToSharedPref();
    }

    public void saveToSharedPref() {
        SharedPrefsUtils.getInstance().setString("ACCOUNT_INFO", JsonUtils.getInstance().getGson().toJson(account));
    }

    /**
     * Writing an empty string rather than JSON for null makes the constructor's isEmpty check skip
     * parsing.
     */
    public void clearAccount() {
        this.account = null;
        SharedPrefsUtils.getInstance().setString("ACCOUNT_INFO", "");
    }

    public User getUser(){
        if(getAccount() != null){
            return getAccount().getUser();
        }
        return null;
    }

    /**
     * Prefixes the raw token for an Authorization value, for example "abc" becomes "Bearer abc".
     */
    public String getAccessToken() {
        if(getAccount() != null && !TextUtils.isEmpty(getAccount().getAccessToken())){
            return "Bearer " + getAccount().getAccessToken();
        }
        return "";
    }

    /**
     * Does nothing when no account exists, so a user cannot be saved without one.
     */
    public void updateUser(User user) {
        if(account == null){
            return;
        }
        this.account.setUser(user);
        SharedPrefsUtils.getInstance().setString("ACCOUNT_INFO", JsonUtils.getInstance().getGson().toJson(account));
    }

    /**
     * Uses getId, so with no login the path ends in "0" plus the separator.
     */
    public String getUserDirs() {
        return Constants.APP_DIR + getId() + File.separator;
    }
}
