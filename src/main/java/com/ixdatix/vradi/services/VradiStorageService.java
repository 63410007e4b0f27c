package com.ixdatix.vradi.services;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixdatix.vradi.entities.Client;
import com.ixdatix.vradi.entities.Form;
import com.ixdatix.vradi.entities.Group;
import com.ixdatix.vradi.entities.Sending;
import com.ixdatix.vradi.entities.User;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the clients, users, groups, forms and sendings, kept in one JSON data file. The lists it
 * returns are its own: who changes them calls {@link #save()}.
 */
public class VradiStorageService {

    /** The data file's form. */
    static class Data {
        public List<Client> clients = new ArrayList<>();
        public List<User> users = new ArrayList<>();
        public List<Group> groups = new ArrayList<>();
        public List<Form> forms = new ArrayList<>();
        public List<Sending> sendings = new ArrayList<>();
    }

    private final ObjectMapper mapper = new ObjectMapper();

    private final File file;

    private final Data data;

    /**
     * Loads the data file; a file that does not exist yet holds nothing.
     */
    public VradiStorageService(File file) {
        this.file = file;
        try {
            data = file.exists() ? mapper.readValue(file, Data.class) : new Data();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public File getFile() {
        return file;
    }

    public List<Client> getClients() {
        return data.clients;
    }

    public List<User> getUsers() {
        return data.users;
    }

    public List<Group> getGroups() {
        return data.groups;
    }

    public List<Form> getForms() {
        return data.forms;
    }

    public List<Sending> getSendings() {
        return data.sendings;
    }

    public Client getClient(String wikittyId) {
        return data.clients.stream().filter(c -> c.getWikittyId().equals(wikittyId))
                .findFirst().orElse(null);
    }

    public Form getForm(String wikittyId) {
        return data.forms.stream().filter(f -> f.getWikittyId().equals(wikittyId))
                .findFirst().orElse(null);
    }

    /**
     * Writes everything to the data file.
     */
    public void save() {
        try {
            mapper.writerWithDefaultPrettyPrinter().writeValue(file, data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
