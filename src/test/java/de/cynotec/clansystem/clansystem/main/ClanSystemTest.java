/*
 * Runs the ClanSystem plug-in built into target/classes inside the stub server, feeds it typed
 * lines and checks the printed output and the saved config.yml. Each call to run starts a new
 * Server over the same temporary folder, so a second run in one test acts as a restart: only what
 * the plug-in saved carries over, and players from the first run are offline until they type
 * again. Text a player receives shows up as "[name] " before the plug-in's prefix, which `to`
 * rebuilds.
 */
package de.cynotec.clansystem.clansystem.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClanSystemTest {

    /**
     * JUnit gives each test method its own empty folder, so the config is shared between run calls
     * within one test but never between tests.
     */
    @TempDir
    File dir;

    /**
     * Collects everything the server prints. load enables the plug-in, and run feeds the lines
     * joined by "\n" and then disables it. With no lines, only enabling and disabling happen.
     */
    String run(String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Server server = new Server(dir, new PrintStream(bytes, true, StandardCharsets.UTF_8));
        // Loads from the compiled classes folder, so the plug-in and its plugin.yml must be built
        // before these tests run.
        server.load(new File("target/classes"));
        server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /**
     * Expected output for messages sent with the plug-in's standard prefix. For example,
     * to("Steve", "a", "b") gives two lines, each starting "[Steve] " and ending with a newline.
     */
    static String to(String name, String... messages) {
        StringBuilder lines = new StringBuilder();
        for (String m : messages) {
            lines.append("[" + name + "] §7§8× §cClanSystem §8× §7" + m + "\n");
        }
        return lines.toString();
    }

    /**
     * The data folder is named after plugin.yml's name, which gives plugins/ClanSystem under the
     * test folder.
     */
    String config() throws Exception {
        return Files.readString(new File(dir, "plugins/ClanSystem/config.yml").toPath());
    }

    void assertHas(String out, String part) {
        // Passing the whole output as the failure message shows what was printed when the check
        // fails.
        assertTrue(out.contains(part), out);
    }

    @Test
    void startWritesDefaultConfig() throws Exception {
        run();
        // Even a run with no input leaves an empty clan list and an empty player map on disk.
        assertEquals("clans: []\nplayers: {}\n", config());
    }

    @Test
    void unknownCommandsAndHelp() throws Exception {
        String out = run("Steve: /clan", "Steve: /clan a b c", "Steve: /clan x y", "Steve: /clan hilfe");
        // The number of pieces minus one counts the hints. Of the four commands (no argument,
        // three arguments, an unknown pair, hilfe), exactly three print the hint.
        assertEquals(3, out.split("Du bist neu\\? /clan hilfe").length - 1, out);
        // Help lines use their own prefix, so they are matched as literal text rather than through
        // `to`.
        assertHas(out, "[Steve] §8× §c/clan löschen §8× §7Löscht deinen Clan!");
    }

    @Test
    void listNoneThenTwo() throws Exception {
        String out = run("Steve: /clan liste", "Steve: /clan erstellen Rot", "Steve: /clan erstellen Blau", "Steve: /clan liste");
        assertHas(out, to("Steve", "Die größten Clans!", "Es gibt gerade keine Clans o:"));
        // Creating a clan does not list it out of order: the list after Rot and Blau ends with
        // them in creation order.
        assertTrue(out.endsWith(to("Steve", "Die größten Clans!", "Rot", "Blau")), out);
    }

    @Test
    void information() throws Exception {
        // The authors come out as the list's text form, "[Cynotec]".
        assertEquals(to("Steve", "Name: ClanSystem", "Version: 1.0", "Autoren: [Cynotec]"), run("Steve: /clan information"));
    }

    @Test
    void create() throws Exception {
        String out = run("Steve: /clan hilfe", "Alex: /clan erstellen Rot", "Alex: /clan erstellen Rot", "Alex: /clan erstellen");
        // Steve typed first, so he is online and, in the server's first-typed order, gets the
        // sound and the broadcast ahead of Alex.
        assertHas(out, "[Steve] (sound ENTITY_PLAYER_LEVELUP)\n[Alex] (sound ENTITY_PLAYER_LEVELUP)\n"
                + to("Steve", "Spieler Alex hat den Clan Rot erstellt!"));
        assertHas(out, to("Alex", "Clan Rot wurde erstellt!", "Clan existiert Rot bereits", "Name deines Clans?"));
    }

    @Test
    void deleteRemovesOnlineAndOfflineMembers() throws Exception {
        run("Bob: /clan erstellen Rot", "Bob: /clan erstellen Blau", "Bob: /clan join Rot", "Steve: /clan join Rot", "Alex: /clan join Blau");
        // Bob is offline in this second run. Alex's attempt leaves Rot in place, since Steve's
        // next command still deletes it.
        String out = run("Alex: /clan löschen Rot", "Steve: /clan löschen Rot", "Steve: /clan löschen Rot", "Steve: /clan löschen");
        assertHas(out, to("Steve", "Clan Rot wurde gelöscht!", "Clan wurde von Steve aufgelöst!!!", "Clan Rot existiert nicht", "Name deines Clans?"));
        // Offline Bob was dropped from players too, and only Alex's membership in Blau remains.
        assertEquals("clans:\n- Blau\nplayers:\n  Alex: Blau\n", config());
    }

    @Test
    void join() throws Exception {
        String out = run("Steve: /clan erstellen Rot", "Steve: /clan join Rot", "Steve: /clan join Rot", "Alex: /clan join Blau", "Alex: /clan join");
        assertHas(out, to("Steve", "Du bist dem Clan Rot gejoined!", "bist schon in einem §cClan!")
                + to("Alex", "Der Clan Blau existiert nicht!", "Bitte gebe einen Clan an zum beitretten!"));
    }

    @Test
    void leave() throws Exception {
        String out = run("Steve: /clan erstellen Rot", "Steve: /clan join Rot", "Steve: /clan verlassen", "Steve: /clan verlassen");
        // The leave message ends with a space.
        assertHas(out, to("Steve", "Verlassen, aus Clan Rot ", "Du bist in keinem Clan!"));
        assertFalse(config().contains("Steve"));
    }

    @Test
    void lookUpPlayerAfterRestart() throws Exception {
        run("Steve: /clan erstellen Rot", "Steve: /clan join Rot");
        // Steve never types in this run, so his membership can only come from the saved config.
        String out = run("Alex: /clan Steve", "Alex: /clan Alex", "Alex: /clan liste");
        // The "not in a clan" reply uses a different prefix, so it is spelled out in full.
        assertHas(out, to("Alex", "Spieler Steve ist im Clan Rot") + "[Alex] §7SpielerAlex§8× §cClanSystem §8× §7Ist in keinem Clan!\n");
        assertTrue(out.endsWith(to("Alex", "Rot")), out);
    }

    @Test
    void console() throws Exception {
        assertEquals(to("CONSOLE", "Du bist kein Spieler!"), run("/clan liste"));
    }

    @Test
    void clanChatReachesOnlineMembers() throws Exception {
        run("Steve: /clan erstellen Rot", "Steve: /clan join Rot", "Alex: /clan join Rot", "Bob: /clan join Rot");
        // Alex and Carl come online by chatting, Bob stays offline, and Carl is in no clan.
        String out = run("Alex: hi", "Carl: hi", "Steve: @clan hallo", "Carl: @clan psst");
        // Members are reached in the clan's join order (Steve, then Alex), not in the order they
        // came online.
        assertHas(out, "[Steve] Steve\n[Steve] Rot Steve|  hallo\n[Steve] Alex\n[Alex] Rot Steve|  hallo\n");
        // Neither @clan line reaches normal chat. Carl's text goes nowhere, and offline Bob gets
        // nothing.
        assertFalse(out.contains("[Bob]") || out.contains("[Carl] Rot") || out.contains("Carl|") || out.contains("@clan"), out);
    }

    @Test
    void chatShowsClanTag() throws Exception {
        String out = run("Steve: /clan erstellen Rot", "Steve: /clan join Rot", "Steve: hallo", "Alex: 5%");
        // The "%" checks that the message is filled in as an argument of the chat format rather
        // than read as part of it.
        assertHas(out, "[Steve] RotSteve:hallo\n[Steve] Alex:5%\n[Alex] Alex:5%\n");
    }
}
