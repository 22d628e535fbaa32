/*
 * Pairs the Aos and Ios version records; each stays null until its setter runs or it is otherwise
 * filled.
 */
package com.lorbeno.mobile.core.datamodel;

public class AppVersions {
    private Aos aos;
    private Ios ios;

    public AppVersions() {
    }

    public Aos getAos() {
        return aos;
    }

    public Ios getIos() {
        return ios;
    }

    public void setAos(Aos aos) {
        this.aos = aos;
    }

    public void setIos(Ios ios) {
        this.ios = ios;
    }
}
