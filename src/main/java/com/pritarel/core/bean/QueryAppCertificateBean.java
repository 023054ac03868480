/*
 * Holds four strings, covering a text, a url, a last-update time and a valid time, and extends
 * BaseVo. It has only accessors.
 */
package com.pritarel.core.bean;

import com.pritarel.core.commons.base.BaseVo;

public class QueryAppCertificateBean extends BaseVo {
    /**
     * When instances go through Java serialization, this fixed number is used in place of one
     * computed from the class shape, so adding a field alone does not stop older serialized data
     * from loading.
     */
    private static final long serialVersionUID = -1733532346310840883L;

    private String lastUpdateTime;
    private String text;
    private String url;
    private String validTime;

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
