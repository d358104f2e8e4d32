/*
 * Acts as a single registry of API manager objects, one for each remote area: books, stories,
 * users, refill, notifications, contact, comments and config. The constructor builds all eight
 * eagerly, and the plain getters hand back those same instances. The getFake methods instead build
 * a fresh instance with a true constructor argument on each call. Data sources reach every remote
 * call through getInstance(), so the first such call constructs all eight managers.
 */
package com.drasavik.data.sources.remote;

import com.drasavik.data.sources.remote.api.ApiBooksManager;
import com.drasavik.data.sources.remote.api.ApiCommentsManager;
import com.drasavik.data.sources.remote.api.ApiConfigManager;
import com.drasavik.data.sources.remote.api.ApiContactManager;
import com.drasavik.data.sources.remote.api.ApiNotificationsManager;
import com.drasavik.data.sources.remote.api.ApiRefillManager;
import com.drasavik.data.sources.remote.api.ApiStoriesManager;
import com.drasavik.data.sources.remote.api.ApiUsersManager;

public class ApiManager {
    private ApiBooksManager booksManager;
    private ApiStoriesManager storiesManager;
    private ApiUsersManager usersManager;
    private ApiRefillManager refillManager;
    private ApiNotificationsManager notificationsManager;
    private ApiContactManager contactManager;
    private ApiCommentsManager commentsManager;
    private ApiConfigManager configsManager;

    /**
     * Lazily created shared instance; it is null until getInstance is first called.
     */
    private static ApiManager instance;
    public static ApiManager getInstance(){
        if(instance == null)
            instance = new ApiManager();
        return instance;
    }

    /**
     * Public, so code may create further ApiManager objects with their own manager sets, separate
     * from the shared instance.
     */
    public ApiManager() {
        booksManager = new ApiBooksManager();
        storiesManager = new ApiStoriesManager();
        usersManager = new ApiUsersManager();
        refillManager = new ApiRefillManager();
        notificationsManager = new ApiNotificationsManager();
        contactManager = new ApiContactManager();
        commentsManager = new ApiCommentsManager();
        configsManager = new ApiConfigManager();
    }

    public ApiStoriesManager getApiStoriesManager() {
        return storiesManager;
    }

    /**
     * Returns a new ApiStoriesManager built with true on every call, so repeated calls never share
     * an object and never return the storiesManager field.
     */
    public ApiStoriesManager getFakeApiStoriesManager(){ return new ApiStoriesManager(true); }

    public ApiUsersManager getApiUsersManager() {
        return usersManager;
    }

    public ApiUsersManager getFakeApiUserManager(){
        return new ApiUsersManager(true);
    }

    public ApiRefillManager getApiRefillManager() {
        return refillManager;
    }

    public ApiRefillManager getFakeApiRefillManager() {
        return new ApiRefillManager(true);
    }

    public ApiNotificationsManager getApiNotificationsManager() {
        return notificationsManager;
    }

    public ApiNotificationsManager getFakeApiNotificationsManager() {
        return new ApiNotificationsManager(true);
    }

    public ApiContactManager getApiContactManager() {
        return contactManager;
    }

    public ApiContactManager getFakeApiContactManager() {
        return new ApiContactManager(true);
    }

    public ApiCommentsManager getApiCommentsManager() {
        return commentsManager;
    }

    public ApiCommentsManager getFakeApiCommentsManager() {
        return new ApiCommentsManager(true);
    }

    public ApiBooksManager getApiBooksManager(){
        return booksManager;
    }

    public ApiBooksManager getFakeApiBooksManager(){
        return new ApiBooksManager(true);
    }
    /**
     * Unlike the other managers in this class, the config manager has no getFake counterpart.
     */
    public ApiConfigManager getApiAppConfigManager(){
        return configsManager;
    }
}
