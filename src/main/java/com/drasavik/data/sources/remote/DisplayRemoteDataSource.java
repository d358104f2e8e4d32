/*
 * Serves category, language, what's-new and article listings by forwarding each call to the books
 * manager of the shared ApiManager. The no-argument getWhatsNew and getArticles leave paging to
 * the manager. Their overloads pass page and pageSize through unchanged, and one getWhatsNew
 * overload also passes a categoryId. Languages come back as a Single and everything else as an
 * Observable.
 */
package com.drasavik.data.sources.remote;

import com.drasavik.data.DisplayContract;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.Language;
import com.drasavik.data.datamodels.NewAndArticle;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class DisplayRemoteDataSource implements DisplayContract {
    private static DisplayRemoteDataSource instance;

    /**
     * Lazily creates the one shared instance on first use and returns it on every later call.
     */
    public static DisplayRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new DisplayRemoteDataSource();
        }
        return instance;
    }

    private DisplayRemoteDataSource(){

    }

    @Override
    public Observable<BaseResponse<List<Category>>> getListCategory() {
        return ApiManager.getInstance().getApiBooksManager().getListCategory();
    }



    @Override
    public Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getWhatsNew() {
        // The contract's getWhatsNew maps onto the manager's getWhatNew, and the paged overloads
        // below use the same manager method family.
        return ApiManager.getInstance().getApiBooksManager().getWhatNew();
    }

    @Override
    public Single<BaseResponse<List<Language>>> getListLanguages() {
        return ApiManager.getInstance().getApiBooksManager().getListLanguages();
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getArticles() {
        return ApiManager.getInstance().getApiBooksManager().getArticles();
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getWhatsNew(long categoryId, long page, long pageSize) {
        return ApiManager.getInstance().getApiBooksManager().getWhatNew(categoryId,page,pageSize);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getWhatsNew(long page, long pageSize) {
        return ApiManager.getInstance().getApiBooksManager().getWhatNew(page,pageSize);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getArticles(long page, long pageSize) {
        return ApiManager.getInstance().getApiBooksManager().getArticles(page,pageSize);
    }

}
