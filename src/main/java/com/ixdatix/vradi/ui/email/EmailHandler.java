/*
 * Works on the stored sendings for the email popup. bindEmailsWithForms gathers newly matching
 * forms into per-client sendings for today, updateClientEmailContentTableModel filters the
 * sendings into the popup's table, and sendEmails mails the table's pending rows and records the
 * outcome. Each step reads the shared storage service, and the two that change sendings save the
 * whole store at the end. A form matches a query when its lower-cased name contains every
 * whitespace-separated word of the query.
 */
package com.ixdatix.vradi.ui.email;

import com.ixdatix.vradi.VradiService;
import com.ixdatix.vradi.entities.Client;
import com.ixdatix.vradi.entities.Form;
import com.ixdatix.vradi.entities.Sending;
import com.ixdatix.vradi.entities.SendingStatus;
import com.ixdatix.vradi.entities.User;
import com.ixdatix.vradi.services.VradiStorageService;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.MimeMessage;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;

/**
 * Lists, binds and sends the emails of the clients.
 */
public class EmailHandler {

    private static final Log log = LogFactory.getLog(EmailHandler.class);

    /**
     * Fills the panel's table with the sendings that pass its criteria text and each of its
     * choices that is shown.
     */
    public void updateClientEmailContentTableModel(EmailListByClientUI ui) {
        // A blank criteria text turns off the form-name filter below.
        String criteria = ui.getCriteria().getCriteriaText().getText();
        // When a choice's pane or combo box is hidden, the choice is null and its filter passes
        // every sending; a null selection has the same effect.
        Boolean receptionProof = ui.getReceptionProofCollapsiblePane().isVisible()
                ? (Boolean) ui.getReceptionProofGroup().getSelectedValue() : null;
        Boolean paragraph = ui.getParagraphCollapsiblePane().isVisible()
                ? (Boolean) ui.getParagraphGroup().getSelectedValue() : null;
        Object status = ui.getStatusComboBox().isVisible() ? ui.getStatusComboBox().getSelectedItem() : null;
        VradiStorageService storage = VradiService.getVradiStorageService();
        List<Sending> sendings = storage.getSendings().stream()
                .filter(s -> receptionProof == null || receptionProof == s.isReceptionProof())
                .filter(s -> paragraph == null
                        || paragraph == (s.getParagraph() != null && !s.getParagraph().isBlank()))
                .filter(s -> status == null || status == s.getStatus())
                .filter(s -> criteria.isBlank()
                        || s.getForms().stream().anyMatch(id -> matches(criteria, storage.getForm(id))))
                .collect(Collectors.toList());
        ui.getContentModel().setSendings(sendings);
    }

    /**
     * Puts each form that one of a client's queries matches, and that no sending of that client
     * holds yet, into the client's sending of today's session that is still to send.
     */
    public void bindEmailsWithForms() {
        VradiStorageService storage = VradiService.getVradiStorageService();
        // The ISO yyyy-MM-dd form of the local date, so that all bindings made on one day share a
        // session.
        String session = LocalDate.now().toString();
        for (Client client : storage.getClients()) {
            // This covers sendings of every status, so a form that was already sent or failed is
            // never bound again for this client.
            List<Sending> clientSendings = storage.getSendings().stream()
                    .filter(s -> client.getWikittyId().equals(s.getClient()))
                    .collect(Collectors.toList());
            // Each stored form is visited once, so a form that several queries match is still
            // added only once.
            List<String> forms = storage.getForms().stream()
                    .filter(f -> client.getQueries().stream().anyMatch(q -> matches(q, f)))
                    .map(Form::getWikittyId)
                    .filter(id -> clientSendings.stream().noneMatch(s -> s.getForms().contains(id)))
                    .collect(Collectors.toList());
            // A client with nothing new gets no empty sending.
            if (forms.isEmpty()) {
                continue;
            }
            // Only today's pending sending is reused. If today's sending was already sent, a
            // second sending is created for the same session.
            Sending sending = clientSendings.stream()
                    .filter(s -> session.equals(s.getSession()) && s.getStatus() == SendingStatus.TO_SEND)
                    .findFirst().orElse(null);
            if (sending == null) {
                sending = new Sending();
                sending.setSession(session);
                sending.setClient(client.getWikittyId());
                sending.setStatus(SendingStatus.TO_SEND);
                storage.getSendings().add(sending);
            }
            sending.getForms().addAll(forms);
        }
        // Saved even when nothing was bound.
        storage.save();
    }

    /**
     * Mails each sending of the panel's table that is still to send to its client's users, then
     * marks it sent, or in error when it could not be sent.
     */
    public void sendEmails(EmailListByClientUI ui) {
        VradiStorageService storage = VradiService.getVradiStorageService();
        Properties properties = new Properties();
        // Host and port come from system properties, falling back to localhost and port 25, and
        // the session is set up without authentication.
        properties.put("mail.smtp.host", System.getProperty("vradi.smtp.host", "localhost"));
        properties.put("mail.smtp.port", System.getProperty("vradi.smtp.port", "25"));
        Session session = Session.getInstance(properties);
        String from = System.getProperty("vradi.mail.from", "vradi@localhost");
        // Only the rows in the table are mailed, so the current filters decide which sendings go
        // out.
        for (Sending sending : ui.getContentModel().getSendings()) {
            if (sending.getStatus() != SendingStatus.TO_SEND) {
                continue;
            }
            try {
                Transport.send(createMessage(session, from, sending, storage));
                // The status changes only after Transport.send returns. A failure marks the
                // sending ERROR, and later runs skip it, because only TO_SEND sendings are mailed.
                sending.setStatus(SendingStatus.SENT);
            } catch (MessagingException e) {
                log.error("Can't send the email of session " + sending.getSession() + ": " + e.getMessage());
                sending.setStatus(SendingStatus.ERROR);
            }
        }
        // One save after the loop writes every status change together.
        storage.save();
    }

    public void close(EmailListByClientUI ui) {
        // Disposes the popup window that contains this panel.
        ui.getParentContainer(EmailPopupUI.class).dispose();
    }

    /**
     * @return the email of the sending, to all its client's users
     */
    private MimeMessage createMessage(Session session, String from, Sending sending,
            VradiStorageService storage) throws MessagingException {
        MimeMessage message = new MimeMessage(session);
        message.setFrom(from);
        // Recipients go in as one comma-separated string, which setRecipients parses. Users with a
        // null or blank email are left out.
        message.setRecipients(Message.RecipientType.TO, storage.getUsers().stream()
                .filter(u -> sending.getClient().equals(u.getClient()))
                .map(User::getEmail).filter(e -> e != null && !e.isBlank())
                .collect(Collectors.joining(",")));
        message.setSubject(I18n.__("vradi.email.subject", sending.getSession()));
        StringBuilder text = new StringBuilder();
        // The paragraph comes first, followed by a blank line, but only when it has text that is
        // not whitespace.
        if (sending.getParagraph() != null && !sending.getParagraph().isBlank()) {
            text.append(sending.getParagraph()).append("\n\n");
        }
        text.append(I18n.__("vradi.email.body", sending.getSession())).append('\n');
        for (String form : sending.getForms()) {
            // One line per form name, in the order the forms were bound.
            text.append(storage.getForm(form).getName()).append('\n');
        }
        message.setText(text.toString(), "UTF-8");
        if (sending.isReceptionProof()) {
            // This header asks the reader's mail program to send a read receipt to the sender
            // address.
            message.setHeader("Disposition-Notification-To", from);
        }
        return message;
    }

    /**
     * @return whether every word of the query stands in the form's name, ignoring case
     */
    private static boolean matches(String query, Form form) {
        // For example, "Tax  Form" splits on runs of whitespace into [tax, form], so "Annual Form
        // Tax" matches. A query with a leading space yields an empty first word, which every name
        // contains.
        String name = form.getName().toLowerCase();
        return Arrays.stream(query.toLowerCase().split("\\s+")).allMatch(name::contains);
    }
}
