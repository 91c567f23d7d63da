/*
 * Sells items for Vault economy money through two chest menus. /shop opens a 54-slot menu listing
 * priced item materials; clicking one opens a confirmation menu with 1x and 64x buttons and
 * records the chosen material for that player in pendingBuy. Clicks in either menu are cancelled
 * and routed by the view title. A confirmation click reads pendingBuy, checks the balance,
 * withdraws the money, gives the items and clears the entry. econ is set once in onEnable, and
 * /shop does nothing but warn while it is null.
 */
package org.example;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin implements Listener {

    /**
     * Static so getEconomy works without the plugin instance; it stays null when setupEconomy
     * fails.
     */
    private static Economy econ = null;
    
    /**
     * Unit prices; any material not listed here costs 1.0, so OAK_LOG would show "$1.0 each".
     */
    private final Map<Material, Double> defaultPrices = new HashMap<Material, Double>() {{
        put(Material.DIAMOND, 25.0);
        put(Material.IRON_INGOT, 5.0);
        put(Material.COBBLESTONE, 0.5);
        put(Material.DIRT, 0.2);
        put(Material.EMERALD, 30.0);
    }};
    /**
     * Set when the confirmation menu opens and removed after a purchase; the confirmation click
     * buys this material, not the type of the clicked icon.
     */
    private final Map<UUID, Material> pendingBuy = new HashMap<>();

    @Override
    public void onEnable() {
        if (!setupEconomy()) {
            getLogger().severe("ALERT : the /shop plugin do not found VAULT please download it and reload / restart the server.");
        } else {
            getLogger().info("Vault found, economy enabled.");
        }

        // Registration happens even without an economy, so menu clicks are still handled.
        getServer().getPluginManager().registerEvents(this, this);
        getLogger().info("Shop plugin enabled!");
    }

    /**
     * Returns false when Vault is absent or no Economy provider is registered; econ is non-null
     * only when this returns true.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) return false;
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) return false;
        econ = rsp.getProvider();
        return econ != null;
    }

    public static Economy getEconomy() { return econ; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }

        if (econ == null) {
            player.sendMessage("§cALERT : the /shop plugin do not found VAULT please download it and reload / restart the server.");
            return true;
        }

        if (args.length == 0) {
            openShopGUI(player);
            return true;
        }

        player.sendMessage("§cUsage: /shop");
        return true;
    }

    private void openShopGUI(Player player) {
        Inventory shop = Bukkit.createInventory(null, 54, "§6Shop - Buy Items");
        int slot = 0;
        // Walks the Material enum in declaration order and skips non-items and AIR, so only the
        // first 54 eligible materials ever appear.
        for (Material mat : Material.values()) {
            if (!mat.isItem() || mat == Material.AIR) continue;
            double price = defaultPrices.getOrDefault(mat, 1.0);
            ItemStack item = new ItemStack(mat);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName("§aBuy " + mat.name());
            List<String> lore = new ArrayList<>();
            lore.add("§7Price: $" + price + " each");
            lore.add("§7Click to choose amount");
            meta.setLore(lore);
            item.setItemMeta(meta);
            shop.setItem(slot++, item);
            // Checked after the increment, so the loop ends once slot 53 is filled.
            if (slot >= shop.getSize()) break;
        }
        player.openInventory(shop);
    }

    private void openConfirmGUI(Player player, Material mat) {
        Inventory confirm = Bukkit.createInventory(null, 27, "§6Buy Confirmation");
        double price = defaultPrices.getOrDefault(mat, 1.0);

        ItemStack buy1 = new ItemStack(mat);
        ItemMeta meta1 = buy1.getItemMeta();
        meta1.setDisplayName("§aBuy 1x " + mat.name());
        List<String> lore1 = new ArrayList<>();
        lore1.add("§7Price: $" + price);
        meta1.setLore(lore1);
        buy1.setItemMeta(meta1);
        // Slots 11 and 15 sit in the middle row of the 3x9 menu.
        confirm.setItem(11, buy1);

        ItemStack buy64 = new ItemStack(mat);
        ItemMeta meta64 = buy64.getItemMeta();
        meta64.setDisplayName("§aBuy 64x " + mat.name());
        List<String> lore64 = new ArrayList<>();
        // For DIAMOND this shows 25.0 * 64 = 1600.0.
        lore64.add("§7Price: $" + price * 64);
        meta64.setLore(lore64);
        buy64.setItemMeta(meta64);
        confirm.setItem(15, buy64);

        player.openInventory(confirm);
        // Recorded after the menu opens; a new pick overwrites any earlier one.
        pendingBuy.put(player.getUniqueId(), mat);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();
        // True only for clicks in the menu itself, so clicks in the player's own inventory are
        // cancelled but otherwise ignored.
        boolean inTop = event.getClickedInventory() == event.getInventory();
        String title = event.getView().getTitle();

        if (title.equals("§6Shop - Buy Items")) {
            // Cancelling before any filtering keeps items from being taken out of the menu, even
            // on clicks that are later ignored.
            event.setCancelled(true);
            ItemStack clicked = event.getCurrentItem();
            if (clicked == null || !clicked.hasItemMeta() || !inTop) return;

            Material mat = clicked.getType();
            openConfirmGUI(player, mat);

        } else if (title.equals("§6Buy Confirmation")) {
            event.setCancelled(true);
            ItemStack clicked = event.getCurrentItem();
            if (clicked == null || !clicked.hasItemMeta() || !inTop) return;

            // Null when the player has no recorded pick, for example after a purchase has already
            // cleared it.
            Material mat = pendingBuy.get(player.getUniqueId());
            if (mat == null) {
                player.closeInventory();
                player.sendMessage("§cError: No item selected.");
                return;
            }

            String name = clicked.getItemMeta().getDisplayName();
            double price = defaultPrices.getOrDefault(mat, 1.0);
            // The 64x button is recognised by its display name
            int amount = name.contains("64") ? 64 : 1;
            // Buying 64 COBBLESTONE costs 0.5 * 64 = 32.0.
            double totalCost = price * amount;

            // A failed check closes the menu but leaves the pendingBuy entry in place.
            if (econ.getBalance(player) < totalCost) {
                player.sendMessage("§cYou don't have enough money!");
                player.closeInventory();
                return;
            }

            // Money is taken before the items are handed over.
            econ.withdrawPlayer(player, totalCost);
            ItemStack toGive = new ItemStack(mat, amount);
            player.getInventory().addItem(toGive);
            player.sendMessage("§aYou bought §e" + amount + "x " + mat.name() + " §afor §6$" + totalCost);
            player.closeInventory();
            pendingBuy.remove(player.getUniqueId());
        }
    }
}
