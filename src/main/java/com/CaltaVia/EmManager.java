/*
 * Holds one shared DOM Element in a lazily created single instance, written by setEm and read by
 * getEm. destroy drops only the instance, so the next getInstance yields a fresh holder with no
 * element.
 */
package com.CaltaVia;

import org.w3c.dom.Element;

@SuppressWarnings("ALL")
public class EmManager {
    private static EmManager INSTANCE = null;
    private Element Em;
    public static EmManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EmManager();
        }
        return INSTANCE;
    }

    private EmManager() {
        // To prevent external instantiation of this class
    }

    public void setEm(Element value) {
        this.Em=value;
    }

    public Element getEm() {
        return this.Em;
    }

    public void destroy() {
        INSTANCE = null;
    }
}
