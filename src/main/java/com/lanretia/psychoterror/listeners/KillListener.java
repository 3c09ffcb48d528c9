/*
 * Turns player kills into terror. A death with a player killer is scored by the victim's kind, and
 * any positive score is added to the killer's terror. The victim's entity type is then appended to
 * the killer's kill history, which the terror task later draws from to spawn look-alike ghosts.
 */
package com.lanretia.psychoterror.listeners;

import com.lanretia.psychoterror.managers.TerrorManager;

import java.util.UUID;

import org.bukkit.entity.Ageable;
import org.bukkit.entity.Animals;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class KillListener implements Listener {

    private final TerrorManager terrorManager;

    public KillListener(TerrorManager terrorManager) {
        this.terrorManager = terrorManager;
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        // getKiller is null for environmental deaths and kills by non-players, so only player
        // kills go further.
        Player killer = event.getEntity().getKiller();

        if (killer == null) {
            // Solo nos interesan kills realizados por jugadores.
            return;
        }

        LivingEntity entity = event.getEntity();
        UUID uuid = killer.getUniqueId();
        int addAmount = 0;

        // Checks run in order and the first match wins. For example, a baby cow is Animals and not
        // adult, so it scores 8 instead of 4. A baby villager scores 12 instead of 8.
        if (entity instanceof Monster) {
            // Mob hostil básico
            addAmount = 2;
        } else if (entity instanceof Animals) {
            addAmount = 4;

            // Bebé: terror un poco mayor
            if (entity instanceof Ageable ageable && !ageable.isAdult()) {
                addAmount = 8;
            }
        } else if (entity instanceof Villager villager) {
            addAmount = 8;
            if (!villager.isAdult()) {
                addAmount = 12;
            }
        } else if (entity instanceof IronGolem) {
            addAmount = 10;
        }

        // Any other victim kind, such as a player, keeps a score of 0 and is neither added to
        // terror nor recorded in the history.
        if (addAmount <= 0) {
            return;
        }

        // Subir terror
        terrorManager.addTerror(uuid, addAmount);

        // Registrar qué mob fue matado para espectros
        terrorManager.registerKill(uuid, entity.getType());
    }
}
