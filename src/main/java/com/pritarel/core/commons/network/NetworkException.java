/*
 * IOException carrying a retCode and message; the one-argument constructor leaves retCode at 0 and
 * errorMessage null.
 */
package com.pritarel.core.commons.network;

import java.io.IOException;

public class NetworkException extends IOException {
    public int retCode;
    public String errorMessage;

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(int retCode, String message) {
        super(message);
        this.errorMessage = message;
        this.retCode = retCode;
    }
}
