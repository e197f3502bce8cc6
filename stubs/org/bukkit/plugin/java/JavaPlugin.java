// Bukkit stand-in: its log goes to the server's output.
package org.bukkit.plugin.java;

import java.util.logging.*;
import org.bukkit.*;

public abstract class JavaPlugin {
    private final Logger logger = new Logger(getClass().getSimpleName(), null) {
        @Override
        public void log(LogRecord record) {
            // Unlike Bukkit, prints to Server.print, prefixed with the class's simple name rather
            // than the plugin's name.
            Server.print("[" + getName() + "] " + record.getLevel() + ": " + record.getMessage());
        }
    };

    public void onEnable() { }
    public void onDisable() { }
    public Logger getLogger() { return logger; }
    public Server getServer() { return Bukkit.getServer(); }
}
