/*
 * Retrofit declarations for the comment endpoints: reading a book's comments page by page, listing
 * who commented, posting comments or replies, and liking, flagging or deleting a comment. Most
 * calls return an RxJava Flowable wrapping a BaseResponse, while one delete returns a plain
 * Retrofit Call with the raw body. Calls acting for a user take the Authorization value first, and
 * it is sent verbatim as the header.
 */
package com.drasavik.data.sources.remote.api.services;

import com.drasavik.data.datamodels.Comment;
import com.drasavik.data.datamodels.MentionedUser;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelReplyComment;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiComments {

    /**
     * Authenticated variant; page and page_size go into the query string, and the no-cache header
     * asks caches to revalidate instead of serving a stored page.
     */
    @GET("api/comments/{bookId}")
    @Headers("Cache-Control: no-cache")
    Flowable<BaseResponse<PagedDataModel<Comment>>> getCommentsByBook(
                                                                      @Header("Authorization") String token,
                                                                      @Path("bookId") long bookId,
                                                                      @Query("page") long page,
                                                                      @Query("page_size") long pageSize);

    /**
     * Same endpoint and paging without the Authorization header, for requests made with no token.
     */
    @GET("api/comments/{bookId}")
    @Headers("Cache-Control: no-cache")
    Flowable<BaseResponse<PagedDataModel<Comment>>> getCommentsByBook(
                                                                      @Path("bookId") long bookId,
                                                                      @Query("page") long page,
                                                                      @Query("page_size") long pageSize);

    @GET("api/comments/users/{bookId}")
    Flowable<BaseResponse<List<MentionedUser>>> getListOfCommentedUser(
                                                                       @Path("bookId") long bookId);

    /**
     * Posts to the same path with the same body type as replyComment, so any difference between a
     * new comment and a reply lies only in the body passed.
     */
    @POST("api/comments")
    Flowable<BaseResponse<Comment>> comment(
                                     @Header("Authorization") String Token,
                                     @Body ApiModelReplyComment postCommentRequest);

    @POST("api/comments")
    Flowable<BaseResponse<Comment>> replyComment(@Header("Authorization") String Token,
                                                 @Body ApiModelReplyComment replyComment);

    @POST("api/comments/{id}/like")
    Flowable<BaseResponse<Comment>> likeComment(@Header("Authorization") String token,
                                      @Path("id") long id);

    @POST("api/comments/{id}/flag")
    Flowable<BaseResponse<Comment>> flagComment(@Header("Authorization") String token,
                                      @Path("id") long id);

    /**
     * Declared with a raw BaseResponse, so the response payload gets no type here.
     */
    @POST("api/comments/{id}/delete")
    Flowable<BaseResponse> deleteComment(@Header("Authorization") String token,
                                         @Path("id") long id);

    /**
     * Overload of the POST delete above: it uses HTTP DELETE on the same path, takes the id as a
     * String, sends no Authorization header and returns an unexecuted Call whose ResponseBody the
     * caller must close.
     */
    @DELETE("api/comments/{id}/delete")
    Call<ResponseBody> deleteComment(@Path("id") String id);
}
