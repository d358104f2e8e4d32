/*
 * Supplies the tag list by forwarding to the books manager of ApiManager's shared instance, as a
 * Single that emits the server's wrapped response once.
 */
package com.drasavik.data.sources.remote;

import com.drasavik.data.TagContract;
import com.drasavik.data.datamodels.Tag;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

import io.reactivex.Single;

import java.util.List;

public class TagRemoteDataSource implements TagContract {
    private static TagRemoteDataSource instance;

    public static TagRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new TagRemoteDataSource();
        }
        return instance;
    }

    private TagRemoteDataSource() {

    }

    /**
     * The tags come from the books manager rather than a tag-specific one, and the response is
     * returned still wrapped.
     */
    @Override
    public Single<BaseResponse<List<Tag>>> getListTags() {
        return ApiManager.getInstance().getApiBooksManager().getListTags();
    }


}
