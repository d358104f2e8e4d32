/*
 * Empty interface for the local account source that AccountRepository receives. It declares no
 * methods.
 */
package com.drasavik.data;

public interface AccountLocalContract {
}
