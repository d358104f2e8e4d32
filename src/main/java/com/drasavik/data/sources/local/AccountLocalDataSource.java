package com.drasavik.data.sources.local;

import com.drasavik.data.AccountLocalContract;

/**
 * Concrete implementation of the account data source.
 *
 *
 */
public class AccountLocalDataSource implements AccountLocalContract {

    private static AccountLocalDataSource instance = null;

    //region singleton
    public static AccountLocalDataSource getInstance(){
        if (instance == null){
            instance = new AccountLocalDataSource();
        }
        return instance;
    }
    //endregion singleton

    private AccountLocalDataSource(){

    }

}
