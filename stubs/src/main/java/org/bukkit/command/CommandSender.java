// Stand-in for the Minecraft server's Bukkit API: a player or the console, who types commands and receives messages.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
