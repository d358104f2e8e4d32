/*
 * Implements the display contract by forwarding every call to one injected implementation and
 * returning its stream unchanged. It keeps a single shared instance in a static field, written
 * both by getInstance and by the constructor, so the most recent construction is the one later
 * lookups see.
 */
package com.drasavik.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.Language;
import com.drasavik.data.datamodels.NewAndArticle;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class DisplayRepository implements DisplayContract {
    @Nullable
    private static DisplayRepository instance;
    @NonNull
    private final DisplayContract displayImplementation;

    // initialize
    public static DisplayRepository getInstance(@NonNull DisplayContract displayRepository) {
        // Later calls ignore their argument and return the stored instance.
        if (instance == null) {
            instance = new DisplayRepository(displayRepository);
        }
        return instance;
    }

    // pass your preference in the parameter(Webservice or Local Database)
    public DisplayRepository(DisplayContract displayRepository) {
        this.displayImplementation = displayRepository;
        // A repository created with new replaces any instance already stored.
        instance = this;
    }

    @Override
    public Observable<BaseResponse<List<Category>>> getListCategory() {
        return displayImplementation.getListCategory();
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getWhatsNew() {
        return displayImplementation.getWhatsNew();
    }

    @Override
    public Single<BaseResponse<List<Language>>> getListLanguages() {
        // Stays a Single, so subscribers receive exactly one value or an error, not a stream.
        return displayImplementation.getListLanguages();
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getArticles() {
        return displayImplementation.getArticles();
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getWhatsNew(long categoryId, long page, long perPage) {
        // categoryId is forwarded ahead of the page and perPage pair; the two-argument overload
        // below omits it.
        return displayImplementation.getWhatsNew(categoryId, page, perPage);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getWhatsNew(long page, long perPage) {
        return displayImplementation.getWhatsNew(page, perPage);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getArticles(long page, long perPage) {
        return displayImplementation.getArticles(page, perPage);
    }
}
