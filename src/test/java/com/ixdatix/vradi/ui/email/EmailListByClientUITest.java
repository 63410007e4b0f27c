/*
 * Tests the email popup on a data file of three forms and four client rows imported through the
 * clients tab. Bind builds one sending per client from the forms its queries match. Filter narrows
 * the table by status, criteria words, paragraph and reception proof. Send mails the listed
 * sendings to a local GreenMail SMTP server and sets each one's status. Every test reads the
 * results through the table model or the storage service that the program shares.
 */
package com.ixdatix.vradi.ui.email;

import static com.ixdatix.vradi.ProgramDriver.click;
import static com.ixdatix.vradi.ProgramDriver.find;
import static com.ixdatix.vradi.ProgramDriver.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.ixdatix.vradi.ProgramDriver;
import com.ixdatix.vradi.VradiService;
import com.ixdatix.vradi.entities.Form;
import com.ixdatix.vradi.entities.Sending;
import com.ixdatix.vradi.entities.SendingStatus;
import com.ixdatix.vradi.services.VradiStorageService;

import jakarta.mail.internet.MimeMessage;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The email popup, opened from the main window's menu, on three forms and the clients imported
 * through the clients tab.
 */
class EmailListByClientUITest {

    /**
     * This is the whole data file the program starts on, with three forms whose ids are f1, f2 and
     * f3.
     */
    static final String FORMS = "{\"forms\": ["
            + "{\"wikittyId\": \"f1\", \"name\": \"Solar panel roof tender\"},"
            + "{\"wikittyId\": \"f2\", \"name\": \"Road works in Lyon\"},"
            + "{\"wikittyId\": \"f3\", \"name\": \"Bridge repair in Nantes\"}]}";

    /** Gamma's second query holds words of two forms, never both in one. */
    static final String CLIENTS = "client,queries,user,email\n"
            + "Acme,solar panel,Ann Lee,ann@acme.example\n"
            + "Acme,solar panel,Bob Ray,bob@acme.example\n"
            + "Beta,ROAD works;bridge,Cy Dunn,cy@beta.example\n"
            + "Gamma,roof;solar lyon,,\n";

    @TempDir
    Path folder;

    EmailPopupUI popup;

    EmailListByClientUI ui;

    @BeforeEach
    void openPopup() throws Exception {
        // Writing the forms makes the data file exist before the program starts.
        JFrame frame = ProgramDriver.start(Files.writeString(folder.resolve("data.json"), FORMS));
        ProgramDriver.importClients(frame, folder, CLIENTS);
        click(frame.getJMenuBar().getMenu(0).getItem(0), null);
        // The popup is a separate window, so it is found among all windows rather than in the
        // frame.
        for (Window window : Window.getWindows()) {
            if (window instanceof EmailPopupUI && window.isShowing()) {
                popup = (EmailPopupUI) window;
            }
        }
        ui = find(popup, EmailListByClientUI.class, null);
    }

    @AfterEach
    void stop() {
        ProgramDriver.stop();
    }

    /** @return the forms of each client's sending, as the table shows them */
    Map<String, String> rows() {
        // A TreeMap sorts rows by client name, so the results do not depend on the table's order.
        // A client with two rows would keep only the last one.
        Map<String, String> rows = new TreeMap<>();
        ClientEmailContentTableModel model = ui.getContentModel();
        for (int row = 0; row < model.getRowCount(); row++) {
            // In this model, column 1 holds the client name and column 2 holds the form names
            // joined by ", ".
            rows.put((String) model.getValueAt(row, 1), (String) model.getValueAt(row, 2));
        }
        return rows;
    }

    Sending sendingOf(String client) {
        VradiStorageService storage = VradiService.getVradiStorageService();
        return storage.getSendings().stream()
                .filter(s -> storage.getClient(s.getClient()).getName().equals(client)).findFirst().get();
    }

    @Test
    void bindPutsTheMatchingFormsOnceInTodaysSendings() throws Exception {
        // No sending exists before the first bind.
        assertEquals(Map.of(), rows());
        click(ui.getBind(), null);
        Map<String, String> bound = Map.of("Acme", "Solar panel roof tender",
                "Beta", "Road works in Lyon, Bridge repair in Nantes", "Gamma", "Solar panel roof tender");
        assertEquals(bound, rows());
        // Column 0 holds the session date in ISO form, and column 4 holds the translated status.
        assertEquals(LocalDate.now().toString(), ui.getContentModel().getValueAt(0, 0));
        assertEquals("To send", ui.getContentModel().getValueAt(0, 4));

        click(ui.getBind(), null);
        // A second bind adds no duplicate forms and no new sendings.
        assertEquals(bound, rows());

        // a new form goes into the client's sending still to send, else into a new one
        VradiStorageService storage = VradiService.getVradiStorageService();
        Form farm = new Form();
        farm.setName("Solar panel farm");
        Form painting = new Form();
        painting.setName("Bridge painting");
        storage.getForms().addAll(List.of(farm, painting));
        // "Solar panel farm" matches Acme's query, and "Bridge painting" matches Beta's "bridge".
        // Beta's sending is marked sent, so its new form must go into a fourth sending.
        sendingOf("Beta").setStatus(SendingStatus.SENT);
        click(ui.getBind(), null);
        // Acme's sending is still to send, so the new form is appended after f1.
        assertEquals(List.of("f1", farm.getWikittyId()), sendingOf("Acme").getForms());
        assertEquals(4, storage.getSendings().size());
        assertEquals(List.of(painting.getWikittyId()), storage.getSendings().get(3).getForms());
    }

    @Test
    void filterKeepsTheRowsThatPassTheShownChoicesAndTheCriteria() throws Exception {
        click(ui.getBind(), null);
        sendingOf("Acme").setParagraph("Dear Acme,");
        // A paragraph of only spaces is expected to count as no paragraph.
        sendingOf("Beta").setParagraph("  ");
        sendingOf("Beta").setReceptionProof(true);

        click(ui.getStatusCheckBox(), null);
        onEdt(() -> ui.getStatusComboBox().setSelectedItem(SendingStatus.SENT));
        // Status SENT leaves no rows, and TO_SEND then keeps all three. Each checkbox is clicked
        // again afterwards so each filter is checked alone.
        click(ui.getFilter(), null);
        assertEquals(List.of(), new ArrayList<>(rows().keySet()));
        onEdt(() -> ui.getStatusComboBox().setSelectedItem(SendingStatus.TO_SEND));
        click(ui.getFilter(), null);
        assertEquals(List.of("Acme", "Beta", "Gamma"), new ArrayList<>(rows().keySet()));
        click(ui.getStatusCheckBox(), null);

        // The words match whatever their case or order, and only Beta's forms hold both.
        onEdt(() -> ui.getCriteria().getCriteriaText().setText("REPAIR nantes"));
        click(ui.getFilter(), null);
        assertEquals(List.of("Beta"), new ArrayList<>(rows().keySet()));
        onEdt(() -> ui.getCriteria().getCriteriaText().setText(""));

        // With the paragraph check on, the default choice keeps Acme, the only client with a
        // paragraph. Choosing "no" keeps the other two.
        click(ui.getParagraphCheckBox(), null);
        click(ui.getFilter(), null);
        assertEquals(List.of("Acme"), new ArrayList<>(rows().keySet()));
        click(ui.getParagraphNoButton(), null);
        click(ui.getFilter(), null);
        assertEquals(List.of("Beta", "Gamma"), new ArrayList<>(rows().keySet()));
        click(ui.getParagraphCheckBox(), null);

        click(ui.getReceptionProofCheckBox(), null);
        click(ui.getFilter(), null);
        assertEquals(List.of("Beta"), new ArrayList<>(rows().keySet()));
        // Column 5 holds the reception proof flag.
        assertEquals(Boolean.TRUE, ui.getContentModel().getValueAt(0, 5));
    }

    @Test
    void sendMailsTheListedSendingsToTheirClientsUsers() throws Exception {
        // Port 0 lets the system pick a free port, which is then passed to the program through
        // system properties.
        GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
        try {
            System.setProperty("vradi.smtp.host", "127.0.0.1");
            System.setProperty("vradi.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
            click(ui.getBind(), null);
            sendingOf("Acme").setParagraph("Dear Acme,");
            sendingOf("Acme").setReceptionProof(true);
            // "solar" leaves Acme and Gamma listed. Beta is filtered out, so it must stay to send.
            onEdt(() -> ui.getCriteria().getCriteriaText().setText("solar"));
            click(ui.getFilter(), null);
            click(ui.getSend(), null);

            assertEquals(SendingStatus.SENT, sendingOf("Acme").getStatus());
            // Gamma has no users, so its sending fails with ERROR instead of being mailed.
            assertEquals(SendingStatus.ERROR, sendingOf("Gamma").getStatus());
            assertEquals(SendingStatus.TO_SEND, sendingOf("Beta").getStatus());
            MimeMessage[] received = greenMail.getReceivedMessages();
            // GreenMail keeps one copy for each recipient, so these 2 messages are the single Acme
            // mail delivered to Ann and Bob.
            assertEquals(2, received.length);
            MimeMessage mail = received[0];
            assertEquals("ann@acme.example, bob@acme.example", mail.getHeader("To", ", "));
            assertEquals("Your forms of session " + LocalDate.now(), mail.getSubject());
            String text = ((String) mail.getContent()).replace("\r\n", "\n").strip();
            assertEquals("Dear Acme,\n\nThe forms of session " + LocalDate.now() + ":\nSolar panel roof tender", text);
            // This header is expected because Acme's sending asks for reception proof.
            assertEquals("vradi@localhost", mail.getHeader("Disposition-Notification-To", null));

            click(ui.getSend(), null);
            // A second send delivers nothing new, since Acme is already sent.
            assertEquals(2, greenMail.getReceivedMessages().length);
        } finally {
            greenMail.stop();
        }
        assertEquals("Sent", ui.getContentModel().getValueAt(0, 4));
    }

    @Test
    void aPanelBuiltOutsideThePopupListsTheSendings() throws Exception {
        click(ui.getBind(), null);
        EmailListByClientUI[] built = new EmailListByClientUI[1];
        // The panel is a Swing component, so it is built on the event thread. Unfiltered, it lists
        // all 3 sendings from the shared storage.
        onEdt(() -> built[0] = new EmailListByClientUI());
        assertEquals(3, built[0].getContentModel().getRowCount());
    }

    @Test
    void closeClosesThePopup() throws Exception {
        assertTrue(popup.isShowing());
        click(ui.getClose(), null);
        assertFalse(popup.isShowing());
    }
}
