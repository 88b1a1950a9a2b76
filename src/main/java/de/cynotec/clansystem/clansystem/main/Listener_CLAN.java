/*
 * Handles chat: a message that starts with @clan is cancelled and sent only to online players
 * whose stored clan matches the sender's. Any other message is reformatted so the sender's clan
 * name comes before their name. Clan membership is read from the plugin config under
 * players.<name>.
 */
package de.cynotec.clansystem.clansystem.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Listener_CLAN implements Listener {

    public Main_CLAN plugin;

    public Listener_CLAN(Main_CLAN plugin) {
        this.plugin = plugin;
    }
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e){
        Player p = e.getPlayer();
        String msg = e.getMessage();
        if (msg.startsWith("@clan")){
            e.setCancelled(true);
            String playersClan = plugin.getConfig().getString("players."+p.getName());
            for (String key : plugin.getConfig().getConfigurationSection("players").getKeys(false)){
                if (plugin.getConfig().getString("players."+key).equalsIgnoreCase(playersClan)){
                    Player t = plugin.getServer().getPlayer(key);
                    // Clan members who are offline cannot receive the message
                    if (t == null) {
                        continue;
                    }
                    // The sender gets back the name of each member reached, themselves included,
                    // since their own entry matches their clan.
                    p.sendMessage(t.getName());
                    // The replace removes every occurrence of @clan in the message, not only the
                    // leading one.
                    t.sendMessage(playersClan + " " + p.getName() + "| " + msg.replace("@clan", ""));
                }
            }
        } else {
            String playersClan = plugin.getConfig().getString("players."+p.getName(), "");
            // setFormat treats its argument as a format string, so each % is doubled to keep it
            // literal. The clan defaults to empty, so a player with no clan shows just their name.
            e.setFormat((playersClan+p.getName()+":"+ msg).replace("%", "%%"));
        }
    }
}
