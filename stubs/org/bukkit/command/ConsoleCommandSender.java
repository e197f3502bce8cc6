// Bukkit stand-in.
package org.bukkit.command;

import org.bukkit.Server;

/**
 * A class here, while Bukkit's is an interface.
 */
public class ConsoleCommandSender implements CommandSender {
    public void sendMessage(String message) { Server.print(message); }
    public boolean isOp() { return true; }
}
