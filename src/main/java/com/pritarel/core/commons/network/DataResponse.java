/*
 * Response wrapper pairing a generic result payload with an integer retCode; toString inherits
 * BaseVo's JSON output.
 */
package com.pritarel.core.commons.network;

import com.pritarel.core.commons.base.BaseVo;

public class DataResponse<T> extends BaseVo {
    private T result;
    private int retCode;

    public T getResult() {
        return this.result;
    }

    public int getRetCode() {
        return this.retCode;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
