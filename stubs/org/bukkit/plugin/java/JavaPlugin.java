// Stand-in: server API.
package org.bukkit.plugin.java;

import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.*;

public abstract class JavaPlugin {
    private Server server;
    private Logger logger;
    /**
     * Bukkit initializes plugins through its loader, not this.
     */
    public void init(Server server, Logger logger) { this.server = server; this.logger = logger; }
    public Server getServer() { return server; }
    public Logger getLogger() { return logger; }
    public void onEnable() {}
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
