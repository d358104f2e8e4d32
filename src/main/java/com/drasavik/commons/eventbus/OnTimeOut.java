/*
 * Empty class with no fields, so only its type carries meaning.
 */
package com.drasavik.commons.eventbus;

public class OnTimeOut {
    public OnTimeOut() {
    }
}
