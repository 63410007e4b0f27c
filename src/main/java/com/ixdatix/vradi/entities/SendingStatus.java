/*
 * Each constant keeps an untranslated key, marked with n_. getLabel translates that key each time
 * it is called, not once when the constant is created.
 */
package com.ixdatix.vradi.entities;

import org.nuiton.i18n.I18n;

/**
 * Where a sending stands.
 */
public enum SendingStatus {

    TO_SEND(I18n.n_("vradi.sendingStatus.toSend")),
    SENT(I18n.n_("vradi.sendingStatus.sent")),
    ERROR(I18n.n_("vradi.sendingStatus.error"));

    private final String labelKey;

    SendingStatus(String labelKey) {
        this.labelKey = labelKey;
    }

    public String getLabel() {
        return I18n.__(labelKey);
    }
}
