/*
 * Carries the four CSV actions of the admin panels. Each action asks for a file and returns
 * quietly when the user cancels. It then reads or writes through the shared storage service, and
 * reports a failure in a dialog and the log instead of throwing. Imports read columns by header
 * name, match existing records by exact name, and save the whole store once at the end. Exports
 * sort by name and join multi-valued cells with semicolons, the same separator that split reads
 * back.
 */
package com.ixdatix.vradi.ui.admin;

import com.ixdatix.vradi.VradiService;
import com.ixdatix.vradi.entities.Client;
import com.ixdatix.vradi.entities.Group;
import com.ixdatix.vradi.entities.User;
import com.ixdatix.vradi.services.VradiStorageService;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;

/**
 * Imports and exports the clients with their users, and the groups, as CSV files.
 */
public class AdminHandler {

    private static final Log log = LogFactory.getLog(AdminHandler.class);

    /**
     * These names are written as the export header and looked up by name on import. A file's
     * columns may therefore come in any order, but a file lacking one of these names fails with an
     * error dialog.
     */
    private static final String[] CLIENT_USERS_HEADER = {"client", "queries", "user", "email"};

    private static final String[] GROUPS_HEADER = {"group", "clients"};

    /**
     * Creates or updates the clients, matched by name, and their users, matched by email within
     * their client. A row with no user and no email only sets its client.
     */
    public void importClientUsersDBCSV(AdminNavUI ui) {
        File file = chooseFile(ui, false);
        if (file == null) {
            return;
        }
        try {
            // Every row is parsed before anything changes, so a file that cannot be parsed leaves
            // the store as it was.
            List<String[]> rows = readCSV(file, CLIENT_USERS_HEADER);
            VradiStorageService storage = VradiService.getVradiStorageService();
            for (String[] row : rows) {
                // Clients are matched by exact, case-sensitive name. When a name repeats in the
                // file, the rows update the same client and the last row's queries win: rows
                // "Acme,a;b" and "Acme,c" leave Acme with the queries [c].
                Client client = named(storage.getClients(), Client::getName, row[0]);
                if (client == null) {
                    client = new Client();
                    client.setName(row[0]);
                    storage.getClients().add(client);
                }
                // Queries are replaced, not merged, so an empty queries cell clears them.
                client.setQueries(split(row[1]));
                // A user is handled when either cell is filled. A row with a name but an empty
                // email matches a user of this client whose email is the empty string.
                if (!row[2].isEmpty() || !row[3].isEmpty()) {
                    String clientId = client.getWikittyId();
                    User user = storage.getUsers().stream()
                            .filter(u -> clientId.equals(u.getClient()) && row[3].equals(u.getEmail()))
                            .findFirst().orElse(null);
                    if (user == null) {
                        user = new User();
                        user.setClient(clientId);
                        user.setEmail(row[3]);
                        storage.getUsers().add(user);
                    }
                    // The name is set after the match, so an existing user keeps its id and only
                    // its name changes.
                    user.setName(row[2]);
                }
            }
            storage.save();
        } catch (IOException | RuntimeException e) {
            // The RuntimeException branch also catches a missing header column and the checks of
            // the import itself, and shows them like a read error.
            showError(ui, file, e);
        }
    }

    /**
     * Writes every client, sorted by name, with its users; a client without users has one row
     * with no user.
     */
    public void exportClientUsersDBCSV(AdminNavUI ui) {
        File file = chooseFile(ui, true);
        if (file == null) {
            return;
        }
        VradiStorageService storage = VradiService.getVradiStorageService();
        try (CSVPrinter printer = printCSV(file, CLIENT_USERS_HEADER)) {
            // sortedByName returns a sorted copy, so the stored order stays as it is.
            for (Client client : sortedByName(storage.getClients(), Client::getName)) {
                // The queries go back into one cell joined with ";", which split parses on import,
                // so an exported file imports to the same queries.
                String queries = String.join(";", client.getQueries());
                List<User> users = storage.getUsers().stream()
                        .filter(u -> client.getWikittyId().equals(u.getClient()))
                        .collect(Collectors.toList());
                // This row keeps a client with no users in the file, so that importing the file
                // still creates the client.
                if (users.isEmpty()) {
                    printer.printRecord(client.getName(), queries, "", "");
                }
                for (User user : users) {
                    printer.printRecord(client.getName(), queries, user.getName(), user.getEmail());
                }
            }
        } catch (IOException e) {
            showError(ui, file, e);
        }
    }

    /**
     * Creates or updates the groups, matched by name; a file that names an unknown client is not
     * imported at all.
     */
    public void importGroupsDBCSV(AdminNavUI ui) {
        File file = chooseFile(ui, false);
        if (file == null) {
            return;
        }
        try {
            List<String[]> rows = readCSV(file, GROUPS_HEADER);
            VradiStorageService storage = VradiService.getVradiStorageService();
            // Unknown names are gathered across the whole file first, in first-seen order and
            // without repeats, so the error names each missing client once.
            Set<String> unknown = new LinkedHashSet<>();
            List<List<String>> members = new ArrayList<>();
            for (String[] row : rows) {
                List<String> clientIds = new ArrayList<>();
                for (String name : split(row[1])) {
                    Client client = named(storage.getClients(), Client::getName, name);
                    if (client == null) {
                        unknown.add(name);
                    } else {
                        clientIds.add(client.getWikittyId());
                    }
                }
                // members stays in step with rows index for index, and the second loop relies on
                // that.
                members.add(clientIds);
            }
            // This check comes before any group is touched, so one unknown client blocks the whole
            // file. For example, with only clients A and B stored, a row "G,A;C" fails and names
            // C.
            if (!unknown.isEmpty()) {
                throw new IllegalArgumentException(
                        I18n.__("vradi.adminHandler.unknownClients", String.join(", ", unknown)));
            }
            for (int i = 0; i < rows.size(); i++) {
                String name = rows.get(i)[0];
                Group group = named(storage.getGroups(), Group::getName, name);
                if (group == null) {
                    group = new Group();
                    group.setName(name);
                    storage.getGroups().add(group);
                }
                // The member list is replaced outright. A client named twice in one cell appears
                // twice, because split does not remove repeats.
                group.setClients(members.get(i));
            }
            storage.save();
        } catch (IOException | RuntimeException e) {
            showError(ui, file, e);
        }
    }

    /**
     * Writes every group, sorted by name, with its clients' names.
     */
    public void exportGroupsDBCSV(AdminNavUI ui) {
        File file = chooseFile(ui, true);
        if (file == null) {
            return;
        }
        VradiStorageService storage = VradiService.getVradiStorageService();
        try (CSVPrinter printer = printCSV(file, GROUPS_HEADER)) {
            for (Group group : sortedByName(storage.getGroups(), Group::getName)) {
                // Ids are turned back into each client's current name, so the file round-trips
                // through importGroupsDBCSV's name lookup.
                printer.printRecord(group.getName(), group.getClients().stream()
                        .map(id -> storage.getClient(id).getName()).collect(Collectors.joining(";")));
            }
        } catch (IOException e) {
            showError(ui, file, e);
        }
    }

    /**
     * @return the file that the user picks to read, or to write when save is true; null when the
     *         user cancels
     */
    protected File chooseFile(Component parent, boolean save) {
        JFileChooser chooser = new JFileChooser();
        int answer = save ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
        // Any answer other than approve, such as cancel or an error, gives null, and every caller
        // then does nothing.
        return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    /**
     * @return the rows of the file, each with the values of the given columns of its header
     */
    private List<String[]> readCSV(File file, String... columns) throws IOException {
        List<String[]> rows = new ArrayList<>();
        // The first record becomes the header and is not returned as a row. record.get(name) then
        // finds each column by header name and throws IllegalArgumentException when the header
        // lacks it.
        CSVFormat format = CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true).get();
        try (CSVParser parser = CSVParser.parse(file, StandardCharsets.UTF_8, format)) {
            for (CSVRecord record : parser) {
                // Each array holds the requested columns in the order given, so row[0] is always
                // the first name in columns, whatever the file's order.
                rows.add(Arrays.stream(columns).map(record::get).toArray(String[]::new));
            }
        }
        return rows;
    }

    private CSVPrinter printCSV(File file, String... header) throws IOException {
        // The header is written as the first record. Callers close the printer through
        // try-with-resources, which flushes it to the file.
        return CSVFormat.DEFAULT.builder().setHeader(header).get().print(file, StandardCharsets.UTF_8);
    }

    private static List<String> split(String values) {
        // Values are trimmed and empty pieces dropped, so "a; ;b;" gives [a, b] and an empty cell
        // gives an empty list.
        return Arrays.stream(values.split(";")).map(String::trim).filter(v -> !v.isEmpty())
                .collect(Collectors.toList());
    }

    /**
     * @return the first element with this name, or null
     */
    private static <T> T named(List<T> list, Function<T, String> name, String value) {
        return list.stream().filter(t -> name.apply(t).equals(value)).findFirst().orElse(null);
    }

    private static <T> List<T> sortedByName(List<T> list, Function<T, String> name) {
        // Comparator.comparing uses natural String order, which is case-sensitive, so "Zeta" sorts
        // before "alpha".
        return list.stream().sorted(Comparator.comparing(name)).collect(Collectors.toList());
    }

    private void showError(Component parent, File file, Exception e) {
        // The log gets the full path and the dialog only the file name; both show the exception's
        // message.
        log.error("Can't import or export " + file + ": " + e.getMessage());
        JOptionPane.showMessageDialog(parent,
                I18n.__("vradi.adminHandler.error", file.getName(), e.getMessage()),
                I18n.__("vradi.adminHandler.error.title"), JOptionPane.ERROR_MESSAGE);
    }
}
