/*
 * Answers HTTP calls locally with canned JSON instead of going to a server. It picks a body string
 * by the request's path and builds a 200 response around it. The bodies are read once, at class
 * load, from JsonDataSource into static constants. It never calls chain.proceed, so once this
 * interceptor is on a client, no request it handles reaches the network. Paths it does not know
 * still get a 200, but with an empty body.
 */
package com.drasavik.data.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FakeInterceptor implements Interceptor {
    private static final String TAG = "FakeInterceptor";


    /**
     * Static finals copy JsonDataSource's values when the class is loaded, so later changes to
     * those fields are not seen here.
     */
    private static final String PROFILE_USER_RECOMMENDS = JsonDataSource.jsonUserRecommends;
    private static final String PROFILE_ACCOUNT = JsonDataSource.jsonAccount;

    private static final String BOOK_BY_CATEGORY = JsonDataSource.jsonBookByCategory;
    private static final String BOOK_TRENDING = JsonDataSource.jsonTrending;
    private static final String BOOK_STAFF_PICK = JsonDataSource.jsonStaffPick;
    private static final String BOOK_RECOMMENDS = JsonDataSource.jsonRecommends;
    private static final String BOOK_BEST_SELLING = JsonDataSource.jsonBestSelling;
    private static final String BOOK_TOP_BOOKS = JsonDataSource.jsonTopBook;
    private static final String BOOK_TOP_AUTHORS = JsonDataSource.jsonTopAuthor;

    private static final String LIBRARY_READING_LIST = JsonDataSource.jsonReadingList;
    private static final String LIBRARY_MY_LIBRARY = JsonDataSource.jsonMyLibrary;
    private static final String LIBRARY_MY_WORKS = JsonDataSource.jsonMyWorks;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Stays empty when no branch matches, which makes the reply an empty JSON body with status
        // 200.
        String responseString = "";

        // encodedPath leaves out the host and the query, so "/api/books/trending?page=2" still
        // matches the trending branch.
        String path = chain.request().url().encodedPath();

        if (path.equalsIgnoreCase("/api/users/profile/recommendsTab")){
            responseString = PROFILE_USER_RECOMMENDS;

        } else if (path.equalsIgnoreCase("/api/users/me")){
            responseString = PROFILE_ACCOUNT;

        } else if (path.startsWith("/api/books/categories/getCategory/")){
            responseString = BOOK_BY_CATEGORY;

        } else if (path.equalsIgnoreCase("/api/books/trending")){
            responseString = BOOK_TRENDING;

        } else if (path.equalsIgnoreCase("/api/books/staff-pick")){
            responseString = BOOK_STAFF_PICK;

        } else if (path.equalsIgnoreCase("/api/books/recommends")){
            responseString = BOOK_RECOMMENDS;

        } else if (path.equalsIgnoreCase("/api/books/best-selling")){
            responseString = BOOK_BEST_SELLING;

        } else if (path.equalsIgnoreCase("/api/books/tops")){
            responseString = BOOK_TOP_BOOKS;

        } else if (path.equalsIgnoreCase("/api/books/authors/tops")){
            responseString = BOOK_TOP_AUTHORS;

        } else if (path.equalsIgnoreCase("/api/users/reading-list")){
            responseString = LIBRARY_READING_LIST;

        } else if (path.equalsIgnoreCase("/api/users/profile/myWorksTab")){
            responseString = LIBRARY_MY_WORKS;

        } else if (path.equalsIgnoreCase("/api/users/profile/myLibraryTab")){
            responseString = LIBRARY_MY_LIBRARY;
        }




        // The status message is set to the same text as the body, and the content-type header is
        // also set explicitly alongside the body's media type.
        return new Response.Builder()
                .code(200)
                .message(responseString)
                .request(chain.request())
                .protocol(Protocol.HTTP_1_0)
                .body(
                        ResponseBody.create(
                                MediaType.parse("application/json"),
                                responseString.getBytes()
                        )

                )
                .addHeader("content-type", "application/json")
                .build();
    }
}
