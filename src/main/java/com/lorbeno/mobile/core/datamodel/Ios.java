/*
 * Groups update info for one platform: latest version, minimum version and update URL, in the same
 * shape as Aos.
 */
package com.lorbeno.mobile.core.datamodel;

public class Ios {

    /**
     * All three stay null until set or filled.
     */
    private Latest latest;
    private Minimum minimum;
    private String update_url;

    public Ios() {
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
