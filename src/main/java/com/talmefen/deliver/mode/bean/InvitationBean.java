/*
 * Gson target for the invite endpoint's data, a single status flag.
 */
package com.talmefen.deliver.mode.bean;

public class InvitationBean {
    private boolean status;

    public boolean getStatus() { return status; }
}
