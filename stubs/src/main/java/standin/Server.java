// Stand-in del servidor de Minecraft: arranca el plugin de plugin.yml con un jugador entre animales,
// le entrega las muertes dadas (TIPO, TIPO:baby, TIPO:nokiller) y corre el servidor los segundos dados.
package standin;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    public static void main(String[] args) throws Exception {
        Bukkit.console = System.out::println;
        JavaPlugin plugin = Bukkit.load();
        World world = new World();
        Player player = (Player) world.spawnEntity(new Location(0, 64, 0, 0, 0), EntityType.PLAYER);
        world.spawnEntity(new Location(5, 64, 3, 0, 0), EntityType.COW);
        world.spawnEntity(new Location(-8, 63, 8, 0, 0), EntityType.PIG);
        world.spawnEntity(new Location(12, 64, 0, 0, 0), EntityType.COW);
        // Terror tras cada TerrorTask
        Bukkit.getScheduler().runTaskTimer(plugin, () -> Bukkit.report("terror de " + player + ": " + terror(player)), 20, 100);
        for (int i = 0; i < args.length - 1; i++) {
            LivingEntity victim = (LivingEntity) world.spawnEntity(new Location(1, 64, 1, 0, 0),
                    EntityType.valueOf(args[i].split(":")[0]));
            if (args[i].endsWith(":baby")) {
                ((Ageable) victim).setBaby();
            }
            victim.damage(100, args[i].endsWith(":nokiller") ? null : player);
            Bukkit.report("muere " + args[i] + ", terror de " + player + ": " + terror(player));
        }
        // Runs 20 ticks per given second back to back with no waiting, unlike a real server, which
        // paces them at about 20 a second.
        for (long tick = 20L * Long.parseLong(args[args.length - 1]); tick > 0; tick--) {
            Bukkit.getScheduler().tick();
        }
        plugin.onDisable();
    }

    // PsychoTerrorPlugin.getInstance().getTerrorManager().getTerrorLevel(uuid), como lo leería otro plugin
    private static Object terror(Player player) {
        try {
            Class<?> main = Class.forName("com.lanretia.psychoterror.PsychoTerrorPlugin");
            Object manager = main.getMethod("getTerrorManager").invoke(main.getMethod("getInstance").invoke(null));
            return manager.getClass().getMethod("getTerrorLevel", UUID.class).invoke(manager, player.getUniqueId());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
