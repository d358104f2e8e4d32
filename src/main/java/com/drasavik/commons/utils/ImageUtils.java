/*
 * Loads images into ImageView widgets with Glide and the app's generated GlideApp, choosing
 * placeholders, error images and crop transforms per call. Three request-option sets are built on
 * first use and cached in static fields. One placeholder color drawable is built when the class
 * loads and is shared by several display methods. Most display overloads return early on a null
 * view or empty url and end in display(view, url, requestOptions).
 */
package com.drasavik.commons.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drasavik.GlideApp;
import com.drasavik.R;

import java.io.File;

public class ImageUtils {

    static RequestOptions requestOptions;

    static RequestOptions requestOptionsAvatar;

    static RequestOptions requestOptionsCover;

    static ShapeDrawable circleErrorDefault;

    /**
     * The color is resolved once, at class load, through ContextHelper, and this one drawable
     * instance is reused by every view that shows it.
     */
    static ColorDrawable placeholderColor = new ColorDrawable(
            ContextCompat.getColor(ContextHelper.get(), R.color.loading_placeholder_color));

    /**
     * Built on the first call and cached; the result carries only a center crop, with no
     * placeholder or error image.
     */
    public static RequestOptions getRequestOptionsDefault() {
        if (requestOptions != null) {
            return requestOptions;
        }
        ColorDrawable placeholder = new ColorDrawable(ResUtils.getColor(R.color.bg_loading));
        ColorDrawable error = new ColorDrawable(ResUtils.getColor(R.color.bg_error));
        requestOptions = new RequestOptions().transform(new CenterCrop());
        return requestOptions;
    }

    /**
     * Uses the default avatar drawable both while loading and on failure, plus a center crop; the
     * cover options below follow the same pattern with the rectangle path drawable.
     */
    public static RequestOptions getRequestOptionsAvatar() {
        if (requestOptionsAvatar != null) {
            return requestOptionsAvatar;
        }
        requestOptionsAvatar = new RequestOptions().error(R.drawable.default_avatar)
                .placeholder(R.drawable.default_avatar).transform(new CenterCrop());
        return requestOptionsAvatar;
    }

    public static RequestOptions getRequestOptionsCover() {
        if (requestOptionsCover != null) {
            return requestOptionsCover;
        }
        requestOptionsCover = new RequestOptions().error(R.drawable.rectangle_path)
                .placeholder(R.drawable.rectangle_path).transform(new CenterCrop());
        return requestOptionsCover;
    }

    /**
     * The display overloads that pass their checks end here; the Glide request is scoped to the
     * view's context.
     */
    public static void display(ImageView view, String url, RequestOptions requestOptions) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(view.getContext()).load(url).apply(requestOptions.fitCenter()).into(view);
    }

    public static void display(ImageView view, String url, int placeholder,
            int error) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(placeholder).error(error);
        display(view, url, requestOptions);
    }

    public static void display(ImageView view, String url, Drawable placeholder, Drawable error) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(placeholder).error(error);
        display(view, url, requestOptions);
    }

    /**
     * Loads the shared color drawable instead of a url, clearing the view to the loading color
     * through Glide; there is no null check, so view must not be null.
     */
    public static void displayEmpty(ImageView view) {
        GlideApp.with(view.getContext()).load(placeholderColor).into(view);
    }

    /**
     * The name is appended to a fixed profile photo base address without encoding, then goes
     * through the placeholder-color overload.
     */
    public static void displayShortUrl(ImageView view, String name) {
        display(view, "https://assets.example/applications/content/images/profilePhotos/" + name);
    }

    public static void display(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        display(view, url, placeholderColor, placeholderColor);
    }

    public static void displayCover(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        GlideApp.with(view.getContext()).load(url)
                .error(R.drawable.rectangle_path).placeholder(R.drawable.rectangle_path)
                .into(view);
    }

    /**
     * No empty-url check: a null or empty url is passed to Glide as it is, and a failed load falls
     * back to the same placeholder color.
     */
    public static void displayAvatar(ImageView view, String url) {
        if (view == null) {
            return;
        }
        GlideApp.with(view.getContext()).load(url).error(placeholderColor)
                .placeholder(placeholderColor)
                .into(view);
    }

    public static void displayRoundedCorners(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Loads as a bitmap and applies the cached default options, then a second set whose center
        // crop plus rounded corners supply the final transforms. The corner radius is the
        // corner_radius dimension, in pixels.
        GlideApp.with(view.getContext()).asBitmap().load(url).apply(getRequestOptionsDefault())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(
                        view.getContext().getResources().getDimensionPixelSize(R.dimen.corner_radius))))
                .into(view);
    }

    /**
     * Sets the resource directly without Glide, so no placeholder, caching or transform is
     * involved.
     */
    public static void displayRes(ImageView view, int res) {
        view.setImageResource(res);
    }


    public static void displayUri(ImageView imageView, Uri uri) {
        GlideApp.with(imageView.getContext()).load(uri).into(imageView);
    }

    /**
     * Loads only when the path is non-empty and the file exists at call time; otherwise the view
     * keeps whatever it showed.
     */
    public static void displayPath(ImageView imageView, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            GlideApp.with(imageView.getContext()).load(new File(path))
                    .apply(getRequestOptionsDefault()).into(imageView);
        }
    }

    /**
     * Resets to the loading background color with no image, directly on the view rather than
     * through Glide.
     */
    public static void displayDefault(ImageView view) {
        view.setBackgroundColor(ResUtils.getColor(R.color.bg_loading));
        view.setImageDrawable(null);
    }
}
