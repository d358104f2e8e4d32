// Stand-in for the app's own REST server (which cannot be had here): the stories writers keep as drafts,
// their chapters and covers, publishing a story as a book of the store, and the story's reference lists
// (languages, tags).
package com.drasavik.stubs.server;

import com.drasavik.stubs.server.Accounts.User;
import com.drasavik.stubs.server.Exchange.ApiError;
import com.drasavik.stubs.server.Exchange.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class Stories {

    // the app restores the old title on this code (WriteStoryPresenter.handleErrorDraft) and retries the
    // draft sync with a new title on this message (StarterPresenter, R.string.create_update_story_mess_error)
    static final int TITLE_TAKEN = 2000;
    static final String TITLE_TAKEN_MESSAGE = "The title has already been taken.";
    static final int NOT_READY = 422;

    private static final String[][] LANGUAGES = {{"1", "English"}, {"2", "Yoruba"}, {"3", "Igbo"}, {"4", "Hausa"}, {"5", "Pidgin"}};

    static class Story {
        long id;
        long userId;
        Long bookId;
        String title = "";
        String author = "";
        String description = "";
        String cover = "";
        String tags = "";
        String price = "0";
        long categoryId = 1;
        long languageId = 1;
        int adult;
        int blog;
        int webDrm;
        boolean draft = true;
        boolean epub;
        byte[] epubFile;
        long createdAt;
        long updatedAt;
        List<Chapter> chapters = new ArrayList<>();
    }

    static class Chapter {
        long id;
        String title;
        String content;

        Chapter(long id, String title, String content) {
            this.id = id;
            this.title = title;
            this.content = content;
        }
    }

    final Map<Long, Story> stories = new LinkedHashMap<>();
    private final Map<String, byte[]> covers = new HashMap<>();
    private final ApiServer server;
    private long nextId = 501;
    private long nextChapterId = 9001;

    Stories(ApiServer server) {
        this.server = server;
    }

    /** Each writer's books of the store are their published stories; tunde_writes also has a draft. */
    void load(JsonObject seed) {
        for (JsonElement element : seed.getAsJsonArray("books")) {
            JsonObject b = element.getAsJsonObject();
            Catalog.Book book = server.catalog.books.get(b.get("id").getAsLong());
            Story story = newStory(book.ownerId, book.createdAt);
            story.bookId = book.id;
            story.draft = false;
            story.title = book.title;
            story.author = book.author;
            story.description = book.description;
            story.tags = book.tags;
            story.price = book.price.toPlainString();
            story.categoryId = book.categoryId;
            story.adult = book.adult ? 1 : 0;
            story.chapters.add(new Chapter(nextChapterId++, book.title, paragraphs(Exchange.string(b, "text"))));
        }
        Story draft = newStory(2, server.daysAgo(3));
        draft.title = "Harmattan Letters";
        draft.author = "Tunde Bello";
        draft.description = "Letters a girl in Kano writes to the brother who left.";
        draft.tags = "letters,family";
        draft.chapters.add(new Chapter(nextChapterId++, "The first letter", "<p>Dear Sule, the dust came early this year.</p>"));
        draft.chapters.add(new Chapter(nextChapterId++, "The second letter", ""));
    }

    // ---- routes ----

    Reply get(Exchange ex) {
        return Reply.ok(json(own(ex)));
    }

    /** POST api/stories: the app's Story as JSON; the server numbers it and its chapters. */
    Reply store(Exchange ex) {
        User user = server.accounts.user(ex);
        JsonObject body = ex.json();
        Story story = newStory(user.id, System.currentTimeMillis());
        try {
            apply(story, body);
        } catch (ApiError e) {
            stories.remove(story.id);
            throw e;
        }
        return Reply.ok(json(story), "The story has been saved.");
    }

    /** PUT api/stories/{id}: the app reads the story itself back, without the envelope. */
    Reply update(Exchange ex) {
        Story story = own(ex);
        apply(story, ex.json());
        return Reply.raw(json(story));
    }

    /** PUT api/stories/{id}/chapters: the chapters in the order the writer arranged them. */
    Reply updateChapters(Exchange ex) {
        Story story = own(ex);
        JsonElement chapters = ex.json().get("chapters");
        if (chapters == null || !chapters.isJsonArray()) {
            throw new ApiError(422, NOT_READY, "The chapters are missing.");
        }
        story.chapters = chapters(chapters.getAsJsonArray());
        story.updatedAt = System.currentTimeMillis();
        return Reply.ok(json(story), "The chapters have been saved.");
    }

    /** POST api/stories/{id}/publish: a story with a title, a description and written chapters becomes a book of the store. */
    Reply publish(Exchange ex) {
        Story story = own(ex);
        List<String> missing = new ArrayList<>();
        if (story.title.isEmpty()) {
            missing.add("a title");
        }
        if (story.description.isEmpty()) {
            missing.add("a description");
        }
        if (!server.catalog.categories.containsKey(story.categoryId)) {
            missing.add("a category");
        }
        if (!story.epub && !hasText(story)) {
            missing.add("a chapter with some text");
        }
        if (story.epub && story.epubFile == null) {
            missing.add("the book file");
        }
        if (!missing.isEmpty()) {
            throw new ApiError(422, NOT_READY, "Before publishing, add " + String.join(", ", missing) + ".");
        }
        story.draft = false;
        story.updatedAt = System.currentTimeMillis();
        Catalog.Book book = story.bookId == null ? null : server.catalog.books.get(story.bookId);
        if (book == null) {
            book = new Catalog.Book();
            book.id = 1;
            for (long id : server.catalog.books.keySet()) {
                book.id = Math.max(book.id, id + 1);
            }
            book.ownerId = story.userId;
            book.createdAt = story.updatedAt;
            story.bookId = book.id;
            server.catalog.books.put(book.id, book);
        }
        toBook(story, book);
        return Reply.ok(json(story), "Your story has been published.");
    }

    /** POST api/stories/{id}/covers: {"cover": "data:image/...;base64,..."}; answers the cover's address. */
    Reply uploadCover(Exchange ex) {
        Story story = own(ex);
        String cover = Exchange.string(ex.json(), "cover");
        int comma = cover.indexOf(',');
        if (!cover.startsWith("data:image/") || comma < 0) {
            throw new ApiError(422, NOT_READY, "The cover must be an image.");
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(cover.substring(comma + 1));
        } catch (IllegalArgumentException e) {
            throw new ApiError(422, NOT_READY, "The cover must be an image.");
        }
        if (image.length == 0) {
            throw new ApiError(422, NOT_READY, "The cover must be an image.");
        }
        String file = story.id + "-" + (covers.size() + 1) + ".jpg";
        covers.put(file, image);
        story.cover = server.getUrl() + "api/stories/covers/" + file;
        story.updatedAt = System.currentTimeMillis();
        return Reply.ok(new JsonPrimitive(story.cover), "The cover has been uploaded.");
    }

    Reply cover(Exchange ex) {
        byte[] image = covers.get(ex.pathParam("file"));
        if (image == null) {
            throw new ApiError(404, 404, "Not found.");
        }
        return Reply.file("image/jpeg", image);
    }

    /** POST api/stories/initial: an empty draft that an uploaded file will fill. */
    Reply initial(Exchange ex) {
        User user = server.accounts.user(ex);
        Story story = newStory(user.id, System.currentTimeMillis());
        story.epub = ex.json().has("is_epub") && ex.json().get("is_epub").getAsInt() == 1;
        return Reply.ok(json(story));
    }

    /** POST api/stories/epub/{id}: multipart "value", an EPUB; the story becomes an EPUB story titled after it. */
    Reply uploadEpub(Exchange ex) {
        Story story = own(ex);
        byte[] file = part(ex, "value");
        String opf = zipEntryEnding(file, ".opf");
        if (opf == null) {
            throw new ApiError(422, NOT_READY, "The file is not an EPUB book.");
        }
        Matcher title = Pattern.compile("<dc:title[^>]*>([^<]*)</dc:title>").matcher(opf);
        if (title.find() && !title.group(1).trim().isEmpty() && story.title.isEmpty()) {
            story.title = unique(story, title.group(1).trim());
        }
        story.epub = true;
        story.epubFile = file;
        story.updatedAt = System.currentTimeMillis();
        if (!story.draft) {
            toBook(story, server.catalog.books.get(story.bookId));
        }
        return Reply.ok(json(story), "The file has been uploaded.");
    }

    /** POST api/stories/import-doc: multipart "doc" (txt or docx); answers the text as chapter HTML. */
    Reply importDoc(Exchange ex) {
        server.accounts.user(ex);
        byte[] file = part(ex, "doc");
        String xml = zipEntryEnding(file, "word/document.xml");
        StringBuilder text = new StringBuilder();
        if (xml != null) {
            Matcher paragraph = Pattern.compile("<w:p[ >].*?</w:p>", Pattern.DOTALL).matcher(xml);
            while (paragraph.find()) {
                Matcher run = Pattern.compile("<w:t(?: [^>]*)?>([^<]*)</w:t>").matcher(paragraph.group());
                StringBuilder line = new StringBuilder();
                while (run.find()) {
                    line.append(run.group(1));
                }
                text.append(line).append('\n');
            }
        } else if (isText(file)) {
            text.append(new String(file, StandardCharsets.UTF_8));
        } else {
            throw new ApiError(422, NOT_READY, "Only .txt and .docx documents can be imported.");
        }
        return Reply.ok(new JsonPrimitive(paragraphs(unescape(text.toString()))), "The document has been imported.");
    }

    /** POST api/stories/import-link: multipart "link"; fetches the page and answers its paragraphs as a chapter. */
    Reply importLink(Exchange ex) {
        server.accounts.user(ex);
        String link = new String(part(ex, "link"), StandardCharsets.UTF_8).trim();
        String page;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                page = new String(Exchange.readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new ApiError(422, NOT_READY, "The page could not be read.");
        }
        Matcher paragraph = Pattern.compile("<p[^>]*>(.*?)</p>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE).matcher(page);
        StringBuilder text = new StringBuilder();
        while (paragraph.find()) {
            text.append(paragraph.group(1).replaceAll("<[^>]+>", "")).append('\n');
        }
        Matcher title = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE).matcher(page);
        JsonObject chapter = new JsonObject();
        chapter.addProperty("id", 0);
        chapter.addProperty("title", title.find() ? unescape(title.group(1).trim()) : "");
        chapter.addProperty("content", paragraphs(unescape(text.toString())));
        return Reply.ok(chapter);
    }

    /** GET api/users/draft and api/users/published: the signed-in writer's stories, newest first. */
    Reply drafts(Exchange ex) {
        return mine(ex, true);
    }

    Reply published(Exchange ex) {
        return mine(ex, false);
    }

    Reply languages(Exchange ex) {
        JsonArray list = new JsonArray();
        for (String[] language : LANGUAGES) {
            JsonObject json = new JsonObject();
            json.addProperty("id", Long.parseLong(language[0]));
            json.addProperty("name", language[1]);
            list.add(json);
        }
        return Reply.ok(list);
    }

    /** GET api/books/tags: every tag the store's books and the published stories carry. */
    Reply tags(Exchange ex) {
        Set<String> names = new LinkedHashSet<>();
        for (Catalog.Book book : server.catalog.books.values()) {
            for (String tag : book.tags.split(",")) {
                if (!tag.trim().isEmpty()) {
                    names.add(tag.trim().toLowerCase(Locale.ROOT));
                }
            }
        }
        JsonArray list = new JsonArray();
        long id = 1;
        for (String name : names) {
            JsonObject json = new JsonObject();
            json.addProperty("id", id++);
            json.addProperty("name", name);
            list.add(json);
        }
        return Reply.ok(list);
    }

    // ---- the stories ----

    private Reply mine(Exchange ex, boolean drafts) {
        User user = server.accounts.user(ex);
        List<Story> list = new ArrayList<>();
        for (Story story : stories.values()) {
            if (story.userId == user.id && story.draft == drafts) {
                list.add(story);
            }
        }
        list.sort((a, b) -> a.updatedAt != b.updatedAt ? Long.compare(b.updatedAt, a.updatedAt) : Long.compare(b.id, a.id));
        return Reply.ok(server.page(list, ex.queryInt("page", 1), ex.queryInt("page_size", 10), ex.path, this::json));
    }

    /** The story of the path's {id}, when the signed-in user wrote it. */
    private Story own(Exchange ex) {
        User user = server.accounts.user(ex);
        Story story = stories.get(ex.pathId("id"));
        if (story == null || story.userId != user.id) {
            throw new ApiError(404, 404, "The story could not be found.");
        }
        return story;
    }

    private Story newStory(long userId, long at) {
        Story story = new Story();
        story.id = nextId++;
        story.userId = userId;
        story.createdAt = at;
        story.updatedAt = at;
        stories.put(story.id, story);
        return story;
    }

    /** The fields of the app's Story that a writer edits; a title must be the writer's only story of that name. */
    private void apply(Story story, JsonObject body) {
        String title = body.has("title") ? Exchange.string(body, "title") : story.title;
        if (title.isEmpty()) {
            throw new ApiError(422, NOT_READY, "The title is required.");
        }
        for (Story other : stories.values()) {
            if (other != story && other.userId == story.userId && other.title.equalsIgnoreCase(title)) {
                throw new ApiError(422, TITLE_TAKEN, TITLE_TAKEN_MESSAGE);
            }
        }
        story.title = title;
        story.author = body.has("author") ? Exchange.string(body, "author") : story.author;
        story.description = body.has("description") ? Exchange.string(body, "description") : story.description;
        story.tags = body.has("tags") ? Exchange.string(body, "tags") : story.tags;
        story.price = body.has("price") ? Exchange.string(body, "price") : story.price;
        story.categoryId = positive(body, "category_id", story.categoryId);
        story.languageId = positive(body, "language_id", story.languageId);
        story.adult = flag(body, "isAdult", story.adult);
        story.blog = flag(body, "isBlog", story.blog);
        story.webDrm = flag(body, "isWebDrm", story.webDrm);
        String cover = Exchange.string(body, "cover");
        if (cover.startsWith("http")) {
            story.cover = cover;
        }
        if (body.has("chapters") && body.get("chapters").isJsonArray()) {
            story.chapters = chapters(body.getAsJsonArray("chapters"));
        }
        story.updatedAt = System.currentTimeMillis();
        if (!story.draft && story.bookId != null) {
            toBook(story, server.catalog.books.get(story.bookId));
        }
    }

    /** The chapters as sent, in that order; a chapter without a number of its own gets one. */
    private List<Chapter> chapters(JsonArray array) {
        List<Chapter> list = new ArrayList<>();
        Set<Long> used = new LinkedHashSet<>();
        for (JsonElement element : array) {
            JsonObject c = element.getAsJsonObject();
            long id = c.has("id") ? c.get("id").getAsLong() : 0;
            if (id <= 0 || !used.add(id)) {
                id = nextChapterId++;
                used.add(id);
            }
            list.add(new Chapter(id, Exchange.string(c, "title"), c.has("content") && !c.get("content").isJsonNull() ? c.get("content").getAsString() : ""));
        }
        return list;
    }

    /** 0 or 1, sent as a number (the app's Story) or as true/false (ApiModelStory). */
    private static int flag(JsonObject body, String name, int fallback) {
        if (!body.has(name) || body.get(name).isJsonNull()) {
            return fallback;
        }
        JsonPrimitive value = body.getAsJsonPrimitive(name);
        return value.isBoolean() ? (value.getAsBoolean() ? 1 : 0) : (value.getAsInt() > 0 ? 1 : 0);
    }

    private static long positive(JsonObject body, String name, long fallback) {
        return body.has(name) && !body.get(name).isJsonNull() && body.get(name).getAsLong() > 0 ? body.get(name).getAsLong() : fallback;
    }

    private String unique(Story story, String title) {
        String candidate = title;
        for (int n = 2; ; n++) {
            boolean taken = false;
            for (Story other : stories.values()) {
                taken |= other != story && other.userId == story.userId && other.title.equalsIgnoreCase(candidate);
            }
            if (!taken) {
                return candidate;
            }
            candidate = title + " (" + n + ")";
        }
    }

    private static boolean hasText(Story story) {
        for (Chapter chapter : story.chapters) {
            if (!chapter.content.replaceAll("<[^>]*>|&nbsp;", "").trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private int wordCount(Story story) {
        int words = 0;
        for (Chapter chapter : story.chapters) {
            String text = chapter.content.replaceAll("<[^>]*>|&nbsp;", " ").trim();
            words += text.isEmpty() ? 0 : text.split("\\s+").length;
        }
        return words;
    }

    /** The published story as the store's book: its fields as the app's Book model and its EPUB file. */
    private void toBook(Story story, Catalog.Book book) {
        book.title = story.title;
        book.author = story.author.isEmpty() ? server.accounts.users.get(story.userId).displayName() : story.author;
        book.description = story.description;
        book.tags = story.tags;
        BigDecimal price;
        try {
            price = new BigDecimal(story.price).max(BigDecimal.ZERO);
        } catch (NumberFormatException e) {
            price = BigDecimal.ZERO;
        }
        book.price = price;
        book.categoryId = story.categoryId;
        book.adult = story.adult == 1;
        book.file = story.epub ? story.epubFile : epub(story, book.author);
        book.md5 = Catalog.md5(book.file);
        JsonObject json = new JsonObject();
        json.addProperty("id", book.id);
        json.addProperty("title", book.title);
        json.addProperty("author", book.author);
        json.addProperty("description", book.description);
        json.addProperty("price", price.toPlainString());
        json.addProperty("currency_id", 1);
        json.addProperty("category_id", book.categoryId);
        json.addProperty("isAdult", story.adult);
        json.addProperty("tags", book.tags);
        json.addProperty("word_count", wordCount(story));
        json.addProperty("language_id", story.languageId);
        json.addProperty("download_count", book.seedDownloads);
        json.addProperty("average_rating", 0);
        json.addProperty("book_image", story.cover);
        json.addProperty("is_image_optimised", 0);
        json.addProperty("region_control_type", "none");
        json.addProperty("deleted", "0");
        json.addProperty("total_likes", 0);
        json.addProperty("book_id", book.id);
        json.addProperty("created_at", Accounts.timestamp(book.createdAt));
        json.addProperty("updated_at", Accounts.timestamp(story.updatedAt));
        book.json = json;
    }

    /** The app's Story model. */
    JsonObject json(Story story) {
        JsonObject json = new JsonObject();
        json.addProperty("id", story.id);
        json.addProperty("story_id", story.id);
        if (story.bookId == null) {
            json.add("book_id", JsonNull.INSTANCE);
        } else {
            json.addProperty("book_id", story.bookId);
        }
        json.addProperty("user_id", story.userId);
        json.addProperty("title", story.title);
        json.addProperty("author", story.author);
        json.addProperty("category_id", story.categoryId);
        json.addProperty("cover", story.cover);
        json.addProperty("book_image", story.cover);
        json.addProperty("description", story.description);
        JsonArray chapters = new JsonArray();
        for (Chapter chapter : story.chapters) {
            JsonObject c = new JsonObject();
            c.addProperty("id", chapter.id);
            c.addProperty("title", chapter.title);
            c.addProperty("content", chapter.content);
            chapters.add(c);
        }
        json.add("chapters", chapters);
        json.addProperty("create_time", Accounts.timestamp(story.createdAt));
        json.addProperty("price", story.price);
        json.addProperty("isbn", "");
        json.addProperty("isAdult", story.adult);
        json.addProperty("isWebDrm", story.webDrm);
        json.addProperty("isBlog", story.blog);
        json.addProperty("deleted", "0");
        json.addProperty("word_count", wordCount(story));
        json.addProperty("language_id", story.languageId);
        json.addProperty("tags", story.tags);
        json.addProperty("is_draft", story.draft ? 1 : 0);
        json.addProperty("is_epub", story.epub ? 1 : 0);
        json.addProperty("average_rating", 0);
        json.addProperty("total_read", 0);
        return json;
    }

    // ---- files ----

    /** One part of a multipart/form-data body. */
    private static byte[] part(Exchange ex, String name) {
        String type = ex.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new ApiError(400, 400, "Expected a multipart body.");
        }
        byte[] body = ex.body();
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + name + "\"")) {
                byte[] content = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                return content;
            }
            start = next;
        }
        throw new ApiError(422, NOT_READY, "The " + name + " is missing.");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String zipEntryEnding(byte[] file, String suffix) {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().endsWith(suffix)) {
                    return new String(Exchange.readAll(zip), StandardCharsets.UTF_8);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        return null;
    }

    private static boolean isText(byte[] file) {
        for (byte b : file) {
            if (b == 0) {
                return false;
            }
        }
        return true;
    }

    private static String paragraphs(String text) {
        StringBuilder html = new StringBuilder();
        for (String line : text.split("\r?\n")) {
            if (!line.trim().isEmpty()) {
                html.append("<p>").append(line.trim().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</p>");
            }
        }
        return html.toString();
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    /** The published story's EPUB: one XHTML file per chapter, in the chapters' order. */
    private static byte[] epub(Story story, String author) {
        List<String[]> chapters = new ArrayList<>();
        for (Chapter chapter : story.chapters) {
            chapters.add(new String[]{chapter.title, "<h2>" + Catalog.xml(chapter.title) + "</h2>\n"
                    + chapter.content.replace("<br>", "<br/>").replace("&nbsp;", "&#160;")});
        }
        return Catalog.epub("story-" + story.id, story.title, author, chapters);
    }
}
