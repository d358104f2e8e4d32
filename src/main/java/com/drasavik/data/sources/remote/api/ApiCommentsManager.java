/*
 * Wraps the ApiComments Retrofit interface for posting, replying to, liking, deleting and listing
 * comments on a book. Each method forwards to the service, usually adding the access token. The
 * service is built once per init, from the fake or the real Retrofit instance.
 */
package com.drasavik.data.sources.remote.api;

import com.drasavik.data.datamodels.Comment;
import com.drasavik.data.datamodels.MentionedUser;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelReplyComment;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;
import com.drasavik.data.sources.remote.api.services.ApiComments;

import io.reactivex.Flowable;

import java.util.List;

public class ApiCommentsManager extends ApiBaseManager {


    /**
     * Set by init; every method reads it, so init must have run first.
     */
    ApiComments service;

    public ApiCommentsManager() {
        this.init(false);
    }

    public ApiCommentsManager(boolean isUsingFake) {
        this.init(isUsingFake);
    }

    /**
     * A true flag selects the fake Retrofit instance; otherwise the real one is used.
     */
    public void init(boolean isUsingFake) {
        if (isUsingFake) {
            service = getFakeRetrofitInstance().create(ApiComments.class);
        } else {
            service = getRetrofitInstance().create(ApiComments.class);
        }
    }



    public Flowable<BaseResponse<Comment>> replyComment(ApiModelReplyComment data) {
        return service.replyComment(getTokenHeader(), data);
    }

    /**
     * Calls the service overload that takes no token, so the comments are requested without the
     * user's access token.
     */
    public Flowable<BaseResponse<PagedDataModel<Comment>>> getCommentsByBookNoUser(long bookId, long page, long size) {
        return service.getCommentsByBook(bookId ,page, size);
    }

    /**
     * Lists the users who commented on the book, requested without the access token.
     */
    public Flowable<BaseResponse<List<MentionedUser>>> getListOfCommentedUser(long bookId) {
        return service.getListOfCommentedUser(bookId);
    }

    public Flowable<BaseResponse<PagedDataModel<Comment>>> getCommentsByBook(long bookId, long page, long size) {
        return service.getCommentsByBook(getTokenHeader(), bookId, page, size);
    }

    /**
     * Posts a top-level comment; replyComment above sends the same model type to its own service
     * method.
     */
    public Flowable<BaseResponse<Comment>> comment(ApiModelReplyComment data) {
        return service.comment(getTokenHeader(), data);
    }

    public Flowable<BaseResponse> deleteComment(Long id) {
        return service.deleteComment(getTokenHeader(), id);
    }

    public Flowable<BaseResponse<Comment>> likeComment(long commentId) {
        return service.likeComment(getTokenHeader(), commentId);
    }


}
