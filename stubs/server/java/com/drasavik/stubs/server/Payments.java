// Stand-in for the app's own REST server (which cannot be had here): wallet refills. The server keeps each user's
// saved cards (naira cards charged through Paystack, dollar cards through Stripe) and checks every refill request
// as the real one would, but it takes no payment: each refill ends unpaid (402) and no wallet is credited.
// Paying with a bank account goes through Paystack's steps: the charge waits for the one-time password that the
// bank sends to the user's phone, and only then would the account be debited.
package com.drasavik.stubs.server;

import com.drasavik.stubs.server.Accounts.User;
import com.drasavik.stubs.server.Exchange.ApiError;
import com.drasavik.stubs.server.Exchange.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Payments {

    static final int NAIRA_MINIMUM = 100;
    static final int DOLLAR_MINIMUM = 1;
    private static final String UNPAID = "Payments cannot be taken here: the wallet was not refilled.";
    private static final List<String> VOUCHER_TYPES = Arrays.asList(
            "VOUCHER_TYPE_MTN", "VOUCHER_TYPE_ETI", "VOUCHER_TYPE_GLO", "VOUCHER_TYPE_Airtel");
    private static final SecureRandom RANDOM = new SecureRandom();

    static class Card {
        final long id;
        final String brand;
        final int last4;
        final int expMonth;
        final int expYear;

        Card(long id, String brand, int last4, int expMonth, int expYear) {
            this.id = id;
            this.brand = brand;
            this.last4 = last4;
            this.expMonth = expMonth;
            this.expYear = expYear;
        }
    }

    /** A bank-account charge waiting for its one-time password. */
    private static class BankCharge {
        final long userId;
        final String otp;

        BankCharge(long userId, String otp) {
            this.userId = userId;
            this.otp = otp;
        }
    }

    private final ApiServer server;
    private final Map<Long, List<Card>> nairaCards = new HashMap<>();
    private final Map<Long, List<Card>> dollarCards = new HashMap<>();
    private final Map<String, BankCharge> bankCharges = new HashMap<>();

    Payments(ApiServer server) {
        this.server = server;
    }

    // ---- saved cards: ada paid with one naira card and one dollar card before ----

    private List<Card> nairaCards(User user) {
        return nairaCards.computeIfAbsent(user.id, id -> "ada".equals(user.username)
                ? new ArrayList<>(Arrays.asList(new Card(11, "visa", 4081, 12, 2030))) : new ArrayList<>());
    }

    private List<Card> dollarCards(User user) {
        return dollarCards.computeIfAbsent(user.id, id -> "ada".equals(user.username)
                ? new ArrayList<>(Arrays.asList(new Card(21, "Visa", 4242, 10, 2031))) : new ArrayList<>());
    }

    Reply userCards(Exchange ex) {
        JsonObject json = new JsonObject();
        json.add("charged_cards", cardsJson(nairaCards(server.accounts.user(ex)), false));
        return Reply.ok(json);
    }

    Reply stripeCards(Exchange ex) {
        User user = server.accounts.user(ex);
        List<Card> cards = dollarCards(user);
        JsonObject json = new JsonObject();
        json.addProperty("has_cards", !cards.isEmpty());
        json.addProperty("user_id", user.id);
        json.add("cards", cardsJson(cards, true));
        return Reply.ok(json);
    }

    // ---- refills ----

    /** A saved naira card (form amount, card_id). */
    Reply chargeCardAuth(Exchange ex) {
        User user = server.accounts.user(ex);
        int amount = amount(ex.field("amount"), NAIRA_MINIMUM, "₦");
        card(nairaCards(user), ex.field("card_id"));
        throw unpaid("Your card was not charged ₦" + amount + ". ");
    }

    /** A new naira card, once Paystack has charged it: the server confirms the transaction by its reference. */
    Reply completeCardRefill(Exchange ex) {
        server.accounts.user(ex);
        if (ex.field("reference_code").isEmpty()) {
            throw new ApiError(422, 422, "The reference code field is required.");
        }
        throw unpaid("Paystack has no paid transaction " + ex.field("reference_code") + ". ");
    }

    /** A bank account through Paystack: starts the charge and has the bank send a one-time password. */
    Reply chargeBank(Exchange ex) {
        User user = server.accounts.user(ex);
        JsonObject body = ex.json();
        amount(Exchange.string(body, "amount"), NAIRA_MINIMUM, "₦");
        if (Exchange.string(body, "bank_code").isEmpty()) {
            throw new ApiError(422, 422, "Choose your bank.");
        }
        if (!Exchange.string(body, "account_number").matches("[0-9]{10}")) {
            throw new ApiError(422, 422, "The account number must be 10 digits.");
        }
        if (!Exchange.string(body, "birthday").matches("[0-9]{4}-[0-9]{2}-[0-9]{2}")) {
            throw new ApiError(422, 422, "The birthday is written yyyy-mm-dd.");
        }
        String reference = Accounts.randomHex(8);
        // The six-digit password is made here and put in the accounts outbox for the user's phone,
        // or their email when there is no phone. With Paystack it is the bank that makes this
        // password and sends it.
        String otp = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        bankCharges.put(reference, new BankCharge(user.id, otp));
        String to = user.phone.isEmpty() ? user.email : user.phone;
        server.accounts.outbox.add(new String[]{to, "Your bank's one-time password is " + otp});
        return Reply.raw(bankChargeJson(reference, "Please enter the OTP sent to " + to));
    }

    /** The one-time password of a bank-account charge (form reference, otp). */
    Reply submitOtp(Exchange ex) {
        User user = server.accounts.user(ex);
        BankCharge charge = bankCharges.get(ex.field("reference"));
        if (charge == null || charge.userId != user.id) {
            throw new ApiError(404, 404, "No bank charge is waiting for this reference.");
        }
        if (!charge.otp.equals(ex.field("otp"))) {
            throw new ApiError(422, 422, "The OTP is incorrect.");
        }
        bankCharges.remove(ex.field("reference"));
        throw unpaid("Your bank account was not debited. ");
    }

    /** Airtime sent to the app's number, claimed with the network, amount and phone number it came from. */
    Reply refillVoucher(Exchange ex) {
        server.accounts.user(ex);
        JsonObject body = ex.json();
        if (!VOUCHER_TYPES.contains(Exchange.string(body, "card_type"))) {
            throw new ApiError(422, 422, "Choose your network.");
        }
        amount(Exchange.string(body, "amount"), NAIRA_MINIMUM, "₦");
        if (!Exchange.string(body, "phone_number").matches("\\+?[0-9]{11,14}")) {
            throw new ApiError(422, 422, "The phone number is not valid.");
        }
        throw unpaid("No airtime transfer from " + Exchange.string(body, "phone_number") + " was received. ");
    }

    /** A new dollar card, with the token Stripe made of it. */
    Reply stripeChargeNew(Exchange ex) {
        server.accounts.user(ex);
        JsonObject body = ex.json();
        dollars(body);
        if (Exchange.string(body, "token").isEmpty()) {
            throw new ApiError(422, 422, "The token field is required.");
        }
        throw unpaid("Stripe did not charge the card. ");
    }

    /** A saved dollar card. */
    Reply stripeChargeExisting(Exchange ex) {
        User user = server.accounts.user(ex);
        JsonObject body = ex.json();
        dollars(body);
        card(dollarCards(user), Exchange.string(body, "card_id"));
        throw unpaid("Stripe did not charge the card. ");
    }

    /** The bank-transfer form without a receipt (JSON). */
    Reply payWithBank(Exchange ex) {
        server.accounts.user(ex);
        JsonObject body = ex.json();
        amount(Exchange.string(body, "amount"), NAIRA_MINIMUM, "₦");
        if (Exchange.string(body, "bank").isEmpty() || Exchange.string(body, "account_name").isEmpty()
                || Exchange.string(body, "bank_transaction_date").isEmpty()) {
            throw new ApiError(422, 422, "The bank, account name and date of the transfer are required.");
        }
        throw unpaid("No transfer from " + Exchange.string(body, "account_name") + " was received. ");
    }

    /** The bank-transfer form with a receipt (multipart). */
    Reply submitBankTransferForm(Exchange ex) {
        server.accounts.user(ex);
        throw unpaid("No transfer was received. ");
    }

    // ---- helpers ----

    private static ApiError unpaid(String what) {
        return new ApiError(402, 402, what + UNPAID);
    }

    private static int amount(String text, int minimum, String currency) {
        try {
            int amount = new BigDecimal(text).intValue();
            if (amount >= minimum) {
                return amount;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError(422, 422, "The amount must be at least " + currency + minimum + ".");
    }

    private static void dollars(JsonObject body) {
        if (!"USD".equals(Exchange.string(body, "currency"))) {
            throw new ApiError(422, 422, "Cards are charged in USD.");
        }
        amount(Exchange.string(body, "amount"), DOLLAR_MINIMUM, "$");
    }

    private static Card card(List<Card> cards, String id) {
        for (Card card : cards) {
            if (String.valueOf(card.id).equals(id)) {
                return card;
            }
        }
        throw new ApiError(404, 404, "Card not found.");
    }

    private static JsonArray cardsJson(List<Card> cards, boolean stripe) {
        JsonArray list = new JsonArray();
        for (Card card : cards) {
            JsonObject json = new JsonObject();
            json.addProperty("id", card.id);
            json.addProperty("brand", card.brand);
            json.addProperty("last4", card.last4);
            json.addProperty("exp_month", card.expMonth);
            json.addProperty("exp_year", card.expYear);
            if (stripe) {
                json.addProperty("is_default", card == cards.get(0) ? 1 : 0);
                json.addProperty("is_deleted", 0);
            }
            list.add(json);
        }
        return list;
    }

    /** Paystack's answer to a charge, as ApiModelChargeBank: success, then the step it waits for. */
    private static JsonObject bankChargeJson(String reference, String displayText) {
        JsonObject paystack = new JsonObject();
        paystack.addProperty("reference", reference);
        paystack.addProperty("status", "send_otp");
        paystack.addProperty("display_text", displayText);
        JsonObject data = new JsonObject();
        data.addProperty("status", "send_otp");
        data.addProperty("message", displayText);
        data.add("data", paystack);
        JsonObject json = new JsonObject();
        json.addProperty("status", "success");
        json.add("data", data);
        return json;
    }
}
