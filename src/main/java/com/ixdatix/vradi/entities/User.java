/*
 * Plain user record, keyed by a random UUID made for each new instance. The admin import finds a
 * user by its client and email together, so the same email can belong to users of different
 * clients. Sending an email reaches every user of the sending's client whose email is not blank.
 */
package com.ixdatix.vradi.entities;

import java.util.UUID;

/**
 * A user of a client, who receives the client's emails.
 */
public class User {

    private String wikittyId = UUID.randomUUID().toString();

    private String name;

    private String email;

    /** The wikittyId of the user's client. */
    private String client;

    public String getWikittyId() {
        return wikittyId;
    }

    public void setWikittyId(String wikittyId) {
        this.wikittyId = wikittyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }
}
