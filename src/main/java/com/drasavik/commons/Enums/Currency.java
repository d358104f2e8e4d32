/*
 * Currencies the app tells apart: Nigerian naira and US dollar.
 */
package com.drasavik.commons.Enums;

public enum Currency {
    NGN,
    USD
}
