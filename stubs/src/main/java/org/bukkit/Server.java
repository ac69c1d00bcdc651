// Stand-in for the Bukkit API and a Minecraft server host: loads the plug-ins in plugins/, then passes them
// players' actions and commands typed on the console, and runs their scheduled tasks after each line.
package org.bukkit;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final PrintStream out;
    private final File folder;
    private final List<Player> players = new ArrayList<Player>();
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
    private final Map<String, String> usages = new HashMap<String, String>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { out.println(message); }
    };
    
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }
    
    public List<Player> getOnlinePlayers() { return players; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    
    /**
     * Loads and enables the plug-in whose plugin.yml the loader holds.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
        plugin.init(this, name, new File(folder, "plugins/"+name), loader);
        Map<String, Map<String, String>> cmds = (Map<String, Map<String, String>>) description.get("commands");
        if(cmds != null) {
            for(String cmd : cmds.keySet()) {
                commands.put(cmd.toLowerCase(), plugin);
                usages.put(cmd.toLowerCase(), cmds.get(cmd).get("usage"));
            }
        }
        plugins.add(plugin);
        plugin.getLogger().info("Enabling "+name);
        plugin.onEnable();
        return plugin;
    }
    
    /**
     * One console line: join NAME [PERMISSION ...], break NAME MATERIAL X Y Z, chat NAME MESSAGE..., or a command.
     */
    public void console(String line) {
        String[] words = line.trim().split(" +");
        String cmd = words[0].toLowerCase();
        if(cmd.equals("join")) {
            players.add(new Player(this, words[1], Arrays.asList(words).subList(2, words.length)));
        } else if(cmd.equals("break")) {
            Player plr = player(words[1]);
            plr.teleport(new Location(Integer.parseInt(words[3]), Integer.parseInt(words[4]), Integer.parseInt(words[5])));
            pluginManager.callEvent(new BlockBreakEvent(plr, new Block(Material.valueOf(words[2]))));
        } else if(cmd.equals("chat")) {
            AsyncPlayerChatEvent ev = new AsyncPlayerChatEvent(player(words[1]), line.trim().split(" +", 3)[2]);
            pluginManager.callEvent(ev);
            if(!ev.isCancelled()) {
                out.println("<"+words[1]+"> "+ev.getMessage());
            }
        } else if(commands.containsKey(cmd)) {
            if(!commands.get(cmd).onCommand(console, new Command(cmd), words[0], Arrays.copyOfRange(words, 1, words.length))) {
                out.println(usages.get(cmd).replace("<command>", words[0]));
            }
        } else {
            out.println("Unknown command");
        }
        scheduler.tick();
    }
    
    private Player player(String name) {
        for(Player plr : players) {
            if(plr.getName().equals(name)) {
                return plr;
            }
        }
        throw new IllegalArgumentException("No player "+name+" online");
    }
    
    public void run(BufferedReader in) throws IOException {
        for(String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try { console(line); } catch (RuntimeException ex) { out.println("Error: "+ex); }
        }
        for(JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }
    
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        File[] jars = new File("plugins").listFiles();
        for(File jar : jars == null ? new File[0] : jars) {
            if(jar.getName().endsWith(".jar")) {
                server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
            }
        }
        server.run(new BufferedReader(new InputStreamReader(System.in)));
        System.exit(0);
    }
}
