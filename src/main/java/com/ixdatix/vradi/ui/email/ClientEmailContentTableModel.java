/*
 * Table model over a list of sendings that EmailHandler supplies. Cells are worked out at each
 * read, and client and form ids are resolved against the current storage, so new names show
 * without resetting the list. Column 5 is declared Boolean so that a JTable can draw it as a check
 * box.
 */
package com.ixdatix.vradi.ui.email;

import com.ixdatix.vradi.VradiService;
import com.ixdatix.vradi.entities.Sending;
import com.ixdatix.vradi.services.VradiStorageService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.table.AbstractTableModel;

/**
 * One row per sending: session, client, forms, paragraph, status and reception proof.
 */
public class ClientEmailContentTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    protected List<Sending> sendings = new ArrayList<>();

    public List<Sending> getSendings() {
        return sendings;
    }

    public void setSendings(List<Sending> sendings) {
        // The list is held as given, not copied. fireTableDataChanged makes the table reread the
        // row count and every cell.
        this.sendings = sendings;
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return sendings.size();
    }

    @Override
    public int getColumnCount() {
        // Six columns, indexed 0 to 5 as in getValueAt's switch; a change to one needs the
        // matching change to the other.
        return 6;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column == 5 ? Boolean.class : String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Sending sending = sendings.get(row);
        VradiStorageService storage = VradiService.getVradiStorageService();
        switch (column) {
            case 0:
                return sending.getSession();
            case 1:
                return storage.getClient(sending.getClient()).getName();
            case 2:
                return sending.getForms().stream().map(id -> storage.getForm(id).getName())
                        .collect(Collectors.joining(", "));
            case 3:
                return sending.getParagraph();
            case 4:
                return sending.getStatus().getLabel();
            default:
                // Column 5, and any higher index, falls through to the reception proof flag.
                return sending.isReceptionProof();
        }
    }
}
