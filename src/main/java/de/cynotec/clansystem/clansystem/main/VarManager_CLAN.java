/*
 * Holds the shared message prefix and static helpers that send fixed texts to a command sender:
 * the help page, the unknown-command notice, usage hints, the clan list read from a given
 * configuration, and the plugin details that Main_CLAN stores when enabled. Apart from the prefix,
 * the class keeps no state.
 */
package de.cynotec.clansystem.clansystem.main;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;

public class VarManager_CLAN {

    /**
     * A legacy formatting code put in front of most plugin messages; Main_CLAN copies it once into
     * its own field.
     */
    public static String prefix = "§7";

    public static void helpMessage(CommandSender p){

        p.sendMessage("§8× §c/clan liste §8× §7Listet dir alle Clans auf!");
        p.sendMessage("§8× §c/clan hilfe §8× §7Dieses Menü hilft dir dabei!");
        p.sendMessage("§8× §c/clan information §8× §7Zeigt immer Informationen an!");
        p.sendMessage("§8× §c/clan erstellen §8× §7Erstellt deinen Clan der Wahl!");
        p.sendMessage("§8× §c/clan löschen §8× §7Löscht deinen Clan!");
        p.sendMessage("§8× §c/clan Join §8× §7So kannst du einem Clan §abeitretten!");
        p.sendMessage("§8× §c/clan verlassen §8× §7Verlässt deinen Clan!");
        p.sendMessage("§8× §c/clan spieler §8× §7Zeigt dir denn Spieler an in welchem Clan er ist!");
        p.sendMessage("");
    }

    public static void unknowCmd (CommandSender p){
        p.sendMessage(prefix + "§8× §cClanSystem §8× §7Antscheind hast du keine Rechte!");
        p.sendMessage(prefix + "§8× §cClanSystem §8× §7Der Befehl ist nicht in der Datenbank gespeichert!");
        p.sendMessage(prefix + "§8× §cClanSystem §8× §7Du bist neu? /clan hilfe");
    }

    /**
     * Reads the clans string list from the passed configuration and prints it in stored order,
     * which is the order the clans were created in, since new clans are appended. A missing or
     * empty list gets the no-clans message instead.
     */
    public static void clanList (CommandSender p, Configuration Config){

        p.sendMessage(prefix + "§8× §cClanSystem §8× §7Die größten Clans!");

        List<String> currentClans = Config.getStringList("clans");
        if (currentClans.isEmpty()){
            p.sendMessage(prefix + "§8× §cClanSystem §8× §7Es gibt gerade keine Clans o:");
        } else {
            if (Config.get("clans") != null){
                for (String clan : currentClans) {
                    p.sendMessage(prefix + "§8× §cClanSystem §8× §7" + clan);
                }
            }
        }
    }

    /**
     * These static fields are only set in onEnable, so they hold null if this runs before the
     * plugin is enabled.
     */
    public static void pluginInfo(CommandSender p){
        p.sendMessage(prefix + "§8× §cClanSystem §8× §7Name: " + Main_CLAN.pluginName);
        p.sendMessage(prefix + "§8× §cClanSystem §8× §7Version: " + Main_CLAN.pluginVersion);
        p.sendMessage(prefix + "§8× §cClanSystem §8× §7Autoren: " + Main_CLAN.pluginAuthors);
    }

    public static void joinClan(CommandSender p){
        p.sendMessage(prefix + "§8× §cClanSystem §8× §7Bitte gebe einen Clan an zum beitretten!");
        p.sendMessage(prefix + "§8× §cClanSystem §8× §7join CLAN");
    }


}
