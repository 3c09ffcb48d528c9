/*
 * Bootstraps the plugin: on enable it stores a static instance and builds the single TerrorManager
 * that holds all per-player state, then hands that same manager to the kill listener and to the
 * repeating terror task so both share one store.
 */
package com.lanretia.psychoterror;

import com.lanretia.psychoterror.listeners.KillListener;
import com.lanretia.psychoterror.managers.TerrorManager;
import com.lanretia.psychoterror.tasks.TerrorTask;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class PsychoTerrorPlugin extends JavaPlugin {

    /**
     * Set in onEnable, so it is null until the server enables the plugin.
     */
    private static PsychoTerrorPlugin instance;
    private TerrorManager terrorManager;

    @Override
    public void onEnable() {
        instance = this;

        // Must exist before the listener and task below are created, since both receive this
        // instance.
        this.terrorManager = new TerrorManager(this);

        // Registrar listeners
        Bukkit.getPluginManager().registerEvents(new KillListener(terrorManager), this);

        // Iniciar task principal
        new TerrorTask(terrorManager)
                .runTaskTimer(this, 20L, 100L); // cada 5 segundos

        getLogger().info("PsychoTerror habilitado.");
    }

    @Override
    public void onDisable() {
        getLogger().info("PsychoTerror deshabilitado.");
    }

    public static PsychoTerrorPlugin getInstance() {
        return instance;
    }

    public TerrorManager getTerrorManager() {
        return terrorManager;
    }
}
