/*
 * Declares the comment operations: paged comment lists for a book, liking, deleting, replying to
 * or posting a comment, and listing the users who commented on a book. Each operation returns an
 * RxJava Flowable wrapping a BaseResponse.
 */
package com.drasavik.data;

import com.drasavik.data.datamodels.Comment;
import com.drasavik.data.datamodels.MentionedUser;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelReplyComment;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

import io.reactivex.Flowable;

import java.util.List;

public interface CommentContract {
    Flowable<BaseResponse<PagedDataModel<Comment>>> getCommentsByBook(long bookId,
                                                                      long page,
                                                                      long perPage);

    /**
     * Takes the same book id and page/perPage paging as getCommentsByBook, but it is a separate
     * operation.
     */
    Flowable<BaseResponse<PagedDataModel<Comment>>> getCommentsByBookNoUser(long bookId,
                                                                            long page,
                                                                            long perPage);

    Flowable<BaseResponse<Comment>> likeComment(long id);

    Flowable<BaseResponse> deleteComment(long commentId);

    /**
     * Replies and new top-level comments share the ApiModelReplyComment request type and both
     * return the resulting Comment.
     */
    Flowable<BaseResponse<Comment>> replyComment(ApiModelReplyComment apiModelReplyComment);

    Flowable<BaseResponse<Comment>> comment(ApiModelReplyComment apiModelReplyComment);

    Flowable<BaseResponse<List<MentionedUser>>> getListOfCommentedUser(long bookId);

}
