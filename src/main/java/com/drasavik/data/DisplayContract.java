/*
 * Declares read operations for categories, languages, new items and articles. The new-item and
 * article lists come in unpaged and paged forms, and getWhatsNew also has a category-filtered
 * form.
 */
package com.drasavik.data;

import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.Language;
import com.drasavik.data.datamodels.NewAndArticle;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface DisplayContract {
    Observable<BaseResponse<List<Category>>> getListCategory();

    Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getWhatsNew();

    /**
     * Languages come back as a Single, which emits one response or an error, unlike the Observable
     * streams of the other calls.
     */
    Single<BaseResponse<List<Language>>> getListLanguages();

    Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getArticles();

    Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getWhatsNew(long categoryId, long page, long perPage);

    Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getWhatsNew(long page, long perPage);

    Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getArticles(long page, long perPage);
}
