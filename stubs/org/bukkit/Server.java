// Minecraft server stand-in: loads a plug-in, ticks its tasks, takes commands.
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final World world = new World();
    public final List<Player> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    public final List<String> log = new ArrayList<>();
    public final ConsoleCommandSender console = new ConsoleCommandSender();
    public long ticks;
    private JavaPlugin plugin;

    public static Server start(String... names) throws Exception {
        Server server = Bukkit.server = new Server();
        for (String name : names) {
            Location spot = new Location(server.world, 3 * server.players.size(), 65, 0);
            server.players.add(new Player(name.split(":")[0], name.endsWith(":op"), spot, new ArrayList<>()));
        }
        Map<?, ?> descriptor = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        for (Object command : ((Map<?, ?>) descriptor.get("commands")).keySet()) {
            server.commands.put((String) command, new PluginCommand());
        }
        server.plugin = (JavaPlugin) Class.forName((String) descriptor.get("main")).getConstructor().newInstance();
        server.plugin.onEnable();
        return server;
    }

    // Takes "stop", "<player> /<command>" or a console command between ticks.
    public static void main(String[] args) throws Exception {
        Server server = start(args);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line = "";
        while (!line.equals("stop")) {
            server.tick();
            LockSupport.parkNanos(1_000_000_000L / Integer.getInteger("tps", 20));
            while (input.ready() && !(line = input.readLine()).equals("stop")) {
                CommandSender sender = server.console;
                String command = line;
                for (Player player : server.players) {
                    if (line.startsWith(player.getName() + " /")) {
                        sender = player;
                        command = line.substring(player.getName().length() + 2);
                    }
                }
                server.dispatchCommand(sender, command);
            }
        }
        server.stop();
    }

    public static void print(String line) {
        System.out.println(line);
        Bukkit.server.log.add(line);
    }

    public void tick() {
        ticks++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (task.next == ticks) {
                task.run();
                task.next += task.period;
            }
        }
        tasks.removeIf(task -> task.next <= ticks);
    }

    public void stop() { plugin.onDisable(); }
    /**
     * Empty body: listeners are dropped, so no event handler is ever called, unlike Bukkit, which
     * calls registered handlers on their events.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { }
    public Server getPluginManager() { return this; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    public List<Player> getOnlinePlayers() { return players; }

    public void broadcastMessage(String message) {
        print("broadcast: " + message);
        players.forEach(player -> player.messages().add(message));
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        // Calls the executor the plugin set; Bukkit's PluginCommand would fall back to the owning
        // plugin when none was set.
        return command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
