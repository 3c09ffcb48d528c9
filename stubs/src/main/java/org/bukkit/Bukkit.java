// Stand-in del API del servidor de Minecraft.
package org.bukkit;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

    private static PluginManager pluginManager;
    private static BukkitScheduler scheduler;
    private static final List<Player> onlinePlayers = new ArrayList<>();

    // Consola del servidor: recibe cada línea con su tick
    public static Consumer<String> console = line -> { };

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    // Un Player creado queda conectado
    public static List<Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    public static void report(String line) {
        console.accept("[tick " + scheduler.getCurrentTick() + "] " + line);
    }

    // Arranque como el de un servidor: servidor vacío, 'main' de plugin.yml creado y habilitado
    public static JavaPlugin load() throws Exception {
        pluginManager = new PluginManager();
        scheduler = new BukkitScheduler();
        onlinePlayers.clear();
        try (InputStream in = Bukkit.class.getResourceAsStream("/plugin.yml")) {
            Map<String, Object> description = new Yaml().load(in);
            JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"))
                    .getDeclaredConstructor().newInstance();
            plugin.onEnable();
            return plugin;
        }
    }
}
