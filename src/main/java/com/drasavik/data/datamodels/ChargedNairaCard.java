/*
 * Passes all seven card values unchanged to ChargedCard and adds nothing of its own.
 */
package com.drasavik.data.datamodels;

public class ChargedNairaCard extends ChargedCard {

    public ChargedNairaCard(String brand, String createdAt, int expMonth, int expYear, long id, int last4, String updatedAt) {
        super(brand, createdAt, expMonth, expYear, id, last4, updatedAt);
    }
}
