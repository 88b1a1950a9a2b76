// Stand-in for the Minecraft server's Bukkit API: a place in the world; this server has no world, so it holds nothing.
package org.bukkit;

public class Location {
}
