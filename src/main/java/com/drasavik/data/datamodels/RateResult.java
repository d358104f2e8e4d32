/*
 * Carries the outcome of rating a book: the book and user ids, the rating given and the book's
 * average rating. Gson maps these from the snake_case JSON keys, and getters expose them
 * read-only.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

public class RateResult {

    @SerializedName("book_id")
    private long bookId;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("rating")
    private float rating;
    @SerializedName("average_rating")
    private float averageRating;

    /**
     * The long rating and average are widened to float, so this constructor only takes whole
     * numbers, e.g. 4 is stored as 4.0f.
     */
    public RateResult(long bookId, long userId, long rating, long averageRating) {
        this.bookId = bookId;
        this.userId = userId;
        this.rating = rating;
        this.averageRating = averageRating;
    }

    public long getBookId() {
        return bookId;
    }

    public long getUserId() {
        return userId;
    }

    public float getRating() {
        return rating;
    }

    public float getAverageRating() {
        return averageRating;
    }

}
