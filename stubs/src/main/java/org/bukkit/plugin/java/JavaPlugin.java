// Stand-in del API del servidor de Minecraft.
package org.bukkit.plugin.java;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;

public abstract class JavaPlugin {

    private final Logger logger = Logger.getAnonymousLogger();

    public JavaPlugin() {
        // El log del plugin va a la consola del servidor
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // There is no plugin-name prefix, unlike Bukkit's plugin logger.
                Bukkit.report(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        return logger;
    }
}
