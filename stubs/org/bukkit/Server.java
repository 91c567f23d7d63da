// Stand-in game server: runs the plug-in that plugin.yml names for one player (see README).
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;
import java.util.logging.Logger;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final Player player = new Player();
    private final Map<Object, Object> registry = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final JavaPlugin plugin;
    private final Map<String, ?> commands;
    private Economy bank;

    public Server(String... args) throws Exception {
        if (args.length > 0) {
            Map<Player, Double> balances = new HashMap<>();
            bank = new Economy() {
                public double getBalance(Player p) { return balances.getOrDefault(p, Double.valueOf(args[0])); }
                public void withdrawPlayer(Player p, double amount) { balances.put(p, getBalance(p) - amount); }
            };
            registry.put("Vault", new JavaPlugin() {});
            registry.put(Economy.class, new RegisteredServiceProvider<>(bank));
        }
        Map<String, ?> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, Logger.getLogger((String) yml.get("name")));
        commands = (Map<String, ?>) yml.get("commands");
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(args);
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) server.type(in.nextLine());
    }

    public void type(String line) throws Exception {
        String[] words = line.trim().split(" +");
        String name = words[0].replace("/", "");
        Inventory view = player.getOpenInventory();
        if (name.equals("click") && view != null) {
            int slot = Integer.parseInt(words[1]);
            ItemStack current = slot >= 0 && slot < view.getSize() ? view.getItem(slot) : null;
            InventoryClickEvent event = new InventoryClickEvent(player, view, current);
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    // Calls every @EventHandler method with the click event, whatever event type
                    // it takes, while Bukkit dispatches only matching events.
                    if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
                }
            }
            if (!event.isCancelled() && current != null) {
                view.setItem(slot, null);
                player.getInventory().addItem(current);
            }
        } else if (commands.containsKey(name)) {
            plugin.onCommand(line.startsWith("/") ? player : new CommandSender("CONSOLE"), new Command(), name, Arrays.copyOfRange(words, 1, words.length));
        }
        System.out.println("Steve: balance " + (bank == null ? "none" : bank.getBalance(player)) + ", items:" + player.getInventory());
    }

    /**
     * Both return the server itself, while Bukkit returns separate PluginManager and
     * ServicesManager objects.
     */
    public Server getPluginManager() { return this; }
    public Server getServicesManager() { return this; }
    public JavaPlugin getPlugin(String name) { return (JavaPlugin) registry.get(name); }
    /**
     * Ignores the owning plug-in.
     */
    public void registerEvents(Listener listener, JavaPlugin owner) { listeners.add(listener); }
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> type) { return (RegisteredServiceProvider<T>) registry.get(type); }
}
