package com.ixdatix.vradi.ui;

import java.awt.event.MouseEvent;

import org.jdesktop.swingx.JXTable;
import org.nuiton.widget.tooltip.FocusableTip;

/**
 * A {@link JXTable} whose tooltips are shown through a {@link FocusableTip}.
 * 
 */
public class OfferTable extends JXTable {
	
    private static final long serialVersionUID = 4554858117023580350L;
    
    /**
     * FocusableTip responsible for the tooltip showing. Created lazily and
     * reused for every tooltip request.
     */
    protected FocusableTip focusableTip;
    
	
    /**
     * {@inheritDoc}
     * Redefined in order to use {@link FocusableTip} instead of Swing
     * default tooltips.
     */
	@Override
    public String getToolTipText(MouseEvent e) {
        // The text is still computed by JXTable and handed to the FocusableTip instead of being
        // returned.
        String text = super.getToolTipText(e);
        if (this.focusableTip == null) {
            this.focusableTip = new FocusableTip(this, null);
        }
        this.focusableTip.toolTipRequested(e, text);
        // Returning null stops Swing from also showing its own tooltip, so only the FocusableTip
        // appears.
        return null;
    }
}
