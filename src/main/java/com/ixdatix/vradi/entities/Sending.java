package com.ixdatix.vradi.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The forms bound for one client in one session, and their email.
 */
public class Sending {

    private String wikittyId = UUID.randomUUID().toString();

    /** The day the forms were bound, as yyyy-MM-dd. */
    private String session;

    /** The wikittyId of the client. */
    private String client;

    /** The wikittyIds of the forms. */
    private List<String> forms = new ArrayList<>();

    private String paragraph;

    private SendingStatus status;

    /** Whether the email asks for a reception proof. */
    private boolean receptionProof;

    public String getWikittyId() {
        return wikittyId;
    }

    public void setWikittyId(String wikittyId) {
        this.wikittyId = wikittyId;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public List<String> getForms() {
        return forms;
    }

    public void setForms(List<String> forms) {
        this.forms = forms;
    }

    public String getParagraph() {
        return paragraph;
    }

    public void setParagraph(String paragraph) {
        this.paragraph = paragraph;
    }

    public SendingStatus getStatus() {
        return status;
    }

    public void setStatus(SendingStatus status) {
        this.status = status;
    }

    public boolean isReceptionProof() {
        return receptionProof;
    }

    public void setReceptionProof(boolean receptionProof) {
        this.receptionProof = receptionProof;
    }
}
