/*
 * Declares one operation that fetches all tags as a Single emitting a wrapped list.
 */
package com.drasavik.data;

import com.drasavik.data.datamodels.Tag;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

import io.reactivex.Single;

import java.util.List;

public interface TagContract {

    Single<BaseResponse<List<Tag>>> getListTags();

}
