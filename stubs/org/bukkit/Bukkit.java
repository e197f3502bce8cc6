// Bukkit stand-in.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public class Bukkit {
    /**
     * Reassigned by every Server.start, unlike Bukkit's set-once server.
     */
    static Server server;

    public static Server getServer() { return server; }
    public static void broadcastMessage(String message) { server.broadcastMessage(message); }
    public static ConsoleCommandSender getConsoleSender() { return server.console; }
}
