// Stand-in for the app's own REST server (which cannot be had here): accounts, passwords, tokens, phone codes.
package com.drasavik.stubs.server;

import com.drasavik.stubs.server.Exchange.ApiError;
import com.drasavik.stubs.server.Exchange.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

class Accounts {

    // the app's error codes (ErrorCodeUtils.ErrorCode)
    static final int LOGIN_INCORRECT = 1999;
    static final int PASSWORD_INCORRECT = 2000;
    static final int USERNAME_IS_REQUIRED = 2010;
    static final int ALREADY_REGISTERED = 2032;
    static final int PASSWORD_IS_REQUIRED = 2040;
    static final int NO_USER_WAS_FOUND = 2129;
    static final int EMAIL_TAKEN = 2720;
    static final int EXPIRED = 4421;

    private static final long OTP_LIFETIME = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    static class User {
        long id;
        String username;
        String email;
        String phone = "";
        boolean phoneVerified;
        String firstName = "";
        String lastName = "";
        String description = "";
        String location = "";
        String dateOfBirth = "";
        String image = "";
        String imageCover = "";
        boolean verified;
        long joinedAt;
        String salt;
        String hash;
        BigDecimal balance = BigDecimal.ZERO;
        List<Long> likedCategories = new ArrayList<>();
        /** book id -> when it was added */
        Map<Long, Long> library = new LinkedHashMap<>();

        String displayName() {
            String full = (firstName + " " + lastName).trim();
            return full.isEmpty() ? username : full;
        }
    }

    private static class Otp {
        final String phone;
        final String code;
        final long expiresAt;

        Otp(String phone, String code, long expiresAt) {
            this.phone = phone;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    /** sessions of the old app, which sessionlogin trades for a token once */
    private final Map<String, Long> legacySessions = new HashMap<>();
    /** "facebook:<token>" / "google:<token>" -> user */
    private final Map<String, Long> socialIdentities = new HashMap<>();
    private final Map<Long, Otp> otps = new HashMap<>();
    private final Map<String, Long> passwordResets = new HashMap<>();
    /** what the server "sent": {to, text} */
    final List<String[]> outbox = new ArrayList<>();
    private final ApiServer server;
    private long nextId = 1;

    Accounts(ApiServer server) {
        this.server = server;
    }

    void load(JsonObject seed) {
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject u = element.getAsJsonObject();
            User user = newUser(Exchange.string(u, "username"), Exchange.string(u, "email"), Exchange.string(u, "password"));
            user.id = u.get("id").getAsLong();
            user.phone = Exchange.string(u, "phone");
            user.phoneVerified = u.has("phone_verified") && u.get("phone_verified").getAsBoolean();
            user.firstName = Exchange.string(u, "first_name");
            user.lastName = Exchange.string(u, "last_name");
            user.description = Exchange.string(u, "description");
            user.location = Exchange.string(u, "location");
            user.image = Exchange.string(u, "image");
            user.verified = u.has("verified") && u.get("verified").getAsBoolean();
            user.joinedAt = server.daysAgo(u.has("joined_days_ago") ? u.get("joined_days_ago").getAsInt() : 0);
            users.put(user.id, user);
            nextId = Math.max(nextId, user.id + 1);
        }
        JsonObject sessions = seed.getAsJsonObject("legacy_sessions");
        for (Map.Entry<String, JsonElement> entry : sessions.entrySet()) {
            legacySessions.put(entry.getKey(), entry.getValue().getAsLong());
        }
    }

    // ---- lookups used by every area ----

    /** The user the `Authorization: Bearer <token>` header names; 401 without one. */
    User user(Exchange ex) {
        User user = viewer(ex);
        if (user == null) {
            throw new ApiError(401, EXPIRED, "Unauthenticated.");
        }
        return user;
    }

    /** The signed-in user, or null for a visitor. */
    User viewer(Exchange ex) {
        String header = ex.header("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        Long id = tokens.get(header.substring("Bearer ".length()).trim());
        return id == null ? null : users.get(id);
    }

    User byEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private User byUsername(String username) {
        for (User user : users.values()) {
            if (user.username.equalsIgnoreCase(username)) {
                return user;
            }
        }
        return null;
    }

    void expireOtp(String phone) {
        for (Map.Entry<Long, Otp> entry : otps.entrySet()) {
            if (entry.getValue().phone.equals(phone)) {
                entry.setValue(new Otp(phone, entry.getValue().code, System.currentTimeMillis() - 1));
            }
        }
    }

    String lastOtp(String phone) {
        for (Otp otp : otps.values()) {
            if (otp.phone.equals(phone)) {
                return otp.code;
            }
        }
        return null;
    }

    // ---- routes ----

    Reply login(Exchange ex) {
        JsonObject body = ex.json();
        String login = Exchange.string(body, "username");
        String password = Exchange.string(body, "password");
        if (login.isEmpty()) {
            throw new ApiError(422, USERNAME_IS_REQUIRED, "The username field is required.");
        }
        if (password.isEmpty()) {
            throw new ApiError(422, PASSWORD_IS_REQUIRED, "The password field is required.");
        }
        User user = login.contains("@") ? byEmail(login) : byUsername(login);
        if (user == null) {
            throw new ApiError(401, LOGIN_INCORRECT, "These credentials do not match our records.");
        }
        if (!MessageDigest.isEqual(hash(password, user.salt).getBytes(), user.hash.getBytes())) {
            throw new ApiError(401, PASSWORD_INCORRECT, "The password is incorrect.");
        }
        server.profiles.signedIn(user, body);
        return Reply.ok(account(user));
    }

    Reply register(Exchange ex) {
        JsonObject body = ex.json();
        String username = Exchange.string(body, "username");
        String password = Exchange.string(body, "password");
        String email = Exchange.string(body, "email");
        String phone = Exchange.string(body, "phone_number");
        if (username.isEmpty()) {
            throw new ApiError(422, USERNAME_IS_REQUIRED, "The username field is required.");
        }
        if (password.isEmpty()) {
            throw new ApiError(422, PASSWORD_IS_REQUIRED, "The password field is required.");
        }
        if (password.length() < 6) {
            throw new ApiError(422, 422, "The password must be at least 6 characters.");
        }
        User user = register(username, email, password);
        user.phone = phone;
        server.profiles.signedIn(user, body);
        return Reply.ok(account(user), "Registration successful.");
    }

    private User register(String username, String email, String password) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(422, 422, "The email must be a valid email address.");
        }
        if (byUsername(username) != null) {
            throw new ApiError(422, ALREADY_REGISTERED, "The username has already been taken.");
        }
        if (byEmail(email) != null) {
            throw new ApiError(422, EMAIL_TAKEN, "The email has already been taken.");
        }
        User user = newUser(username, email, password);
        user.id = nextId++;
        user.joinedAt = System.currentTimeMillis();
        users.put(user.id, user);
        return user;
    }

    Reply logout(Exchange ex) {
        server.profiles.signedOut(user(ex), ex.json());
        tokens.remove(ex.header("Authorization").substring("Bearer ".length()).trim());
        return Reply.message("Successfully logged out.");
    }

    Reply sessionLogin(Exchange ex) {
        Long id = legacySessions.remove(ex.field("session_id"));
        if (id == null || !users.containsKey(id)) {
            throw new ApiError(401, EXPIRED, "The session has expired.");
        }
        return Reply.ok(account(users.get(id)));
    }

    Reply forgotPassword(Exchange ex) {
        String email = Exchange.string(ex.json(), "email");
        User user = byEmail(email);
        if (user == null) {
            throw new ApiError(404, NO_USER_WAS_FOUND, "We can't find a user with that e-mail address.");
        }
        String token = randomHex(20);
        passwordResets.put(token, user.id);
        outbox.add(new String[]{user.email, "Reset your password: " + server.getUrl() + "password/reset/" + token});
        return Reply.message("We have e-mailed your password reset link to " + user.email + ".");
    }

    Reply requestOtp(Exchange ex) {
        User user = user(ex);
        String phone = ex.field("phone_number");
        if (!phone.matches("\\+?[0-9]{7,15}")) {
            throw new ApiError(422, 422, "The phone number is not valid.");
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        otps.put(user.id, new Otp(phone, code, System.currentTimeMillis() + OTP_LIFETIME));
        outbox.add(new String[]{phone, "Your verification code is " + code});
        return Reply.message("A verification code has been sent to " + phone + ".");
    }

    Reply verifyOtp(Exchange ex) {
        User user = user(ex);
        String phone = ex.field("phone_number");
        Otp otp = otps.get(user.id);
        if (otp == null || !otp.phone.equals(phone)) {
            throw new ApiError(422, 422, "Request a verification code for this number first.");
        }
        if (System.currentTimeMillis() > otp.expiresAt) {
            otps.remove(user.id);
            throw new ApiError(422, EXPIRED, "The verification code has expired.");
        }
        if (!otp.code.equals(ex.field("OTP"))) {
            throw new ApiError(422, 422, "The verification code is incorrect.");
        }
        otps.remove(user.id);
        user.phone = phone;
        user.phoneVerified = true;
        return Reply.ok(userJson(user), "Phone number verified.");
    }

    Reply likeCategories(Exchange ex) {
        User user = user(ex);
        List<Long> ids = new ArrayList<>();
        for (String part : Exchange.string(ex.json(), "categories").split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            try {
                long id = Long.parseLong(part.trim());
                if (server.catalog.categories.containsKey(id)) {
                    ids.add(id);
                    continue;
                }
            } catch (NumberFormatException ignored) {
            }
            throw new ApiError(422, 422, "Unknown category: " + part.trim());
        }
        user.likedCategories = ids;
        return Reply.message("Your categories have been saved.");
    }

    /** Facebook login. The provider cannot be reached here, so its access token stands for the identity. */
    Reply facebookLogin(Exchange ex) {
        return socialLogin(ex, "facebook");
    }

    /** Google login, like facebookLogin. */
    Reply googleLogin(Exchange ex) {
        return socialLogin(ex, "google");
    }

    private Reply socialLogin(Exchange ex, String provider) {
        JsonObject body = ex.json();
        String token = Exchange.string(body, "access_token");
        if (token.isEmpty()) {
            throw new ApiError(422, 422, "The access token field is required.");
        }
        Long id = socialIdentities.get(provider + ":" + token);
        if (id != null) {
            return Reply.ok(account(users.get(id)));
        }
        String username = Exchange.string(body, "username");
        String email = Exchange.string(body, "email");
        if (username.isEmpty() || email.isEmpty()) {
            throw new ApiError(404, LOGIN_INCORRECT, "No account is linked to this " + provider + " login.");
        }
        User user = register(username, email, randomHex(16));
        socialIdentities.put(provider + ":" + token, user.id);
        return Reply.ok(account(user), "Registration successful.");
    }

    Reply me(Exchange ex) {
        return Reply.ok(userJson(user(ex)));
    }

    // ---- JSON the app parses ----

    private JsonObject account(User user) {
        String token = randomHex(32);
        tokens.put(token, user.id);
        JsonObject account = new JsonObject();
        account.addProperty("access_token", token);
        account.addProperty("token_type", "Bearer");
        account.add("user", userJson(user));
        return account;
    }

    JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("username", user.username);
        json.addProperty("email", user.email);
        json.addProperty("first_name", user.firstName);
        json.addProperty("last_name", user.lastName);
        json.addProperty("phone_number", user.phone);
        json.addProperty("phone_verified", user.phoneVerified);
        json.addProperty("balance", user.balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
        json.addProperty("description", user.description);
        json.addProperty("location", user.location);
        json.addProperty("date_of_birth", user.dateOfBirth);
        json.addProperty("image", user.image);
        json.addProperty("image_cover", user.imageCover);
        json.addProperty("joined_at", timestamp(user.joinedAt));
        json.addProperty("followers", 0);
        json.addProperty("following", 0);
        json.addProperty("can_vote_without_verification", user.phoneVerified);
        JsonArray liked = new JsonArray();
        for (Long id : user.likedCategories) {
            liked.add(server.catalog.categoryJson(server.catalog.categories.get(id), user));
        }
        json.add("liked_categories", liked);
        json.add("device", server.profiles.devicesJson(user));
        return json;
    }

    /** A book's owner as the app's Owner model. */
    JsonObject ownerJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("name", user.username);
        json.addProperty("full_name", user.displayName());
        json.addProperty("username", user.username);
        json.addProperty("avatar", user.image);
        json.addProperty("description", user.description);
        json.addProperty("is_following", 0);
        json.addProperty("follow_me", false);
        return json;
    }

    static String timestamp(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        return format.format(new Date(millis));
    }

    // ---- passwords and tokens ----

    private User newUser(String username, String email, String password) {
        User user = new User();
        user.username = username;
        user.email = email;
        user.salt = randomHex(16);
        user.hash = hash(password, user.salt);
        return user;
    }

    /** PBKDF2 with HMAC-SHA-256 over a per-user salt. */
    private static String hash(String password, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(), 20000, 256);
            return hex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        return hex(random);
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
