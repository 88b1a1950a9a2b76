/*
 * Runs the /clan command for players and keeps all clan data in the plugin config. A string list
 * under clans holds every clan name, and each players.<name> entry holds the clan that player
 * belongs to. onEnable registers the chat listener and stores the plugin's name, version and
 * authors in static fields, which the helper class reads for the information subcommand. onCommand
 * branches on the argument count and then on the first word, reading and writing the config and
 * saving it after changes; the chat listener reads the same players section.
 */
package de.cynotec.clansystem.clansystem.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main_CLAN extends JavaPlugin {

    /**
     * Set in onEnable to the same config object that getConfig returns.
     */
    public static Configuration cfg;
    /**
     * Copied from VarManager_CLAN.prefix when the plugin object is constructed, so later changes
     * to that static field do not reach this copy.
     */
    String prefix = VarManager_CLAN.prefix;
    ArrayList<String> currentClanList;
    public static String pluginName;
    public static String pluginVersion;
    public static String pluginAuthors;

    public void onEnable() {
        loadConfig();
        this.getServer().getPluginManager().registerEvents(new Listener_CLAN(this), this);
        cfg = this.getConfig();
        PluginDescriptionFile pdf = this.getDescription();
        pluginName = pdf.getName();
        pluginVersion = pdf.getVersion();
        pluginAuthors = pdf.getAuthors().toString();
    }

    public void onDisable() {

    }

    /**
     * Every path returns true, so the server never prints the command's usage text; senders that
     * are not players only get a refusal.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("clan")) {
            if (sender instanceof Player) {
                Player p = (Player) sender;
                //Länge 0
                if (args.length == 0) {
                    VarManager_CLAN.unknowCmd(p);
                }
                //Länge 1
                else if (args.length == 1) {
                    // Subcommand words are matched ignoring case and are checked before the player
                    // lookup further down.
                    if (args[0].equalsIgnoreCase("liste")) {
                        VarManager_CLAN.clanList(p, this.getConfig());
                    } else if (args[0].equalsIgnoreCase("hilfe")) {
                        VarManager_CLAN.helpMessage(p);
                    } else if (args[0].equalsIgnoreCase("erstellen")) {
                        p.sendMessage(prefix + "§8× §cClanSystem §8× §7Name deines Clans?");
                        p.sendMessage(prefix + "§8× §cClanSystem §8× §7/clan erstellen ");
                    } else if (args[0].equalsIgnoreCase("löschen")) {
                        p.sendMessage(prefix + "§8× §cClanSystem §8× §7Name deines Clans?");
                        p.sendMessage(prefix + "§8× §cClanSystem §8× §7/clan löschen NAME");
                    } else if (args[0].equalsIgnoreCase("information")) {
                        VarManager_CLAN.pluginInfo(p);
                    } else if (args[0].equalsIgnoreCase("join")) {
                        VarManager_CLAN.joinClan(p);
                    } else if (args[0].equalsIgnoreCase("verlassen")) {
                        // Leaving deletes the player's entry, which also drops their clan name
                        // from chat. The clan itself stays in the clans list even when no members
                        // remain.
                        loadConfig();
                            if (this.getConfig().getString("players." + p.getName()) != null) {
                                String leaveClan = this.getConfig().getString("players." + p.getName());
                                this.getConfig().set("players." + p.getName(), null);
                                p.sendMessage(prefix + "§8× §cClanSystem §8× §7Verlassen, aus Clan " + leaveClan + " ");
                                saveConfig();
                            } else if (this.getConfig().getString("players." + p.getName()) == null){
                                p.sendMessage(prefix + "§8× §cClanSystem §8× §7Du bist in keinem Clan!");
                            }
                        saveConfig();
                    } else if (this.getConfig().getString("players."+args[0]) != null) {
                        p.sendMessage(prefix + "§8× §cClanSystem §8× §7Spieler "+ args[0] + " ist im Clan "+this.getConfig().getString("players."+args[0]));
                    } else if (this.getConfig().getString("players."+args[0]) == null){
                        p.sendMessage(prefix + "Spieler" + args[0] + "§8× §cClanSystem §8× §7Ist in keinem Clan!");
                    } else {
                        VarManager_CLAN.unknowCmd(p);
                    }
                }
                //Länge 2
                else if (args.length == 2) {
                    // Creating only adds the name to the clans list; it does not make the creator
                    // a member, so they must join afterwards. The existence check is
                    // case-sensitive: with Rot stored, /clan erstellen Rot is refused but /clan
                    // erstellen rot adds a second clan.
                    if (args[0].equalsIgnoreCase("erstellen")) {
                        loadConfig();
                        String newClan = args[1];
                        List<String> currentClans = this.getConfig().getStringList("clans");
                        if (currentClans.contains(newClan) == false){
                            for (Player ap : Bukkit.getOnlinePlayers()) {
                                // Every online player hears a level-up sound as the creation is
                                // announced to the whole server.
                                ap.playSound(ap.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 10F, 1F);
                            }
                            Bukkit.broadcastMessage(prefix+"§8× §cClanSystem §8× §7Spieler "+ p.getName()+ " hat den Clan " + newClan + " erstellt!");
                            currentClans.add(newClan);
                            this.getConfig().set("clans", currentClans);
                            p.sendMessage(prefix + "§8× §cClanSystem §8× §7Clan " + newClan + " wurde erstellt!");
                            saveConfig();
                        } else if (currentClans.contains(newClan) == true){
                            p.sendMessage(prefix + "§8× §cClanSystem §8× §7Clan existiert "+newClan+" bereits");
                        }
                        saveConfig();
                    } else if (args[0].equalsIgnoreCase("löschen")){
                        loadConfig();
                        String remClan = args[1];
                        List<String> currentClans = this.getConfig().getStringList("clans");
                        // Deleting needs the clan to exist and the sender's own stored clan to
                        // equal it exactly. A clan that exists but is not the sender's falls
                        // through to the unknown-command reply below.
                        if (currentClans.contains(remClan) == true && remClan.equals(this.getConfig().getString("players." + p.getName()))){
                            for (Player ap : Bukkit.getOnlinePlayers()) {
                                ap.playSound(ap.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 10F, 1F);
                            }
                            Bukkit.broadcastMessage(prefix+"§8× §cClanSystem §8× §7Der Spieler " + p.getName() + " hat den Clan"+remClan+"gelöscht!");
                            currentClans.remove(remClan);
                            this.getConfig().set("clans", currentClans);
                            p.sendMessage(prefix+"§8× §cClanSystem §8× §7Clan " + remClan + " wurde gelöscht!");
                            // Each player whose entry matches the clan, ignoring case, is notified
                            // if online and has the entry removed, so no former member keeps the
                            // deleted clan name.
                            for (String key : this.getConfig().getConfigurationSection("players").getKeys(false)) {
                                if (this.getConfig().getString("players."+key).equalsIgnoreCase(remClan)){
                                    Player t = Bukkit.getServer().getPlayer(key);
                                    // Offline members are removed without a notice
                                    if (t != null) {
                                        t.sendMessage(prefix+"§8× §cClanSystem §8× §7Clan wurde von "+p.getName()+" aufgelöst!!!");
                                    }
                                    this.getConfig().set("players."+key, null);
                                }
                            }
                            saveConfig();
                        } else if ((currentClans.contains(remClan) == false)){
                            p.sendMessage(prefix + "§8× §cClanSystem §8× §7Clan " + remClan + " existiert nicht");
                        } else {
                            VarManager_CLAN.unknowCmd(p);
                        }
                        saveConfig();
                    } else if (args[0].equalsIgnoreCase("join")) {
                        loadConfig();
                        String joinClan = args[1];
                        List<String> currentClans = this.getConfig().getStringList("clans");
                        // A player already in any clan cannot join another and has to leave first.
                        boolean inClan = false;
                            if (this.getConfig().getString("players." + p.getName()) != null) {
                                inClan = true;
                            }
                            // The name must match a clans entry exactly, including case, and it is
                            // stored for the player as typed.
                            if (currentClans.contains(joinClan)) {
                                if (inClan == false) {
                                    this.getConfig().set("players." + p.getName(), joinClan);
                                    p.sendMessage(prefix + "§8× §cClanSystem §8× §7Du bist dem Clan " + joinClan + " gejoined!");
                                    saveConfig();
                                } else if (inClan == true) {
                                    p.sendMessage(prefix + "§8× §cClanSystem §8× §7bist schon in einem §cClan!");
                                }
                            } else if (currentClans.contains(joinClan) == false) {
                                p.sendMessage(prefix + "§8× §cClanSystem §8× §7Der Clan " + joinClan + " existiert nicht!");
                            }
                        saveConfig();
                    } else {
                        VarManager_CLAN.unknowCmd(p);
                    }
                }
                //Länge 3 oder mehr
                else if (args.length >= 3){
                    VarManager_CLAN.unknowCmd(p);
                }
                return true;
            }
            // Any sender that is not a player, such as the console, ends up here.
            sender.sendMessage(prefix + "§8× §cClanSystem §8× §7Du bist kein Spieler!");
            return true;
        }
        return true;
    }

    /**
     * Copies defaults from the default config into the in-memory one and writes it to disk. It
     * does not reload the file, so edits made on disk while the server runs are not picked up
     * here.
     */
    public void loadConfig(){
        this.getConfig().options().copyDefaults(true);
        saveConfig();
    }
}
