// Bukkit stand-in: a player keeps the messages sent to them.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.*;
import org.bukkit.command.CommandSender;

/**
 * A record here, while Bukkit's Player is an interface.
 */
public record Player(String name, boolean op, Location location, List<String> messages) implements CommandSender {
    public String getName() { return name; }
    public boolean isOp() { return op; }
    public Location getLocation() { return location.clone(); }

    public void sendMessage(String message) {
        Server.print("to " + name + ": " + message);
        // Unlike Bukkit, every message sent is also kept in messages.
        messages.add(message);
    }
}
