/*
 * Represents the local side of the comment contract, reachable only through a single lazily
 * created instance from getInstance. The private constructor blocks direct construction, so
 * callers reach it through the CommentContract methods for listing, liking, deleting, posting and
 * replying to comments and for listing mentioned users.
 */
package com.drasavik.data.sources.local;

import com.drasavik.data.CommentContract;
import com.drasavik.data.datamodels.Comment;
import com.drasavik.data.datamodels.MentionedUser;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelReplyComment;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

import io.reactivex.Flowable;

import java.util.List;

public class CommentsLocalDataSource implements CommentContract {

    private static CommentsLocalDataSource instance;

    /**
     * Creates the instance on the first call and hands back that same object on each later call.
     */
    public static CommentsLocalDataSource getInstance(){
        if (instance == null){
            instance = new CommentsLocalDataSource();
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private CommentsLocalDataSource(){

    }

    @Override
    public Flowable<BaseResponse<PagedDataModel<Comment>>> getCommentsByBook(long bookId, long page, long pageSize) {
        return null;
    }

    @Override
    public Flowable<BaseResponse<PagedDataModel<Comment>>> getCommentsByBookNoUser(long bookId, long page, long pageSize) {
        return null;
    }

    @Override
    public Flowable<BaseResponse<Comment>> likeComment(long bookId) {
        return null;
    }

    @Override
    public Flowable<BaseResponse> deleteComment(long commentId) {
        return null;
    }

    @Override
    public Flowable<BaseResponse<Comment>> comment(ApiModelReplyComment apiReply) {
        return null;
    }

    @Override
    public Flowable<BaseResponse<Comment>> replyComment(ApiModelReplyComment comment) {
        return null;
    }

    @Override
    public Flowable<BaseResponse<List<MentionedUser>>> getListOfCommentedUser(long id) {
        return null;
    }
}
