// Stand-in: server API; a screen is its own view, and every click lands in it.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public class InventoryClickEvent {
    private final Player who;
    private final Inventory view;
    private final ItemStack current;
    private boolean cancelled;
    public InventoryClickEvent(Player who, Inventory view, ItemStack current) { this.who = who; this.view = view; this.current = current; }
    public Player getWhoClicked() { return who; }
    public Inventory getInventory() { return view; }
    /**
     * Returns the Inventory itself, while Bukkit's getView returns an InventoryView.
     */
    public Inventory getView() { return view; }
    public Inventory getClickedInventory() { return view; }
    public ItemStack getCurrentItem() { return current; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
