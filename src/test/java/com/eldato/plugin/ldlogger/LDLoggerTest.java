/*
 * Drives the LDLogger plug-in end to end through the server stub: each test builds a fresh server
 * over a temporary folder, feeds it console lines and checks the printed text, the written
 * config.yml or static fields of LDLogger and Utility. start must run before type, edit or player,
 * since they use the server it builds and the config file it writes. Calling start again builds a
 * new server and loads the plug-in again over the edited file. Static fields such as logStaff,
 * shoutingIgnoredWords and tempIgnoreList are set by some tests and never restored by them.
 */
package com.eldato.plugin.ldlogger;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LDLoggerTest {
    @TempDir File dir;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;
    
    /**
     * Each call makes a new server with no players online that prints into out, and loads the
     * plug-in from this test's class path, so that path must hold plugin.yml; the cast needs
     * plugin.yml to name LDLogger as its main class.
     */
    LDLogger start() throws Exception {
        server = new Server(dir, new PrintStream(out, true));
        return (LDLogger) server.load(getClass().getClassLoader());
    }
    
    /**
     * Clears out first, so the returned text holds only what these lines printed, including the
     * tasks the server runs after each line.
     */
    String type(String... lines) throws Exception {
        out.reset();
        for(String line : lines) server.console(line);
        return out.toString();
    }
    
    Path config() {
        return dir.toPath().resolve("plugins/LDLogger/config.yml");
    }
    
    /**
     * A plain text replacement over the saved file; if from does not occur, the file is written
     * back unchanged and only the later assertions show it.
     */
    void edit(String from, String to) throws IOException {
        Files.write(config(), new String(Files.readAllBytes(config())).replace(from, to).getBytes());
    }
    
    /**
     * The player is not added to the server's online list, which is enough for calling Utility
     * directly.
     */
    Player player(String... permissions) {
        return new Player(server, "p", Arrays.asList(permissions));
    }
    
    @Test
    void startWritesDefaultConfig() throws Exception {
        start();
        String config = new String(Files.readAllBytes(config()));
        assertTrue(config.contains("min-ratio: 0.7") && config.contains("gold: true") && config.contains("ignored: []"), config);
    }
    
    @Test
    void oreFindsAreReportedToStaffOncePerCooldown() throws Exception {
        start();
        // The miner has only the log permission and the mod only the staff permission, so the
        // report must reach the mod alone, with the coordinates taken from the break line.
        String found = type("join miner LDLogger.log", "join mod LDLogger.staff", "break miner DIAMOND_ORE 1 2 3");
        assertTrue(found.contains("[to mod] \u00a74LDLogger: \u00a77miner found DIAMOND_ORE: 1,2,3"), found);
        assertFalse(found.contains("[to miner]"), found);
        // A second diamond break by the same miner must print no find, which is the cooldown in
        // the test name; a logged player breaking STONE prints none either.
        assertFalse(type("break miner DIAMOND_ORE 1 2 3", "join digger LDLogger.log", "break digger STONE 0 0 0").contains("found"));
    }
    
    @Test
    void shoutingIsLoweredOrKicked() throws Exception {
        start();
        assertTrue(type("join loud LDLogger.log", "chat loud STOP DOING THAT NOW").contains("<loud> stop doing that now"));
        // The kick setting only applies after start loads the plug-in again over the edited file.
        edit("kick-player: false", "kick-player: true");
        start();
        String kicked = type("join loud LDLogger.log", "join mod LDLogger.staff", "chat loud STOP DOING THAT NOW");
        // The shout is not echoed, which the server only skips when the chat event was cancelled.
        assertFalse(kicked.contains("<loud>"), kicked);
        assertTrue(kicked.contains("[to mod] \u00a74LDLogger: \u00a77Kicking loud for excessive shouting: 'STOP DOING THAT NOW'"), kicked);
        assertTrue(kicked.contains("[to mod] \u00a74loud has been kicked: 'Shouting. Don't use CAPS.'"), kicked);
        assertTrue(kicked.contains("loud was kicked: Shouting. Don't use CAPS."), kicked);
    }
    
    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        start();
        edit("inform-players: false", "inform-players: true");
        // The reload command must print this one line and nothing more.
        assertEquals("Config reloaded." + System.lineSeparator(), type("ldlogger reload"));
        assertTrue(type("join finder LDLogger.log", "break finder GOLD_ORE 0 0 0").contains("[to finder] \u00a74finder found GOLD_ORE"));
        // An argument other than reload must print text that names /ldlogger reload.
        assertTrue(type("ldlogger load").contains("/ldlogger reload"));
    }
    
    @Test
    void removeFromIgnoreListEndsTheCooldown() throws Exception {
        LDLogger plugin = start();
        type("join seeker LDLogger.log", "break seeker EMERALD_ORE 0 0 0");
        // seeker is the only player online, since start made a new server.
        plugin.removeFromIgnoreList(server.getOnlinePlayers().get(0));
        assertTrue(type("break seeker EMERALD_ORE 0 0 0").contains("seeker found EMERALD_ORE"));
    }
    
    @Test
    void whoIsLogged() throws Exception {
        start();
        // A player with only the log permission is logged; one with only the staff permission is
        // not while logStaff is false.
        assertTrue(Utility.logPlayer(player("LDLogger.log")));
        assertFalse(Utility.logPlayer(player("LDLogger.staff")));
        LDLogger.logStaff = true;
        assertTrue(Utility.logPlayer(player("LDLogger.staff")));
        // The log permission together with the admin permission means the player is not logged.
        assertFalse(Utility.logPlayer(player("LDLogger.log", "LDLogger.admin")));
    }
    
    @Test
    void whatCountsAsShouting() throws Exception {
        start();
        // A player whose name is all capitals is online, so the check on "NAMEINCAPS hi" shows
        // that online names do not count as shouting.
        type("join NAMEINCAPS");
        // Seven of ten letters in capitals is not shouting and eight of ten is, against the
        // default min-ratio of 0.7.
        assertFalse(Utility.isShouting("ABCDEFGhij"));
        assertTrue(Utility.isShouting("ABCDEFGHij"));
        // One lower-case ß among thirteen capitals still counts as shouting.
        assertTrue(Utility.isShouting("STRA\u00dfE GESPERRT"));
        assertFalse(Utility.isShouting("NAMEINCAPS hi"));
        LDLogger.shoutingIgnoredWords = Arrays.asList("LOL");
        assertFalse(Utility.isShouting("LOLLOLLOL hey"));
        // A message with no letters at all is not shouting.
        assertFalse(Utility.isShouting("1234567890!?"));
    }
    
    @Test
    void timeoutRemovesTheNameWhenInterrupted() throws Exception {
        // The name is added by hand and the thread is interrupted at once, so the test passes only
        // if TimeoutThread also removes the name when interrupted; join waits at most five
        // seconds.
        LDLogger.tempIgnoreList.add("sleeper");
        TimeoutThread timeout = new TimeoutThread("sleeper", 10);
        timeout.start();
        timeout.interrupt();
        timeout.join(5000);
        assertFalse(LDLogger.tempIgnoreList.contains("sleeper"));
    }
}
