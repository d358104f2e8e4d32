/*
 * Routes comment operations to the comments manager of the shared ApiManager: listing by book,
 * liking, deleting, replying, posting and listing commented users. Every method returns the
 * manager's Flowable as is, adding nothing on top.
 */
package com.drasavik.data.sources.remote;

import com.drasavik.data.CommentContract;
import com.drasavik.data.datamodels.Comment;
import com.drasavik.data.datamodels.MentionedUser;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelReplyComment;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

import io.reactivex.Flowable;

import java.util.List;

public class CommentsRemoteDataSource implements CommentContract {
    /**
     * Shared instance built on the first getInstance call; the private constructor below prevents
     * any other.
     */
    private static CommentsRemoteDataSource instance;

    public static CommentsRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new CommentsRemoteDataSource();
        }
        return instance;
    }

    private CommentsRemoteDataSource(){
        // do nothing
    }

    @Override
    public Flowable<BaseResponse<PagedDataModel<Comment>>> getCommentsByBook(long bookId, long page, long pageSize) {
        return ApiManager.getInstance().getApiCommentsManager().getCommentsByBook(bookId,page,pageSize);
    }

    /**
     * Takes the same paging arguments as getCommentsByBook but calls the manager's separate NoUser
     * method. Page and pageSize are passed through without bounds checks here.
     */
    @Override
    public Flowable<BaseResponse<PagedDataModel<Comment>>> getCommentsByBookNoUser(long bookId, long page, long pageSize) {
        return ApiManager.getInstance().getApiCommentsManager().getCommentsByBookNoUser(bookId,page,pageSize);
    }

    @Override
    public Flowable<BaseResponse<Comment>> likeComment(long commentId) {
        return ApiManager.getInstance().getApiCommentsManager().likeComment(commentId);
    }

    /**
     * Returns a raw BaseResponse with no type argument, so anything read from its payload must be
     * cast by the caller.
     */
    @Override
    public Flowable<BaseResponse> deleteComment(long commentId) {
        return ApiManager.getInstance().getApiCommentsManager().deleteComment(commentId);
    }

    @Override
    public Flowable<BaseResponse<Comment>> replyComment(ApiModelReplyComment reply) {
        return ApiManager.getInstance().getApiCommentsManager().replyComment(reply);
    }

    /**
     * comment and replyComment take the same ApiModelReplyComment model and differ only in which
     * manager method they call.
     */
    @Override
    public Flowable<BaseResponse<Comment>> comment(ApiModelReplyComment reply) {
        return ApiManager.getInstance().getApiCommentsManager().comment(reply);
    }

    @Override
    public Flowable<BaseResponse<List<MentionedUser>>> getListOfCommentedUser(long userId) {
        return ApiManager.getInstance().getApiCommentsManager().getListOfCommentedUser(userId);
    }
}
