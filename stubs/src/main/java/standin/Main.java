// Stand-in host (stubs/): starts the plug-in as a Paper server would, with one player on a flat
// world whose lines typed on standard input run as that player's commands.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server(new File("."), new Random().nextLong(), Biome.PLAINS);
        Bukkit.setServer(server);
        JavaPlugin plugin = server.loadPlugin();
        Player player = server.addPlayer("Igrac");
        System.out.println("Player Igrac stands at 0 65 0 in world 'world'. Type commands (lr give battle_axe); end of input stops the server.");

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) {
                server.dispatchCommand(player, line.strip().replaceFirst("^/", ""));
                player.getReceived().forEach(message -> System.out.println("> " + message));
                player.getReceived().clear();
            }
        }
        plugin.onDisable();
    }
}
