// Stand-in for Spout's GenericLabel (Spout is served by no registry reached here): a line of text.
package org.getspout.spoutapi.gui;

public class GenericLabel {
    private final String text;

    public GenericLabel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
