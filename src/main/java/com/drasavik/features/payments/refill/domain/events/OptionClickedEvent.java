/*
 * Carries the payment option the user picked, debit card, airtime or bank transfer, as an event
 * object; the option may be null, since the constructor stores whatever it gets.
 */
package com.drasavik.features.payments.refill.domain.events;

public class OptionClickedEvent {

    private Option option;

    public OptionClickedEvent(Option option) {
        this.option = option;
    }

    public Option getOption() {
        return option;
    }

    // The value is the ordinal: PaymentOptionSwitcherFragment reads it back with Option.values()[value]
    public enum Option {
        DEBIT_CARD(0), AIRTIME(1), BANK_TRANSFER(2);

        private final int value;

        Option(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
