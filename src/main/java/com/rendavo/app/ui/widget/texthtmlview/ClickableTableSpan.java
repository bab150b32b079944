package com.rendavo.app.ui.widget.texthtmlview;

import android.text.style.ClickableSpan;

/**
 * Clickable span that carries the html of a table
 *
 */

public abstract class ClickableTableSpan extends ClickableSpan {
    /**
     * Stays null until setTableHtml is called.
     */
    protected String tableHtml;

    public ClickableTableSpan() {
    }

    /**
     * Each subclass returns a new span of its own type; its tableHtml starts out null.
     */
    public abstract ClickableTableSpan newInstance();

    /**
     * Set table html code
     *
     * @param tableHtml Html of table
     */
    public void setTableHtml(String tableHtml) {
        this.tableHtml = tableHtml;
    }

    /**
     * Get clicked table html code
     *
     * @return clicked table html code
     */
    public String getTableHtml() {
        return tableHtml;
    }
}
