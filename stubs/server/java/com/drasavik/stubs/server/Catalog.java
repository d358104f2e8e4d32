// Stand-in for the app's own REST server (which cannot be had here): categories, books, the store page,
// rankings, purchases with the wallet, the library and book files.
package com.drasavik.stubs.server;

import com.drasavik.stubs.server.Accounts.User;
import com.drasavik.stubs.server.Exchange.ApiError;
import com.drasavik.stubs.server.Exchange.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Catalog {

    private static final int STORE_BLOCKS_PER_PAGE = 4;
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final long TICKET_LIFETIME = 60 * 60 * 1000L;

    static class Category {
        long id;
        String name;
        String image;
    }

    static class Book {
        long id;
        String title;
        String author;
        String description;
        String tags;
        BigDecimal price;
        long categoryId;
        boolean adult;
        long ownerId;
        long createdAt;
        int seedDownloads;
        byte[] file;
        String md5;
        /** the app's Book fields as the data file gives them */
        JsonObject json;

        boolean isFree() {
            return price.signum() == 0;
        }
    }

    private static class Tab {
        long id;
        String name;
        String description;
        String price;
        long categoryId;
        String sort;
        boolean shuffle;
    }

    static class Purchase {
        final long userId;
        final long bookId;
        final long at;
        final BigDecimal amount;

        Purchase(long userId, long bookId, long at, BigDecimal amount) {
            this.userId = userId;
            this.bookId = bookId;
            this.at = at;
            this.amount = amount;
        }
    }

    private static class Ticket {
        final long bookId;
        final long expiresAt;

        Ticket(long bookId, long expiresAt) {
            this.bookId = bookId;
            this.expiresAt = expiresAt;
        }
    }

    final Map<Long, Category> categories = new LinkedHashMap<>();
    final Map<Long, Book> books = new LinkedHashMap<>();
    private final Map<Long, Tab> tabs = new LinkedHashMap<>();
    private final List<JsonObject> storeBlocks = new ArrayList<>();
    final List<Purchase> purchases = new ArrayList<>();
    private final Map<String, Ticket> tickets = new HashMap<>();
    private JsonObject appConfig;
    private final ApiServer server;

    Catalog(ApiServer server) {
        this.server = server;
    }

    void load(JsonObject seed) {
        appConfig = seed.getAsJsonObject("app_configurations");
        for (JsonElement element : seed.getAsJsonArray("categories")) {
            JsonObject c = element.getAsJsonObject();
            Category category = new Category();
            category.id = c.get("id").getAsLong();
            category.name = Exchange.string(c, "name");
            category.image = Exchange.string(c, "image");
            categories.put(category.id, category);
        }
        for (JsonElement element : seed.getAsJsonArray("books")) {
            JsonObject b = element.getAsJsonObject().deepCopy();
            Book book = new Book();
            book.id = b.get("id").getAsLong();
            book.title = Exchange.string(b, "title");
            book.author = Exchange.string(b, "author");
            book.description = Exchange.string(b, "description");
            book.tags = Exchange.string(b, "tags");
            book.price = new BigDecimal(Exchange.string(b, "price"));
            book.categoryId = b.get("category_id").getAsLong();
            book.adult = b.get("isAdult").getAsInt() == 1;
            book.ownerId = b.remove("owner_id").getAsLong();
            book.createdAt = server.daysAgo(b.remove("published_days_ago").getAsInt());
            book.seedDownloads = b.get("download_count").getAsInt();
            book.file = epub(book, b.remove("text").getAsString());
            book.md5 = md5(book.file);
            b.addProperty("book_id", book.id);
            b.addProperty("created_at", Accounts.timestamp(book.createdAt));
            b.addProperty("updated_at", Accounts.timestamp(book.createdAt));
            book.json = b;
            books.put(book.id, book);
        }
        for (JsonElement element : seed.getAsJsonArray("tabs")) {
            JsonObject t = element.getAsJsonObject();
            Tab tab = new Tab();
            tab.id = t.get("id").getAsLong();
            tab.name = Exchange.string(t, "name");
            tab.description = Exchange.string(t, "description");
            tab.price = Exchange.string(t, "price");
            tab.categoryId = t.has("category_id") ? t.get("category_id").getAsLong() : 0;
            tab.sort = Exchange.string(t, "sort");
            tab.shuffle = t.has("shuffle") && t.get("shuffle").getAsBoolean();
            tabs.put(tab.id, tab);
        }
        for (JsonElement element : seed.getAsJsonArray("store")) {
            storeBlocks.add(element.getAsJsonObject());
        }
        for (JsonElement element : seed.getAsJsonArray("purchases")) {
            JsonObject p = element.getAsJsonObject();
            Book book = books.get(p.get("book_id").getAsLong());
            long userId = p.get("user_id").getAsLong();
            purchases.add(new Purchase(userId, book.id, server.daysAgo(p.get("days_ago").getAsInt()), book.price));
            server.accounts.users.get(userId).library.put(book.id, server.daysAgo(p.get("days_ago").getAsInt()));
        }
    }

    // ---- configuration and categories ----

    Reply appConfigurations(Exchange ex) {
        return Reply.raw(appConfig);
    }

    Reply categories(Exchange ex) {
        User viewer = server.accounts.viewer(ex);
        JsonArray list = new JsonArray();
        for (Category category : categories.values()) {
            list.add(categoryJson(category, viewer));
        }
        return Reply.ok(list);
    }

    Reply category(Exchange ex) {
        Category category = categories.get(ex.pathId("id"));
        if (category == null) {
            throw new ApiError(404, 404, "Category not found.");
        }
        User viewer = server.accounts.viewer(ex);
        List<Book> list = new ArrayList<>();
        for (Book book : books.values()) {
            if (book.categoryId == category.id) {
                list.add(book);
            }
        }
        list.sort(latestFirst());
        JsonObject combined = new JsonObject();
        combined.add("categories", categoryJson(category, viewer));
        combined.add("books", server.page(list, ex.queryInt("page", 1), ex.queryInt("page_size", 10),
                ex.path, book -> bookJson(book, viewer)));
        return Reply.ok(combined);
    }

    // ---- the store page and its blocks ----

    Reply store(Exchange ex) {
        User viewer = server.accounts.viewer(ex);
        int seed = parseInt(ex.header("Seed"));
        return Reply.ok(server.page(storeBlocks, ex.queryInt("page", 1), STORE_BLOCKS_PER_PAGE, ex.path,
                block -> storeBlock(block, viewer, seed)));
    }

    private JsonObject storeBlock(JsonObject block, User viewer, int seed) {
        String type = Exchange.string(block, "type");
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("name", Exchange.string(block, "name"));
        json.addProperty("description", Exchange.string(block, "description"));
        long now = System.currentTimeMillis();
        switch (type) {
            case "categories":
                json.add("data", server.page(new ArrayList<>(categories.values()), 1, categories.size(),
                        "api/books/categories", category -> categoryJson(category, viewer)));
                break;
            case "top-books":
                json.add("data", server.page(rankBooks(now - 7 * DAY, now, 0), 1, 10, "api/books/top-books",
                        ranked -> topBookJson(ranked, viewer)));
                break;
            case "top-authors":
                json.add("data", server.page(rankAuthors(now - 7 * DAY, now), 1, 10, "api/books/top-authors",
                        this::authorJson));
                break;
            case "hero-banner":
            case "book-spotlight":
            case "author-spotlight":
            case "marketing-banner":
                List<JsonElement> items = new ArrayList<>();
                block.getAsJsonArray("items").forEach(items::add);
                json.add("data", server.page(items, 1, items.size(), "api/store", item -> item));
                break;
            default:
                Tab tab = tabs.get(block.get("tab_id").getAsLong());
                json.addProperty("tab_id", tab.id);
                json.addProperty("name", tab.name);
                json.addProperty("description", tab.description);
                json.add("data", server.page(tabBooks(tab, seed), 1, 10, "api/books/tabs/" + tab.id,
                        book -> bookJson(book, viewer)));
        }
        return json;
    }

    /** A tab's books: the store's "see more" (@Url with the Seed header) and api/books/tabs/{id}. */
    Reply tab(Exchange ex) {
        Tab tab = tabs.get(ex.pathId("id"));
        if (tab == null) {
            throw new ApiError(404, 404, "Tab not found.");
        }
        User viewer = server.accounts.viewer(ex);
        return Reply.ok(server.page(tabBooks(tab, parseInt(ex.header("Seed"))), ex.queryInt("page", 1),
                ex.queryInt("page_size", 10), ex.path, book -> bookJson(book, viewer)));
    }

    private List<Book> tabBooks(Tab tab, int seed) {
        List<Book> list = new ArrayList<>();
        for (Book book : books.values()) {
            if ((tab.categoryId == 0 || book.categoryId == tab.categoryId)
                    && (!"free".equals(tab.price) || book.isFree())
                    && (!"paid".equals(tab.price) || !book.isFree())) {
                list.add(book);
            }
        }
        if ("popular".equals(tab.sort)) {
            Map<Long, Integer> sales = salesBetween(0, Long.MAX_VALUE);
            list.sort(Comparator.comparingInt((Book book) -> -(sales.getOrDefault(book.id, 0) + book.seedDownloads))
                    .thenComparingLong(book -> book.id));
        } else {
            list.sort(latestFirst());
        }
        // the session seed gives each app session its own order, stable across the pages it loads
        if (tab.shuffle && seed != 0) {
            Collections.shuffle(list, new Random(seed * 31L + tab.id));
        }
        return list;
    }

    // ---- search and rankings ----

    Reply searchStories(Exchange ex) {
        User viewer = server.accounts.viewer(ex);
        String[] words = ex.query("key") == null ? new String[0] : ex.query("key").toLowerCase(Locale.ROOT).trim().split("\\s+");
        boolean showAdult = ex.queryInt("show_adult", 0) == 1;
        List<Book> found = new ArrayList<>();
        for (Book book : books.values()) {
            if (book.adult && !showAdult) {
                continue;
            }
            String text = (book.title + " " + book.author + " " + book.description + " " + book.tags).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(book);
            }
        }
        // books whose title holds the words come first
        found.sort(Comparator.comparingInt((Book book) -> book.title.toLowerCase(Locale.ROOT).contains(words.length > 0 ? words[0] : "") ? 0 : 1)
                .thenComparingLong(book -> book.id));
        return Reply.ok(server.page(found, ex.queryInt("page", 1), ex.queryInt("page_size", 10), ex.path,
                book -> bookJson(book, viewer)));
    }

    Reply topBooks(Exchange ex) {
        User viewer = server.accounts.viewer(ex);
        long[] range = range(ex);
        return Reply.ok(server.page(rankBooks(range[0], range[1], 0), ex.queryInt("page", 1),
                ex.queryInt("page_size", 10), ex.path, ranked -> topBookJson(ranked, viewer)));
    }

    Reply topBooksOfCategory(Exchange ex) {
        long categoryId = ex.pathId("id");
        if (!categories.containsKey(categoryId)) {
            throw new ApiError(404, 404, "Category not found.");
        }
        User viewer = server.accounts.viewer(ex);
        return Reply.ok(server.page(rankBooks(0, Long.MAX_VALUE, categoryId), ex.queryInt("page", 1),
                ex.queryInt("page_size", 10), ex.path, ranked -> topBookJson(ranked, viewer)));
    }

    Reply topAuthors(Exchange ex) {
        long[] range = range(ex);
        return Reply.ok(server.page(rankAuthors(range[0], range[1]), ex.queryInt("page", 1),
                ex.queryInt("page_size", 10), ex.path, this::authorJson));
    }

    /** [from, to) from date_start/date_end (yyyy-MM-dd, both days included); all time without them. */
    private long[] range(Exchange ex) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        try {
            long from = ex.query("date_start") == null ? 0 : format.parse(ex.query("date_start")).getTime();
            long to = ex.query("date_end") == null ? Long.MAX_VALUE : format.parse(ex.query("date_end")).getTime() + DAY;
            return new long[]{from, to};
        } catch (ParseException e) {
            throw new ApiError(422, 422, "Dates are written yyyy-MM-dd.");
        }
    }

    private static class Ranked<T> {
        final T item;
        final int sales;
        int previousPosition;

        Ranked(T item, int sales) {
            this.item = item;
            this.sales = sales;
        }
    }

    private List<Ranked<Book>> rankBooks(long from, long to, long categoryId) {
        List<Ranked<Book>> ranked = rank(salesBetween(from, to), categoryId);
        if (from > 0 && to != Long.MAX_VALUE) {
            List<Ranked<Book>> before = rank(salesBetween(2 * from - to, from), categoryId);
            for (Ranked<Book> entry : ranked) {
                for (int i = 0; i < before.size(); i++) {
                    if (before.get(i).item == entry.item) {
                        entry.previousPosition = i + 1;
                    }
                }
            }
        }
        return ranked;
    }

    private List<Ranked<Book>> rank(Map<Long, Integer> sales, long categoryId) {
        List<Ranked<Book>> ranked = new ArrayList<>();
        for (Map.Entry<Long, Integer> entry : sales.entrySet()) {
            Book book = books.get(entry.getKey());
            if (categoryId == 0 || book.categoryId == categoryId) {
                ranked.add(new Ranked<>(book, entry.getValue()));
            }
        }
        ranked.sort(Comparator.comparingInt((Ranked<Book> r) -> -r.sales).thenComparingLong(r -> r.item.id));
        return ranked;
    }

    private List<Ranked<User>> rankAuthors(long from, long to) {
        Map<Long, Integer> byOwner = new LinkedHashMap<>();
        for (Map.Entry<Long, Integer> entry : salesBetween(from, to).entrySet()) {
            byOwner.merge(books.get(entry.getKey()).ownerId, entry.getValue(), Integer::sum);
        }
        List<Ranked<User>> ranked = new ArrayList<>();
        for (Map.Entry<Long, Integer> entry : byOwner.entrySet()) {
            ranked.add(new Ranked<>(server.accounts.users.get(entry.getKey()), entry.getValue()));
        }
        ranked.sort(Comparator.comparingInt((Ranked<User> r) -> -r.sales).thenComparingLong(r -> r.item.id));
        return ranked;
    }

    /** book id -> how many bought it between the two times (ms) */
    Map<Long, Integer> salesBetween(long from, long to) {
        Map<Long, Integer> sales = new HashMap<>();
        for (Purchase purchase : purchases) {
            if (purchase.at >= from && purchase.at < to) {
                sales.merge(purchase.bookId, 1, Integer::sum);
            }
        }
        return sales;
    }

    // ---- one book: details, buying, library, download ----

    Reply details(Exchange ex) {
        return Reply.ok(bookJson(book(ex), server.accounts.viewer(ex)));
    }

    Reply buy(Exchange ex) {
        User user = server.accounts.user(ex);
        Book book = book(ex);
        if (owns(user, book)) {
            return Reply.message("You already own this book.");
        }
        if (user.balance.compareTo(book.price) < 0) {
            throw new ApiError(402, 1997, "Your wallet balance is too low to buy this book. Please refill your wallet.");
        }
        user.balance = user.balance.subtract(book.price);
        purchases.add(new Purchase(user.id, book.id, System.currentTimeMillis(), book.price));
        return Reply.message(book.isFree() ? "The book is yours." : "Purchase successful.");
    }

    Reply addToLibrary(Exchange ex) {
        User user = server.accounts.user(ex);
        Book book = book(ex);
        if (!owns(user, book)) {
            throw new ApiError(403, 403, "Buy the book before adding it to your library.");
        }
        user.library.putIfAbsent(book.id, System.currentTimeMillis());
        return Reply.message("The book has been added to your library.");
    }

    /** Says where to fetch the book file: a link on this server that works for an hour. */
    Reply downloadBook(Exchange ex) {
        User user = server.accounts.user(ex);
        JsonObject body = ex.json();
        Book book = books.get(body.has("book_id") ? body.get("book_id").getAsLong() : 0);
        if (book == null) {
            throw new ApiError(404, 2631, "The book could not be found.");
        }
        if (!owns(user, book) && !user.library.containsKey(book.id)) {
            throw new ApiError(403, 2631, "Buy the book before downloading it.");
        }
        String ticket = Accounts.randomHex(16);
        tickets.put(ticket, new Ticket(book.id, System.currentTimeMillis() + TICKET_LIFETIME));
        JsonObject json = new JsonObject();
        json.addProperty("bookMd5", book.md5);
        json.addProperty("bookPath", server.getUrl() + "api/books/files/" + ticket + "/" + book.id + ".epub");
        json.addProperty("bookSize", String.valueOf(book.file.length));
        json.addProperty("book_id", book.id);
        json.add("device_id", body.get("device_id"));
        return Reply.ok(json);
    }

    Reply bookFile(Exchange ex) {
        Ticket ticket = tickets.get(ex.pathParam("ticket"));
        if (ticket == null || ticket.expiresAt < System.currentTimeMillis()
                || !ex.pathParam("file").equals(ticket.bookId + ".epub")) {
            throw new ApiError(404, 2631, "This download link is not valid.");
        }
        return Reply.file("application/epub+zip", books.get(ticket.bookId).file);
    }

    Book book(Exchange ex) {
        Book book = books.get(ex.pathId("id"));
        if (book == null) {
            throw new ApiError(404, 404, "Book not found.");
        }
        return book;
    }

    boolean owns(User user, Book book) {
        if (book.ownerId == user.id) {
            return true;
        }
        for (Purchase purchase : purchases) {
            if (purchase.userId == user.id && purchase.bookId == book.id) {
                return true;
            }
        }
        return false;
    }

    // ---- JSON the app parses ----

    JsonObject bookJson(Book book, User viewer) {
        JsonObject json = book.json.deepCopy();
        json.add("owner", server.accounts.ownerJson(server.accounts.users.get(book.ownerId)));
        json.addProperty("download_count", book.seedDownloads + salesBetween(0, Long.MAX_VALUE).getOrDefault(book.id, 0));
        json.addProperty("total_comments", server.comments.countFor(book.id));
        json.addProperty("is_purchase", viewer != null && owns(viewer, book));
        json.addProperty("is_library", viewer != null && viewer.library.containsKey(book.id));
        json.addProperty("has_commented", viewer != null && server.comments.hasCommented(viewer.id, book.id));
        server.bookDetails.addTo(json, book, viewer);
        return json;
    }

    private JsonObject topBookJson(Ranked<Book> ranked, User viewer) {
        JsonObject json = bookJson(ranked.item, viewer);
        json.addProperty("user_id", ranked.item.ownerId);
        json.addProperty("is_verified", server.accounts.users.get(ranked.item.ownerId).verified ? 1 : 0);
        json.addProperty("previous_position", ranked.previousPosition);
        return json;
    }

    private JsonObject authorJson(Ranked<User> ranked) {
        JsonObject json = new JsonObject();
        json.addProperty("id", ranked.item.id);
        json.addProperty("author", ranked.item.displayName());
        json.add("owner", server.accounts.ownerJson(ranked.item));
        json.addProperty("user_id", ranked.item.id);
        int comments = 0;
        for (Book book : books.values()) {
            if (book.ownerId == ranked.item.id) {
                comments += server.comments.countFor(book.id);
            }
        }
        json.addProperty("total_comments", comments);
        json.addProperty("previous_position", ranked.previousPosition);
        return json;
    }

    JsonObject categoryJson(Category category, User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", category.id);
        json.addProperty("name", category.name);
        json.addProperty("image", category.image);
        json.addProperty("is_like", viewer != null && viewer.likedCategories.contains(category.id));
        return json;
    }

    private static Comparator<Book> latestFirst() {
        return Comparator.comparingLong((Book book) -> -book.createdAt).thenComparingLong(book -> book.id);
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- the book files: a small EPUB made from the data file's text ----

    private static byte[] epub(Book book, String text) {
        StringBuilder body = new StringBuilder();
        for (String paragraph : text.split("\n")) {
            body.append("<p>").append(xml(paragraph)).append("</p>\n");
        }
        return epub("book-" + book.id, book.title, book.author,
                Collections.singletonList(new String[]{book.title, "<h1>" + xml(book.title) + "</h1>\n" + body}));
    }

    /** An EPUB 2 file: one XHTML file per chapter ({title, XHTML body}), in the given order. */
    static byte[] epub(String uid, String title, String author, List<String[]> chapters) {
        title = xml(title);
        StringBuilder manifest = new StringBuilder();
        StringBuilder spine = new StringBuilder();
        StringBuilder nav = new StringBuilder();
        for (int i = 1; i <= chapters.size(); i++) {
            manifest.append("<item id=\"c").append(i).append("\" href=\"chapter").append(i).append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
            spine.append("<itemref idref=\"c").append(i).append("\"/>");
            nav.append("<navPoint id=\"p").append(i).append("\" playOrder=\"").append(i).append("\"><navLabel><text>")
                    .append(xml(chapters.get(i - 1)[0])).append("</text></navLabel><content src=\"chapter").append(i).append(".xhtml\"/></navPoint>");
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry first = new ZipEntry("mimetype");
            first.setMethod(ZipEntry.STORED);
            first.setSize(mimetype.length);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            first.setCrc(crc.getValue());
            zip.putNextEntry(first);
            zip.write(mimetype);
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?>\n"
                    + "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?>\n"
                    + "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>" + title + "</dc:title>"
                    + "<dc:creator>" + xml(author) + "</dc:creator><dc:language>en</dc:language>"
                    + "<dc:identifier id=\"id\">" + uid + "</dc:identifier></metadata>"
                    + "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>" + manifest + "</manifest>"
                    + "<spine toc=\"ncx\">" + spine + "</spine></package>");
            put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\"?>\n"
                    + "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\">"
                    + "<head><meta name=\"dtb:uid\" content=\"" + uid + "\"/></head><docTitle><text>" + title + "</text></docTitle>"
                    + "<navMap>" + nav + "</navMap></ncx>");
            for (int i = 1; i <= chapters.size(); i++) {
                put(zip, "OEBPS/chapter" + i + ".xhtml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                        + "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + xml(chapters.get(i - 1)[0]) + "</title></head>"
                        + "<body>" + chapters.get(i - 1)[1] + "</body></html>");
            }
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ZipOutputStream zip, String name, String content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String md5(byte[] bytes) {
        try {
            return Accounts.hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
