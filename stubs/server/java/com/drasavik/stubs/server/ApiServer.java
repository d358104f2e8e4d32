// Stand-in for the app's own REST server (which cannot be had here): a small HTTP server on 127.0.0.1 that
// answers the app's Retrofit routes (data/sources/remote/api/services) from state held in memory, seeded
// from stubserver/seed.json. Routes live in the one table below; later work adds rows.
package com.drasavik.stubs.server;

import com.drasavik.stubs.server.Exchange.ApiError;
import com.drasavik.stubs.server.Exchange.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class ApiServer {

    interface Handler {
        Reply handle(Exchange ex) throws IOException;
    }

    static class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.handler = handler;
        }

        /** Fills ex.pathParams when the path fits the pattern; {name} matches one segment. */
        boolean matches(String[] segments, Exchange ex) {
            if (segments.length != pattern.length) {
                return false;
            }
            for (int i = 0; i < pattern.length; i++) {
                if (!pattern[i].startsWith("{") && !pattern[i].equals(segments[i])) {
                    return false;
                }
            }
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].startsWith("{")) {
                    ex.pathParams.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
                }
            }
            return true;
        }

        int placeholders() {
            int count = 0;
            for (String part : pattern) {
                count += part.startsWith("{") ? 1 : 0;
            }
            return count;
        }
    }

    final Accounts accounts = new Accounts(this);
    final Catalog catalog = new Catalog(this);
    final Comments comments = new Comments(this);
    final BookDetails bookDetails = new BookDetails(this);
    final Stories stories = new Stories(this);
    final Search search = new Search(this);
    final Profiles profiles = new Profiles(this);
    final Library library = new Library(this);
    final Payments payments = new Payments(this);
    private final long startedAt = System.currentTimeMillis();

    private final List<Route> routes = Arrays.asList(
            // (1) start-up
            new Route("GET", "api/appConfigurations", catalog::appConfigurations),
            new Route("GET", "api/books/categories", catalog::categories),
            new Route("POST", "api/users/sessionlogin", accounts::sessionLogin),
            // (2) accounts
            new Route("POST", "api/users/login", accounts::login),
            new Route("POST", "api/users/register", accounts::register),
            new Route("POST", "api/users/logout", accounts::logout),
            new Route("POST", "api/users/forgot-password", accounts::forgotPassword),
            new Route("POST", "api/users/request-otp", accounts::requestOtp),
            new Route("POST", "api/users/verify-otp", accounts::verifyOtp),
            new Route("POST", "api/users/likeCategories", accounts::likeCategories),
            new Route("POST", "api/users/fblogin", accounts::facebookLogin),
            new Route("POST", "api/users/gllogin", accounts::googleLogin),
            new Route("GET", "api/users/me", accounts::me),
            // (3) store
            new Route("GET", "api/store", catalog::store),
            new Route("GET", "api/books/tabs/{id}", catalog::tab),
            new Route("GET", "api/books/search/stories", catalog::searchStories),
            new Route("GET", "api/books/categories/getCategory/{id}", catalog::category),
            new Route("GET", "api/books/top-books", catalog::topBooks),
            new Route("GET", "api/books/category/{id}/top", catalog::topBooksOfCategory),
            new Route("GET", "api/books/top-authors", catalog::topAuthors),
            // (4) one book
            new Route("GET", "api/books/{id}", catalog::details),
            new Route("GET", "api/books/{id}/buy", catalog::buy),
            new Route("POST", "api/users/library/add/{id}", catalog::addToLibrary),
            new Route("POST", "api/books/download-book", catalog::downloadBook),
            new Route("GET", "api/books/files/{ticket}/{file}", catalog::bookFile),
            new Route("GET", "api/comments/{bookId}", comments::list),
            new Route("GET", "api/comments/users/{bookId}", comments::commenters),
            new Route("POST", "api/comments", comments::post),
            new Route("POST", "api/comments/{id}/like", comments::like),
            new Route("POST", "api/comments/{id}/flag", comments::flag),
            new Route("POST", "api/comments/{id}/delete", comments::delete),
            new Route("DELETE", "api/comments/{id}/delete", comments::delete),
            // main screen and store
            // book details
            new Route("POST", "api/books/{id}/rate", bookDetails::rate),
            new Route("GET", "api/books/{id}/vote", bookDetails::vote),
            new Route("GET", "api/books/{id}/remove-vote", bookDetails::removeVote),
            new Route("POST", "api/books/{id}/flag", bookDetails::flag),
            new Route("GET", "api/books/best-selling", bookDetails::bestSelling),
            // payments
            // library and archive
            new Route("GET", "api/books/reading-list/get", library::readingList),
            new Route("POST", "api/books/reading-list/add", library::addToReadingList),
            new Route("GET", "api/users/profile/myLibraryTab", library::myLibrary),
            new Route("GET", "api/users/profile/myWorksTab", library::myWorks),
            new Route("GET", "api/users/archive", library::archive),
            new Route("POST", "api/users/archive", library::archiveOrRestore),
            new Route("DELETE", "api/users/library/delete", library::delete),
            new Route("PUT", "api/users/library/restore", library::restore),
            new Route("POST", "api/books/{id}/track-reading", library::trackReading),
            // search
            new Route("GET", "api/books/search/authors", search::authors),
            new Route("GET", "api/books/tags/{key}", search::tagBooks),
            // profile and help
            new Route("GET", "api/users/profile/recommendsTab", profiles::recommendations),
            new Route("GET", "api/users/{username}", profiles::other),
            new Route("GET", "api/users/{username}/profile/worksTab", profiles::works),
            new Route("PUT", "api/users/update-profile", profiles::update),
            new Route("POST", "api/users/upload-avatar", profiles::uploadAvatar),
            new Route("POST", "api/users/upload-cover", profiles::uploadCover),
            new Route("GET", "api/users/images/{file}", profiles::image),
            // writing stories
            new Route("GET", "api/stories/{id}", stories::get),
            new Route("POST", "api/stories", stories::store),
            new Route("PUT", "api/stories/{id}", stories::update),
            new Route("PUT", "api/stories/{id}/chapters", stories::updateChapters),
            new Route("POST", "api/stories/{id}/publish", stories::publish),
            new Route("POST", "api/stories/{id}/covers", stories::uploadCover),
            new Route("GET", "api/stories/covers/{file}", stories::cover),
            new Route("POST", "api/stories/initial", stories::initial),
            new Route("POST", "api/stories/epub/{id}", stories::uploadEpub),
            new Route("POST", "api/stories/import-doc", stories::importDoc),
            new Route("POST", "api/stories/import-link", stories::importLink),
            new Route("GET", "api/users/draft", stories::drafts),
            new Route("GET", "api/users/published", stories::published),
            new Route("GET", "api/books/languages", stories::languages),
            new Route("GET", "api/books/tags", stories::tags),
            // wallet refills are billing: the stand-in takes no payment, so they answer unpaid
            new Route("GET", "api/refill/getUserCards", payments::userCards),
            new Route("GET", "api/refill/stripe/my-cards", payments::stripeCards),
            new Route("POST", "api/refill/chargeCardAuth", payments::chargeCardAuth),
            new Route("POST", "api/refill/chargeBank", payments::chargeBank),
            new Route("POST", "api/refill/submitOTP", payments::submitOtp),
            new Route("POST", "api/refill/completeCardRefill", payments::completeCardRefill),
            new Route("POST", "api/refill/refillVoucher", payments::refillVoucher),
            new Route("POST", "api/refill/stripe/charge-new", payments::stripeChargeNew),
            new Route("POST", "api/refill/stripe/charge-existing", payments::stripeChargeExisting),
            new Route("POST", "api/refill/pay-with-bank", payments::payWithBank),
            new Route("POST", "api/refill/submitBankTransferForm", payments::submitBankTransferForm)
    );

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** Listens on 127.0.0.1:port (0 = any free port); call start(). */
    public ApiServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(ApiServer.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = new JsonParser().parse(reader).getAsJsonObject();
            accounts.load(seed);
            catalog.load(seed);
            comments.load(seed);
            stories.load(seed);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
    }

    public ApiServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    // ---- for tests: what the app cannot reach over HTTP ----

    /** Adds money to a user's wallet, as a settled payment would. */
    public synchronized void creditWallet(String email, double amount) {
        Accounts.User user = accounts.byEmail(email);
        if (user == null) {
            throw new IllegalArgumentException("no user " + email);
        }
        user.balance = user.balance.add(BigDecimal.valueOf(amount));
    }

    public synchronized double walletBalance(String email) {
        return accounts.byEmail(email).balance.doubleValue();
    }

    /** The last verification code sent to a phone number by api/users/request-otp, or null. */
    public synchronized String lastOtp(String phoneNumber) {
        return accounts.lastOtp(phoneNumber);
    }

    /** Lets the verification code sent to a phone number run out, as its ten minutes would. */
    public synchronized void expireOtp(String phoneNumber) {
        accounts.expireOtp(phoneNumber);
    }

    /** The last message the server "sent" (e-mail or SMS) to an address, or null. */
    public synchronized String lastMessageTo(String address) {
        String last = null;
        for (String[] message : accounts.outbox) {
            if (message[0].equalsIgnoreCase(address)) {
                last = message[1];
            }
        }
        return last;
    }

    /** "METHOD /path -> status" for every request served so far. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    // ---- helpers for the areas ----

    long daysAgo(int days) {
        return startedAt - days * 24L * 60 * 60 * 1000;
    }

    /** One page of a list as the app's PagedDataModel (Laravel's paginator fields). */
    <T> JsonObject page(List<T> items, int page, int size, String path, Function<T, JsonElement> toJson) {
        size = Math.max(1, Math.min(size, 100));
        page = Math.max(1, page);
        int total = items.size();
        int lastPage = Math.max(1, (total + size - 1) / size);
        int from = Math.min(total, (page - 1) * size);
        int to = Math.min(total, from + size);
        JsonArray data = new JsonArray();
        for (T item : items.subList(from, to)) {
            data.add(toJson.apply(item));
        }
        String url = getUrl() + path;
        JsonObject json = new JsonObject();
        json.addProperty("current_page", page);
        json.add("data", data);
        json.addProperty("first_page_url", url + "?page=1");
        if (to > from) {
            json.addProperty("from", from + 1);
            json.addProperty("to", to);
        } else {
            json.add("from", JsonNull.INSTANCE);
            json.add("to", JsonNull.INSTANCE);
        }
        json.addProperty("last_page", lastPage);
        json.addProperty("last_page_url", url + "?page=" + lastPage);
        json.addProperty("next_page_url", page < lastPage ? url + "?page=" + (page + 1) : null);
        json.addProperty("path", url);
        json.addProperty("per_page", size);
        json.addProperty("prev_page_url", page > 1 ? url + "?page=" + (page - 1) : null);
        json.addProperty("total", total);
        return json;
    }

    private void serve(HttpExchange http) throws IOException {
        String path = http.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Reply reply;
        try {
            Exchange ex = new Exchange(http, path);
            reply = dispatch(ex, path.split("/"));
        } catch (ApiError e) {
            reply = e.reply();
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new ApiError(500, 500, "Server error: " + e).reply();
        }
        requests.add(http.getRequestMethod() + " /" + path + " -> " + reply.status);
        http.getResponseHeaders().set("Content-Type", reply.contentType);
        http.sendResponseHeaders(reply.status, reply.bytes.length);
        try (OutputStream out = http.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    /** The most specific route (fewest {placeholders}) whose pattern and method fit. */
    private synchronized Reply dispatch(Exchange ex, String[] segments) throws IOException {
        Route best = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            if (route.matches(segments, ex)) {
                pathKnown = true;
                if (route.method.equals(ex.method) && (best == null || route.placeholders() < best.placeholders())) {
                    best = route;
                }
            }
        }
        if (best == null) {
            throw pathKnown ? new ApiError(405, 405, "Method not allowed.") : new ApiError(404, 404, "No route for /" + ex.path);
        }
        ex.pathParams.clear();
        best.matches(segments, ex);
        return best.handler.handle(ex);
    }

    /** Runs the stand-in alone: java ... com.drasavik.stubs.server.ApiServer [port] */
    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("Stand-in API server at " + server.getUrl());
    }
}
