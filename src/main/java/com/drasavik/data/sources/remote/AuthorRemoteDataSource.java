/*
 * Supplies top-author lists by forwarding to the books manager of the shared ApiManager and
 * returning its paged Observable responses unchanged. One lazily created instance is reused for
 * every call.
 */
package com.drasavik.data.sources.remote;

import com.drasavik.data.AuthorContract;
import com.drasavik.data.datamodels.Author;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

import io.reactivex.Observable;

public class AuthorRemoteDataSource implements AuthorContract {
    private static AuthorRemoteDataSource instance;

    public static AuthorRemoteDataSource getInstance() {
        if (instance == null)
            instance = new AuthorRemoteDataSource();
        return instance;
    }

    private AuthorRemoteDataSource() {

    }
    @Override
    public Observable<BaseResponse<PagedDataModel<Author>>> getTopAuthors(String startDate, String endDate) {
        return ApiManager.getInstance().getApiBooksManager().getTopAuthors(startDate,endDate);
    }

    /**
     * This overload passes page and pageSize straight through, while the two-argument form leaves
     * paging to the books manager's own overload. The date strings are forwarded as given, with no
     * parsing here.
     */
    @Override
    public Observable<BaseResponse<PagedDataModel<Author>>> getTopAuthors(String startDate, String endDate, long page, long pageSize) {
        return ApiManager.getInstance().getApiBooksManager().getTopAuthors(startDate,endDate,page,pageSize);
    }
}
