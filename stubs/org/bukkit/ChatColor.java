// Stand-in for Bukkit's ChatColor (Bukkit is served by no registry reached here): the colours the plug-in uses.
package org.bukkit;

public enum ChatColor {
    BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), GRAY('7'), DARK_GRAY('8');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    /** The text without its colour codes, as a console shows it. */
    public static String stripColor(String text) {
        return text.replaceAll("\u00A7.", "");
    }
}
