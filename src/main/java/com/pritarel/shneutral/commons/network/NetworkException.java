/*
 * An IOException that also keeps a numeric return code and a copy of its message in public fields.
 */
package com.pritarel.shneutral.commons.network;

import java.io.IOException;

/**
 * @Description Http异常信息处理
 */
public class NetworkException extends IOException {
    public String errorMessage;
    public int retCode;

    public NetworkException(int retCode, String message) {
        super(message);
        this.errorMessage = message;
        this.retCode = retCode;
    }

    /**
     * This constructor leaves errorMessage null and retCode 0; the text is only reachable through
     * getMessage.
     */
    public NetworkException(String message) {
        super(message);
    }
}
