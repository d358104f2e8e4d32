/*
 * Implements the comment contract by passing every call to the remote implementation and returning
 * its stream unchanged. Local and remote implementations are injected at construction. One shared
 * instance lives in a static field that both getInstance and the constructor write.
 */
package com.drasavik.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drasavik.data.datamodels.Comment;
import com.drasavik.data.datamodels.MentionedUser;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelReplyComment;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

import io.reactivex.Flowable;

import java.util.List;

public class CommentRepository implements CommentContract {
    @Nullable
    private static CommentRepository instance;
    @NonNull
    private final CommentContract local;
    @NonNull
    private final CommentContract remote;

    // initialize
    public static CommentRepository getInstance(@NonNull CommentContract localRepository,
                                                @NonNull CommentContract remoteRepository) {
        // Later calls return the stored instance and drop their arguments, even if the arguments
        // differ.
        if (instance == null) {
            instance = new CommentRepository(localRepository, remoteRepository);
        }
        return instance;
    }

    // pass your preference in the parameter(Webservice or Local Database)
    public CommentRepository(CommentContract local, CommentContract remote) {
        this.local = local;
        this.remote = remote;
        // Direct construction also replaces the shared instance, so getInstance afterwards returns
        // this object.
        instance = this;
    }

    @Override
    public Flowable<BaseResponse<PagedDataModel<Comment>>> getCommentsByBook(long bookId, long page, long perPage) {
        return this.remote.getCommentsByBook(bookId, page, perPage);
    }

    @Override
    public Flowable<BaseResponse<PagedDataModel<Comment>>> getCommentsByBookNoUser(long bookId, long page, long perPage) {
        return remote.getCommentsByBookNoUser(bookId, page, perPage);
    }

    @Override
    public Flowable<BaseResponse<Comment>> likeComment(long id) {
        // The response carries a Comment payload as returned by the remote source.
        return remote.likeComment(id);
    }

    @Override
    public Flowable<BaseResponse> deleteComment(long commentId) {
        // Deletion yields a raw BaseResponse with no typed payload.
        return remote.deleteComment(commentId);
    }

    @Override
    public Flowable<BaseResponse<Comment>> replyComment(ApiModelReplyComment apiModelReplyComment) {
        return remote.replyComment(apiModelReplyComment);
    }

    @Override
    public Flowable<BaseResponse<Comment>> comment(ApiModelReplyComment apiModelReplyComment) {
        return remote.comment(apiModelReplyComment);
    }

    @Override
    public Flowable<BaseResponse<List<MentionedUser>>> getListOfCommentedUser(long bookId) {
        return remote.getListOfCommentedUser(bookId);
    }

}
