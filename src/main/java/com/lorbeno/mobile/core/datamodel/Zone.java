/*
 * Pairs a zone id with its list of Actions. setActions can replace the list, but the id has no
 * setter.
 */
package com.lorbeno.mobile.core.datamodel;

import java.util.ArrayList;

public class Zone {

    private int id;
    private ArrayList<Actions> actions;

    public ArrayList<Actions> getActions() {
        return actions;
    }

    public int getId() {
        return id;
    }

    public void setActions(ArrayList<Actions> actions) {
        this.actions = actions;
    }
}
