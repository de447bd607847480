// Stand-in for Bukkit's CommandSender (Bukkit is served by no registry reached here).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
