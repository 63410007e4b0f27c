/*
 * Plain form record. Its wikittyId is a fresh random UUID for each new instance, and sendings
 * store that id to refer to the form.
 */
package com.ixdatix.vradi.entities;

import java.util.UUID;

/**
 * A form, that sendings carry to clients.
 */
public class Form {

    private String wikittyId = UUID.randomUUID().toString();

    private String name;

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
}
