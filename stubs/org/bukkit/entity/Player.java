// Stand-in: server API; prints the screens it opens and closes.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
    private final UUID id = UUID.randomUUID();
    private final Inventory inventory = new Inventory(36, "");
    private Inventory view;
    public Player() { super("Steve"); }
    public UUID getUniqueId() { return id; }
    public Inventory getInventory() { return inventory; }
    /**
     * Null when no screen is open, while Bukkit returns an InventoryView, never null.
     */
    public Inventory getOpenInventory() { return view; }
    public void openInventory(Inventory screen) { view = screen; System.out.println("Steve opens " + screen.getTitle() + screen); }
    public void closeInventory() { view = null; System.out.println("Steve closes the screen"); }
}
