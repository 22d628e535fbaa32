/*
 * Groups update info for one platform: the latest version, the minimum version and an update URL,
 * each with a getter and a setter.
 */
package com.lorbeno.mobile.core.datamodel;

public class Aos {
    /**
     * Each of these stays null until set or filled.
     */
    private Latest latest;
    private Minimum minimum;
    private String update_url;

    public Aos() {
    }

    public Latest getLatest() {
        return latest;
    }

    public Minimum getMinimum() {
        return minimum;
    }

    public String getUpdateUrl() {
        return update_url;
    }

    public void setLatest(Latest latest) {
        this.latest = latest;
    }

    public void setMinimum(Minimum minimum) {
        this.minimum = minimum;
    }

    public void setUpdateUrl(String update_url) {
        this.update_url = update_url;
    }
}
