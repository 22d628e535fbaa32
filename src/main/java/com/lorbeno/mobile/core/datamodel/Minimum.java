/*
 * Holds a minimum version string and its update text; both stay null until set or filled.
 */
package com.lorbeno.mobile.core.datamodel;

public class Minimum {
    private String update_text;

    public Minimum() {
    }

    /**
     * Declared after the constructor, but field order has no effect on initialization here.
     */
    private String version;

    public String getUpdateText() {
        return update_text;
    }

    public String getVersion() {
        return version;
    }

    public void setUpdateText(String update_text) {
        this.update_text = update_text;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
