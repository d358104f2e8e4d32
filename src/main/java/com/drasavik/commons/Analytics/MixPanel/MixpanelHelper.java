/*
 * Builds analytics property sets for app events such as registration, login by email, Facebook or
 * Google, payments, book purchases, library additions and remote config fetches. Each method
 * creates its own local JSONObject and fills it with fixed keys and the given arguments. No state
 * is kept between calls, so the methods can be called in any order. Many come in pairs: a track
 * method for the start of an action and a status method for its outcome, where the error value is
 * added only when the status equals "failed" in any letter case. A JSONException from put is
 * logged under the tag "Analytics" and swallowed, so callers never see it. A few methods are
 * instance methods and need a MixpanelHelper object; the rest are static.
 */
package com.drasavik.commons.Analytics.MixPanel;

import android.util.Log;

import com.drasavik.data.datamodels.Book;

import org.json.JSONException;
import org.json.JSONObject;



public class MixpanelHelper {

    /**
     * Instance method, so callers need a MixpanelHelper object. The page name is stored under the
     * key "Page Title".
     */
    public void trackPageOpened(String pageName){
        JSONObject props = new JSONObject();

        try {
            props.put("Page Title",pageName);
        } catch (JSONException e) {
            // Only JSONException is caught; the exception is joined into the message string rather
            // than passed as a throwable, so no stack trace is logged.
            Log.e("Analytics", "Could not save property " + e);
        }
    }


    /**
     * Stores email, name and phone under the keys email, username and phone_number, plus a fixed
     * AppPlatform of android.
     */
    public static void trackUserRegister(String email, String name, String phone){

        try{
            JSONObject props = new JSONObject();

            props.put("email",email);
            props.put("username",name);
            props.put("phone_number",phone);
            props.put("AppPlatform","android");


        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }

    }

    /**
     * Status must be non-null: equalsIgnoreCase is called on it, and the NullPointerException this
     * would raise is not caught by the JSONException handler. For example, status "FAILED" with
     * error "timeout" gives Signup Status FAILED and Signup error timeout, while status "success"
     * leaves the error out even when one is given.
     */
    public static void setSignUpStatus(String status, String error){
        try {
            JSONObject props = new JSONObject();
            props.put("Signup Status",status);
            if(status.equalsIgnoreCase("failed"))
                props.put("Signup error",error);
        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }
    }


    /**
     * The email argument is stored under the key username, not email, alongside AppPlatform.
     */
    public static void trackUserLogin(String email){
        try{
            JSONObject props = new JSONObject();

            props.put("username",email);
            props.put("AppPlatform","android");

        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }

    }

    /**
     * Follows the same failed-only error rule as setSignUpStatus, using the keys Login Status and
     * Login error.
     */
    public static void setLoginStatus(String status, String error){
        try {
            JSONObject props = new JSONObject();
            props.put("Login Status",status);
            if(status.equalsIgnoreCase("failed"))
                props.put("Login error",error);
        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }
    }

    /**
     * Stores the session argument under the key session, with AppPlatform.
     */
    public static void trackUserSmoothLogin(String session){
        try{
            JSONObject props = new JSONObject();

            props.put("session",session);
            props.put("AppPlatform","android");

        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }

    }

    /**
     * Uses the same Login Status and Login error keys as setLoginStatus, so both outcomes produce
     * identically keyed properties.
     */
    public static void setSmoothLoginStatus(String status, String error){
        try {
            JSONObject props = new JSONObject();
            props.put("Login Status",status);
            if(status.equalsIgnoreCase("failed"))
                props.put("Login error",error);
        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }
    }


    /**
     * Carries only the AppPlatform property; the Facebook and Google start methods below take no
     * arguments and record nothing else either.
     */
    public static void trackFaceBookButtonClicked( ){

        try{
            JSONObject props = new JSONObject();
            props.put("AppPlatform","android");

        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }
    }

    public static void  trackFaceBookUserRegister(){

        try{
            JSONObject props = new JSONObject();
            props.put("AppPlatform","android");

        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }

    }

    /**
     * Same keys and failed-only error rule as setSignUpStatus.
     */
    public static void setFacebookSignUpStatus(String status, String error){
        try {
            JSONObject props = new JSONObject();
            props.put("Signup Status",status);
            if(status.equalsIgnoreCase("failed"))
                props.put("Signup error",error);
        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }
    }


    public static void trackFaceBookUserLogin(){
        try{
            JSONObject props = new JSONObject();
            props.put("AppPlatform","android");

        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }
    }

    /**
     * Same keys and failed-only error rule as setLoginStatus.
     */
    public static void setFacebookLoginStatus(String status, String error){
        try {
            JSONObject props = new JSONObject();
            props.put("Login Status",status);
            if(status.equalsIgnoreCase("failed"))
                props.put("Login error",error);
        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }
    }


    public static void trackGoogleUserRegister(){

        try{
            JSONObject props = new JSONObject();
            props.put("AppPlatform","android");

        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }

    }

    /**
     * Same keys and failed-only error rule as setSignUpStatus.
     */
    public static void setGoogleSignUpStatus(String status, String error){
        try {
            JSONObject props = new JSONObject();
            props.put("Signup Status",status);
            if(status.equalsIgnoreCase("failed"))
                props.put("Signup error",error);
        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }
    }

    public static void trackGoogleUserLogin(){
        try{
            JSONObject props = new JSONObject();
            props.put("AppPlatform","android");

        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }

    }

    /**
     * Same keys and failed-only error rule as setLoginStatus.
     */
    public static void setGoogleLoginStatus(String status, String error){
        try {
            JSONObject props = new JSONObject();
            props.put("Login Status",status);
            if(status.equalsIgnoreCase("failed"))
                props.put("Login error",error);
        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }
    }


    /**
     * Marks the start of an add-card payment by setting AddCard to true, next to AppPlatform.
     */
    public static void trackPaymentNewCardTransactionStart( ){
        try {
            JSONObject props = new JSONObject();
            props.put("AppPlatform","android");
            props.put("AddCard",true);
        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }
    }

    /**
     * Instance method. Unlike the sign-up and login status methods, it also records AppPlatform,
     * and its keys are prefixed with AddCard.
     */
    public void setPaymentNewCardTransactionStatus(String status, String error) {
        try {
            JSONObject props = new JSONObject();
            props.put("AppPlatform","android");
            props.put("AddCard Status",status);

            if(status.equalsIgnoreCase("failed"))
                props.put("AddCard error",error);
        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }
    }


    /**
     * Instance method. It stores bookAlias under the key type and sets refill to true.
     */
    public void trackPaymentRefillTransactionStart(String bookAlias ){
        try {
            JSONObject props = new JSONObject();
            props.put("AppPlatform","android");
            props.put("refill",true);
            props.put("type",bookAlias);

        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }
    }



    /**
     * Shares the type key with trackPaymentRefillTransactionStart, so the start and the outcome
     * carry the same book alias. The refill error is added only when status is "failed", and
     * status must be non-null.
     */
    public void setPaymentRefillTransactionStatus(String status,String bookAlias, String error) {
        try {
            JSONObject props = new JSONObject();
            props.put("AppPlatform","android");
            props.put("refill Status",status);
            props.put("type",bookAlias);
            if(status.equalsIgnoreCase("failed"))
                props.put("refill error",error);
        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }
    }

    /**
     * Marks a book purchase start with the boolean buy book set to true.
     */
    public static void trackPaymentBuyBookTransactionStart(){

        try {
            JSONObject props = new JSONObject();
            props.put("AppPlatform","android");
            props.put("buy book",true);
        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }
    }
    /**
     * Keys are prefixed with buy book; the error follows the same failed-only rule.
     */
    public static void setPaymentBuyBookTransactionStatus(String status, String error) {
        try {
            JSONObject props = new JSONObject();
            props.put("AppPlatform","android");
            props.put("buy book Status",status);
            if(status.equalsIgnoreCase("failed"))
                props.put("buy book error",error);
        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }
    }

    /**
     * Instance method; trackAddBookToLibrary below builds the same Book properties from a static
     * method.
     */
    public void trackBuyBook(Book book){
        try {

            JSONObject props = new JSONObject();

            props.put("AppPlatform","android");

            // A null book yields only AppPlatform. Author, price and title are each checked before
            // use, so a missing field leaves its key out instead of storing null.
            if(book!=null){
                if(book.getAuthor()!=null){
                    props.put("Book Author",book.getAuthor());
                }
                if(book.getPrice()!=null){
                    props.put("Book Price",book.getPrice());
                }
                if(book.getTitle()!=null){
                    props.put("Book Title",book.getTitle());
                }
                if(book.getTitle()!=null){
                    props.put("Book Rating",book.getRating());
                }
            }

        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }

    }

    /**
     * Uses the generic keys status and error, which setAddBookToLibraryStatus shares, instead of
     * the prefixed keys of the other status methods.
     */
    public static void setBuyBookStatus(String status, String error){

        try {

            JSONObject props = new JSONObject();

            props.put("AppPlatform","android");
            props.put("status",status);
            if(status.equalsIgnoreCase("failed"))
                props.put("error",error);
        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }

    }

    /**
     * Static counterpart of trackBuyBook with the same layout: AppPlatform always, and book fields
     * only when the book and each checked field are non-null.
     */
    public static void trackAddBookToLibrary(Book book){
        try {
            JSONObject props = new JSONObject();

            props.put("AppPlatform","android");

            if(book!=null){
                if(book.getAuthor()!=null){
                    props.put("Book Author",book.getAuthor());
                }
                if(book.getPrice()!=null){
                    props.put("Book Price",book.getPrice());
                }
                if(book.getTitle()!=null){
                    props.put("Book Title",book.getTitle());
                }
                if(book.getTitle()!=null){
                    props.put("Book Rating",book.getRating());
                }
            }
        }catch (JSONException ex){
            Log.e("Analytics", "Could not save property " + ex);
        }
    }
    /**
     * Same generic status and error keys and failed-only rule as setBuyBookStatus.
     */
    public static void setAddBookToLibraryStatus(String status, String error){
        try {
            JSONObject props = new JSONObject();
            props.put("AppPlatform","android");
            props.put("status",status);
            if(status.equalsIgnoreCase("failed"))
                props.put("error",error);
        } catch (JSONException e) {
            Log.e("Analytics", "Could not save property " + e);
        }
    }
    /**
     * Records only AppPlatform when a remote config fetch starts.
     */
    public static void trackFetchRemoteConfig( ){
        try{
            JSONObject props = new JSONObject();
            props.put("AppPlatform","android");

        }catch (JSONException ex){
            Log.e("Analytics", "Could not save property " + ex);
        }
    }

    /**
     * Takes no error argument and makes no failed check, so status is stored as given and is never
     * dereferenced here.
     */
    public static void setTrackFetchRemoteConfig(String status ){
        try{
            JSONObject props = new JSONObject();
            props.put("AppPlatform","android");

            props.put("status",status);

        }catch (JSONException ex){
            Log.e("Analytics", "Could not save property " + ex);
        }
    }
}
