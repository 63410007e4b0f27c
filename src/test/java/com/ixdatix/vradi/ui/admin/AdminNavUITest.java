/*
 * Tests the CSV import and export of the clients and groups tabs through their buttons. Each test
 * starts the program on a fresh data file, imports through the tab's "$JButton0" and exports
 * through "$JButton1" to a file, then compares the exported text with the imported text. The tests
 * cover a round trip, an update matched by email, groups that name their clients, files that are
 * rejected whole, and data reread from the data file by a new storage service.
 */
package com.ixdatix.vradi.ui.admin;

import static com.ixdatix.vradi.ProgramDriver.click;
import static com.ixdatix.vradi.ProgramDriver.clickForMessage;
import static com.ixdatix.vradi.ProgramDriver.find;
import static com.ixdatix.vradi.ProgramDriver.importClients;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdatix.vradi.ProgramDriver;
import com.ixdatix.vradi.services.VradiStorageService;
import com.ixdatix.vradi.ui.admin.nav.AdminClientNavUI;
import com.ixdatix.vradi.ui.admin.nav.AdminGroupNavUI;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The clients and groups tabs: CSV import and export.
 */
class AdminNavUITest {

    /**
     * There is one row per user, so a client is repeated for each of its users, and queries are
     * split by ";". Beta has no user. The Gamma row quotes a comma and doubles a quote. Lines end
     * in CRLF because the export is compared character for character.
     */
    static final String CLIENTS = "client,queries,user,email\r\n"
            + "Acme,solar panel;roof,Ann Lee,ann@acme.example\r\n"
            + "Acme,solar panel;roof,Bob Ray,bob@acme.example\r\n"
            + "Beta,road,,\r\n"
            + "\"Gamma, Inc\",bridge,\"Cy \"\"C\"\" Dunn\",cy@gamma.example\r\n";

    /**
     * Clients are named and split by ";". The first list is quoted because "Gamma, Inc" holds a
     * comma.
     */
    static final String GROUPS = "group,clients\r\n"
            + "North,\"Acme;Gamma, Inc\"\r\n"
            + "South,Beta\r\n";

    @TempDir
    Path folder;

    JFrame frame;

    @BeforeEach
    void start() {
        frame = ProgramDriver.start(folder.resolve("data.json"));
    }

    @AfterEach
    void stop() {
        ProgramDriver.stop();
    }

    JButton button(Class<? extends AdminNavUI> tab, String name) {
        return find(find(frame, tab, null), JButton.class, name);
    }

    String export(Class<? extends AdminNavUI> tab) throws Exception {
        // Every export overwrites the same file, so each result is read straight away.
        File file = folder.resolve("export.csv").toFile();
        click(button(tab, "$JButton1"), file);
        return Files.readString(file.toPath());
    }

    @Test
    void clientUsersImportThenExportGivesTheSameRows() throws Exception {
        importClients(frame, folder, CLIENTS);
        // Exact equality means the export keeps row order, quoting and CRLF line ends.
        assertEquals(CLIENTS, export(AdminClientNavUI.class));

        // a second import updates the users matched by email, and adds none
        importClients(frame, folder, CLIENTS.replace("Bob Ray", "Bob Rayne"));
        // Rows are matched by email, so Bob is renamed, the user count stays 2 and no row is
        // added.
        assertEquals(CLIENTS.replace("Bob Ray", "Bob Rayne"), export(AdminClientNavUI.class));
    }

    @Test
    void groupsImportThenExportGivesTheSameRows() throws Exception {
        importClients(frame, folder, CLIENTS);
        // The groups import names clients, so the clients are imported first.
        click(button(AdminGroupNavUI.class, "$JButton0"),
                Files.writeString(folder.resolve("groups.csv"), GROUPS).toFile());
        assertEquals(GROUPS, export(AdminGroupNavUI.class));
    }

    @Test
    void aFileWithAMistakeIsReportedAndChangesNothing() throws Exception {
        importClients(frame, folder, CLIENTS);
        // The extra row names an unknown client. The message must name "Nobody", and an export of
        // only the header shows that the valid rows above it were not kept either.
        File groups = Files.writeString(folder.resolve("groups.csv"), GROUPS + "West,Beta;Nobody\r\n").toFile();
        String message = clickForMessage(button(AdminGroupNavUI.class, "$JButton0"), groups);
        assertTrue(message.contains("Nobody"), message);
        assertEquals("group,clients\r\n", export(AdminGroupNavUI.class));

        // A header without a user column is rejected, and the message mentions "user". The clients
        // imported before are left as they were.
        File clients = Files.writeString(folder.resolve("bad.csv"), "client,queries\r\nDelta,x\r\n").toFile();
        message = clickForMessage(button(AdminClientNavUI.class, "$JButton0"), clients);
        assertTrue(message.contains("user"), message);
        assertEquals(CLIENTS, export(AdminClientNavUI.class));
    }

    @Test
    void importedDataIsStillThereAfterARestart() throws Exception {
        importClients(frame, folder, CLIENTS);
        VradiStorageService restarted = new VradiStorageService(folder.resolve("data.json").toFile());
        // There are 3 clients (Acme, Beta, "Gamma, Inc") and 3 users (Ann, Bob, Cy). Beta's empty
        // user adds none.
        assertEquals(3, restarted.getClients().size());
        assertEquals(3, restarted.getUsers().size());
        // Users keep file order, so index 2 is Cy. The user refers to its client by an id that
        // getClient resolves.
        assertEquals("Gamma, Inc", restarted.getClient(restarted.getUsers().get(2).getClient()).getName());
    }
}
