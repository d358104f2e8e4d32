/*
 * Forwards both top-author queries to the AuthorContract given at construction. It holds a static
 * instance that getInstance builds lazily and that the constructor overwrites.
 */
package com.drasavik.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drasavik.data.datamodels.Author;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

import io.reactivex.Observable;

public class AuthorRepository implements AuthorContract {

    @Nullable
    private static AuthorRepository instance = null;

    @NonNull
    private final AuthorContract remote;

    /**
     * Later calls ignore the argument and return whatever instance was stored last.
     */
    public static AuthorRepository getInstance(@NonNull AuthorContract remote) {
        if (instance == null) {
            instance = new AuthorRepository(remote);
        }
        return instance;
    }

    public AuthorRepository(@NonNull AuthorContract remote) {
        this.remote = remote;

        // Constructing with new replaces the instance getInstance returns.
        instance = this;
    }


    @Override
    public Observable<BaseResponse<PagedDataModel<Author>>> getTopAuthors(String period, String range) {
        return remote.getTopAuthors(period, range);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<Author>>> getTopAuthors(String period, String range, long offset, long limit) {
        return remote.getTopAuthors(period, range, offset, limit);
    }
}
