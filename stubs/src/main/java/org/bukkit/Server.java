// Stand-in for the Minecraft server's Bukkit API, and its start: loads a plug-in from its plugin.yml, then takes
// typed lines: "Steve: /clan liste" or "Steve: hallo" from a player, "/clan liste" from the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private static final Pattern PLAYER_LINE = Pattern.compile("(\\w+): (.*)");

    private final File root;
    private final PrintStream out;
    private final CommandSender console;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private PluginDescriptionFile description;
    private JavaPlugin plugin;

    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        this.console = message -> out.println("[CONSOLE] " + message);
        Bukkit.server = this;
    }

    public void load(File pluginJar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginJar.toURI().toURL()}, getClass().getClassLoader());
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(root, "plugins/" + description.getName()));
        plugin.onEnable();
    }

    public void run(BufferedReader in) throws Exception {
        for (String line; (line = in.readLine()) != null; ) {
            Matcher m = PLAYER_LINE.matcher(line);
            boolean byPlayer = m.matches();
            CommandSender sender = byPlayer ? players.computeIfAbsent(m.group(1), name -> new Player(name, out)) : console;
            String text = byPlayer ? m.group(2) : line;
            if (sender == console || text.startsWith("/")) {
                command(sender, text.replaceFirst("^/", ""));
            } else {
                chat((Player) sender, text);
            }
        }
        plugin.onDisable();
    }

    private void command(CommandSender sender, String text) {
        String[] words = text.trim().split(" +");
        String name = words[0].toLowerCase();
        if (description.getCommands().containsKey(name)) {
            // The result of onCommand is dropped. Bukkit sends plugin.yml's usage text when it
            // returns false.
            plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            sender.sendMessage("Unknown command.");
        }
    }

    private void chat(Player player, String message) throws ReflectiveOperationException {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        // Every known player gets the line and the console gets none. Bukkit sends it to the
        // event's recipients and logs it to the console.
        for (Player p : players.values()) {
            p.sendMessage(String.format(event.getFormat(), player.getName(), event.getMessage()));
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Exact names only. Bukkit's getPlayer also accepts a case-insensitive start of a name.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public void broadcastMessage(String message) {
        players.values().forEach(p -> p.sendMessage(message));
        console.sendMessage(message);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        server.load(new File(args[0]));
        server.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }
}
