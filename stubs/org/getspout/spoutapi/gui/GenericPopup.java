// Stand-in for Spout's GenericPopup (Spout is served by no registry reached here): a screen of labels.
package org.getspout.spoutapi.gui;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class GenericPopup {
    final List<GenericLabel> labels = new ArrayList<GenericLabel>();

    public GenericPopup attachWidget(Plugin plugin, GenericLabel label) {
        labels.add(label);
        return this;
    }
}
