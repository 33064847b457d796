/*
 * End-to-end tests of the backpack plugin: each test gets a new Server on a temporary folder with
 * its printed output captured, drives it with typed lines such as "Steve /backpack open small" or
 * "console /backpack list", and checks what was printed and what was written under
 * plugins/SmartBackpacks. Output is reset before every typed batch and colour codes are stripped,
 * so assertions see plain "[sender] text" lines. A few tests also read config.yml back to check
 * what add and remove saved.
 */
package com.norderia.backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test loads the plugin in the stand-in server of stubs/, in a fresh server folder, and types lines.
class BackpacksPluginTest {
    /**
     * Start of a prefixed plugin reply as a sender prints it: the sender tag, then the default
     * prefix text once colour codes are stripped.
     */
    private static final String STEVE = "[Steve] SmartBackpacks » ";
    private static final String CONSOLE = "[console] SmartBackpacks » ";

    @TempDir
    File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    private File data;

    @BeforeEach
    void enable() {
        // Autoflush and UTF-8 keep the captured bytes complete and decodable when they are read
        // back, including the » in the prefix.
        server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        server.enablePlugin();
        // The plugin's data folder (plugins/ plus the name from plugin.yml), where config.yml,
        // messages.yml and the data/ files appear.
        data = new File(folder, "plugins/SmartBackpacks");
    }

    // Types the lines and returns what they printed, without colour codes.
    private String type(String... lines) {
        // Reset first so start-up output and earlier batches stay out of the result; the enable
        // test reads out directly because nothing was typed yet.
        out.reset();
        for (String line : lines) server.type(line);
        return ChatColor.stripColor(out.toString(StandardCharsets.UTF_8));
    }

    private String config() throws IOException {
        return Files.readString(new File(data, "config.yml").toPath());
    }

    @Test
    void enableWritesTheDefaultFilesAndTheCenteredLine() {
        assertTrue(new File(data, "config.yml").isFile());
        assertTrue(new File(data, "messages.yml").isFile());
        // The 13 leading spaces are the centring padding that the start-up line gets for this
        // text.
        assertEquals("[console] " + " ".repeat(13) + "SmartBackpacks v1.0.0 enabled\n",
                ChatColor.stripColor(out.toString(StandardCharsets.UTF_8)));
    }

    @Test
    void usageShowsTheVersionFromPluginYml() {
        // With no arguments or an unknown one the command prints its help, which carries the
        // version from plugin.yml.
        assertTrue(type("console /backpack").contains("[console]  Version: 1.0.0\n"));
        assertTrue(type("Steve /backpack what").contains("[Steve]  Version: 1.0.0\n"));
    }

    @Test
    void openNeedsThePermissionAndAKnownName() {
        // With no permission Steve is refused; once he has smartbackpacks.open.small, a 27-slot
        // inventory opens.
        assertEquals(STEVE + "You do not have permission.\n", type("Steve /backpack open small"));
        assertEquals("[Steve] open Small Backpack (27 slots)\n" + STEVE + "Backpack small opened.\n",
                type("Steve perm smartbackpacks.open.small", "Steve /backpack open small"));
        // Reads out directly because colour codes survive there: the title keeps its §8 from the
        // config.
        assertTrue(out.toString(StandardCharsets.UTF_8).startsWith("[Steve] open \u00a78Small Backpack"));
        // The name is lowercased, both for the lookup and in the reply, so Nope is reported as
        // nope.
        assertEquals(STEVE + "The backpack nope does not exist.\n", type("Steve /backpack open Nope"));
        assertEquals(STEVE + "Not enough arguments. Type /backpack for help.\n", type("Steve /backpack open"));
        assertEquals(CONSOLE + "Only players can open backpacks.\n", type("console /backpack open small"));
    }

    @Test
    void itemsAreSavedOnCloseAndBackOnReopen() {
        // The general smartbackpacks.open node is enough to open small here, without the
        // per-backpack node.
        type("Steve perm smartbackpacks.open", "Steve /backpack open small", "Steve put 3 DIAMOND 5");
        // Closing plays the chest sound, and it is the point at which the contents are written to
        // disk.
        assertEquals("[Steve] sound BLOCK_CHEST_CLOSE\n", type("Steve close"));
        // The data file is named by the player's UUID plus the backpack name; the UUID is the one
        // HumanEntity derives from the name Steve.
        assertTrue(new File(data, "data/5627dd98-e6be-3c21-b8a8-e92344183641_small.yml").isFile());
        assertTrue(type("Steve /backpack open small").startsWith("[Steve] open Small Backpack (27 slots) 3=DIAMOND x5\n"));
        // Removing small and adding it again with 9 slots and a new title keeps the diamond in
        // slot 3, so saved items follow the name and not the size or title.
        type("Steve close", "console /backpack remove small", "console /backpack add small 9 &8small backpack");
        assertTrue(type("Steve /backpack open small").startsWith("[Steve] open small backpack (9 slots) 3=DIAMOND x5\n"));
        // big takes the title small used to have, yet its stone is found again under its own name.
        type("console /backpack add big 9 &8Small Backpack", "Steve /backpack open big", "Steve put 0 STONE 1", "Steve close");
        assertTrue(type("Steve /backpack open big").contains(" 0=STONE x1\n"));

        // large is removed while it is open, so the close below prints nothing (no sound) and no
        // large file is written.
        type("Steve /backpack open large", "Steve put 0 STONE 1", "console /backpack remove large");
        assertEquals("", type("Steve close"));
        assertFalse(new File(data, "data/5627dd98-e6be-3c21-b8a8-e92344183641_large.yml").exists());
    }

    @Test
    void listShowsEveryBackpackToAdminsOnly() {
        String list = "Available backpacks:\n" + STEVE + "- small | size: 27 | perm: smartbackpacks.open.small\n"
                + STEVE + "- large | size: 54 | perm: smartbackpacks.open.large\n";
        // list needs smartbackpacks.admin; the console gets the same lines under its own tag.
        assertEquals(STEVE + "You do not have permission.\n", type("Steve /backpack list"));
        assertEquals(STEVE + list, type("Steve perm smartbackpacks.admin", "Steve /backpack list"));
        assertEquals((STEVE + list).replace(STEVE, CONSOLE), type("console /backpack list"));
    }

    @Test
    void addWritesTheBackpackOrRefuses() throws IOException {
        // The name Big is stored lowercased as big, and config.yml keeps the raw title with its &
        // code.
        assertEquals(CONSOLE + "Backpack big added (size 18, title Big Bag).\n", type("console /backpack add Big 18 &6Big Bag"));
        assertTrue(config().contains("  big:\n    size: 18\n    title: '&6Big Bag'\n"));
        assertTrue(type("Steve perm smartbackpacks.open.big", "Steve /backpack open big").startsWith("[Steve] open Big Bag (18 slots)\n"));

        assertEquals(CONSOLE + "The size must be a number.\n", type("console /backpack add huge x Huge"));
        // 10 is not a multiple of 9, 0 is below 9 and 63 is above 54; all three get the same
        // refusal.
        for (String size : new String[] {"10", "0", "63"}) {
            assertEquals(CONSOLE + "The size must be a multiple of 9 from 9 to 54.\n", type("console /backpack add huge " + size + " Huge"));
        }
        assertEquals(CONSOLE + "The backpack small already exists.\n", type("console /backpack add small 9 Small"));
        // A title is required, so a name and size alone are too few arguments.
        assertEquals(CONSOLE + "Not enough arguments. Type /backpack for help.\n", type("console /backpack add huge 9"));
        // None of the refused adds wrote huge to config.yml.
        assertFalse(config().contains("huge"));
    }

    @Test
    void removeDeletesTheBackpackFromConfig() throws IOException {
        assertEquals(CONSOLE + "Backpack large removed.\n", type("console /backpack remove large"));
        assertFalse(config().contains("large"));
        assertEquals(CONSOLE + "The backpack large does not exist.\n", type("console /backpack remove large"));
    }

    @Test
    void reloadReadsTheEditedFiles() throws IOException {
        // Shows that tiny is absent before the two files are rewritten by hand.
        assertEquals(CONSOLE + "The backpack tiny does not exist.\n", type("console /backpack remove tiny"));
        Files.writeString(new File(data, "config.yml").toPath(), "prefix: '&bPacks'\nbackpacks:\n  tiny:\n    size: 9\n    title: Tiny\n");
        Files.writeString(new File(data, "messages.yml").toPath(), "reload-success: '%prefix% Reloaded.'\n");
        // The reply uses both the new prefix and the new message, so reload rereads config.yml and
        // messages.yml and fills %prefix% from the prefix.
        assertEquals("[console] Packs Reloaded.\n", type("console /backpack reload"));
        assertTrue(type("Steve perm smartbackpacks.open", "Steve /backpack open tiny").startsWith("[Steve] open Tiny (9 slots)\n"));
    }

    @Test
    void tabCompletesSubCommandsAndBackpackNames() {
        // Subcommand matching ignores case: RE matches remove and reload.
        assertEquals("[Steve] [remove, reload]\n", type("Steve tab /backpack RE"));
        // The trailing space makes the last argument empty, which matches every backpack name.
        assertEquals("[Steve] [small, large]\n", type("Steve tab /backpack open "));
        assertEquals("[Steve] [large]\n", type("Steve tab /backpack remove l"));
        // A name after add is new, so nothing is offered, and nothing is offered after a backpack
        // name either.
        assertEquals("[Steve] []\n[Steve] []\n", type("Steve tab /backpack add ", "Steve tab /backpack open small "));
    }

    @Test
    void backpackListIsForAdminPlayers() {
        // /backpacklist is a separate command with unprefixed replies; only players with
        // smartbackpacks.admin may use it, and the console is refused.
        assertEquals("[Steve] You do not have permission to use this command.\n", type("Steve /backpacklist"));
        assertEquals("[Steve] === Backpacks List ===\n[Steve] small - Size: 27 - Permission: smartbackpacks.open.small\n"
                + "[Steve] large - Size: 54 - Permission: smartbackpacks.open.large\n",
                type("Steve perm smartbackpacks.admin", "Steve /backpacklist"));
        assertEquals("[console] Only players can use this command.\n", type("console /backpacklist"));
    }
}
