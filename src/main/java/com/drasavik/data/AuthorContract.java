/*
 * Remote queries for top authors over a period and range, either with default paging or with an
 * explicit offset and limit. Results come wrapped in a BaseResponse of a PagedDataModel.
 */
package com.drasavik.data;

import com.drasavik.data.datamodels.Author;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

import io.reactivex.Observable;

public interface AuthorContract {

    Observable<BaseResponse<PagedDataModel<Author>>> getTopAuthors(String period,String range);

    Observable<BaseResponse<PagedDataModel<Author>>> getTopAuthors(String period,String range,long offset,long limit);


}
