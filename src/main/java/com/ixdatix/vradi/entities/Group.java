/*
 * Plain group record, keyed by a random UUID made for each new instance. Members are kept as
 * client ids, not client objects, so renaming a client does not touch its groups, and an export
 * looks the current names up again.
 */
package com.ixdatix.vradi.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A group of clients.
 */
public class Group {

    private String wikittyId = UUID.randomUUID().toString();

    private String name;

    /** The wikittyIds of the member clients. */
    private List<String> clients = new ArrayList<>();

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

    public List<String> getClients() {
        return clients;
    }

    public void setClients(List<String> clients) {
        this.clients = clients;
    }
}
