package com.ixdatix.vradi.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A client, with the queries that pick the forms sent to it.
 */
public class Client {

    private String wikittyId = UUID.randomUUID().toString();

    private String name;

    /** Each query picks the forms whose name holds all its words. */
    private List<String> queries = new ArrayList<>();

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

    public List<String> getQueries() {
        return queries;
    }

    public void setQueries(List<String> queries) {
        this.queries = queries;
    }
}
