/*
 * Runs the shop plug-in inside the stub Server and compares what it prints. A Server built with a
 * balance argument registers a Vault economy at that balance, and one built without it has no
 * economy. type feeds lines to the server and returns their printout: screens opened and closed,
 * messages, and after each line the balance and inventory.
 */
package org.example;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.ArrayList;
import java.util.logging.*;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PluginMainTest {
    final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    Server server;

    /**
     * Clears the buffer first and cuts the 'Steve: balance ' prefix, so results read like '100.0,
     * items:'.
     */
    String type(String... lines) throws Exception {
        buffer.reset();
        System.setOut(new PrintStream(buffer, true, UTF_8));
        for (String line : lines) server.type(line);
        return buffer.toString(UTF_8).replace("Steve: balance ", "");
    }

    @Test
    void enablesWithAndWithoutVaultAndHandsOnTheEconomy() throws Exception {
        var log = new ArrayList<String>();
        Logger.getLogger("").addHandler(new StreamHandler() {
            // Messages are cut at ' :', so only their start is compared.
            public void publish(LogRecord r) { log.add(r.getLevel() + " " + r.getMessage().replaceAll(" :.*", "")); }
        });
        new Server("100");
        assertEquals(100.0, PluginMain.getEconomy().getBalance(new Player()));
        // With no Vault this logs a SEVERE line, yet the plug-in still reports that it is enabled.
        new Server();
        assertEquals("[INFO Vault found, economy enabled., INFO Shop plugin enabled!, SEVERE ALERT, INFO Shop plugin enabled!]", log.toString());
    }

    @Test
    void shopListsTheFirst54ItemsWithTheirPrices() throws Exception {
        server = new Server("100");
        String out = type("/shop");
        assertTrue(out.startsWith("Steve opens §6Shop - Buy Items\n  0: STONE x1 §aBuy STONE [§7Price: $1.0 each, §7Click to choose amount]"));
        assertTrue(out.contains("DIRT [§7Price: $0.2 each") && out.contains("53: COAL x1"));
    }

    @Test
    void choosingOpensTheConfirmationAndBuyingTakesTheTotalForTheItems() throws Exception {
        server = new Server("100");
        assertTrue(type("/shop", "click 4").endsWith("Confirmation\n  11: DIRT x1 §aBuy 1x DIRT [§7Price: $0.2]\n"
                + "  15: DIRT x1 §aBuy 64x DIRT [§7Price: $12.8]\n100.0, items:\n"));
        assertTrue(type("click 15").endsWith("bought §e64x DIRT §afor §6$12.8\nSteve closes the screen\n87.2, items:\n  0: DIRT x64\n"));
    }

    @Test
    void shopIsRefusedWithoutEconomyToTheConsoleAndWithAnArgument() throws Exception {
        // econ is static, so it is cleared to keep an earlier server's economy out of this one.
        var econ = PluginMain.class.getDeclaredField("econ");
        econ.setAccessible(true);
        econ.set(null, null);
        server = new Server();
        assertTrue(type("/shop").matches("to Steve: §cALERT [^\n]*\nnone, items:\n"));
        server = new Server("100");
        // Without a '/', the stub sends the command as CONSOLE.
        assertEquals("to CONSOLE: Only players can use this command.\n100.0, items:\nto Steve: §cUsage: /shop\n100.0, items:\n", type("shop", "/shop x"));
    }

    @Test
    void buyingNeedsMoneyAndAChoice() throws Exception {
        server = new Server("1");
        type("/shop", "click 4");
        // Saved because buying closes the screen.
        var confirm = server.player.getOpenInventory();
        // Slot 0 of the confirmation is empty, so nothing changes.
        assertEquals("1.0, items:\n", type("click 0"));
        // The $12.8 price exceeds the balance of 1, so nothing is taken.
        assertTrue(type("click 15").endsWith("enough money!\nSteve closes the screen\n1.0, items:\n"));
        server.player.openInventory(confirm);
        assertTrue(type("click 11").endsWith("0.8, items:\n  0: DIRT x1\n"));
        server.player.openInventory(confirm);
        // The buy at slot 11 used up the choice made by click 4.
        assertTrue(type("click 11").startsWith("Steve closes the screen\nto Steve: §cError: No item selected.\n"));
    }
}
