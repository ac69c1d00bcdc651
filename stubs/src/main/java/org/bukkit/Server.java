// Stand-in for the Bukkit API and a Minecraft server: loads the plug-ins in plugins/, passes them the console's
// lines (players' actions and commands) and runs their scheduled tasks after each line.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final File folder;
    public final PrintStream out;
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
    
    /**
     * Returns the server's own list, so a kick or a caller that changes it changes who is online;
     * Bukkit hands out a collection that cannot be changed.
     */
    public List<Player> getOnlinePlayers() { return players; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    
    // Loads and enables the plug-in whose plugin.yml the loader holds.
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) yml.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance();
        plugin.init(this, name, loader);
        Map<String, Map<String, String>> cmds = (Map<String, Map<String, String>>) yml.get("commands");
        if(cmds != null) for(String cmd : cmds.keySet()) {
            commands.put(cmd.toLowerCase(), plugin);
            usages.put(cmd.toLowerCase(), cmds.get(cmd).get("usage"));
        }
        plugins.add(plugin);
        plugin.getLogger().info("Enabling "+name);
        plugin.onEnable();
        return plugin;
    }
    
    // One console line: join NAME [PERMISSION ...], break NAME MATERIAL X Y Z, chat NAME MESSAGE..., or a command.
    public void console(String line) throws Exception {
        String[] w = line.trim().split(" +");
        String cmd = w[0].toLowerCase();
        if(cmd.equals("join")) {
            players.add(new Player(this, w[1], Arrays.asList(w).subList(2, w.length)));
        } else if(cmd.equals("break")) {
            Player plr = player(w[1]);
            plr.teleport(new Location(Integer.parseInt(w[3]), Integer.parseInt(w[4]), Integer.parseInt(w[5])));
            pluginManager.callEvent(new BlockBreakEvent(plr, new Block(Material.valueOf(w[2]))));
        } else if(cmd.equals("chat")) {
            AsyncPlayerChatEvent ev = new AsyncPlayerChatEvent(player(w[1]), line.trim().split(" +", 3)[2]);
            pluginManager.callEvent(ev);
            if(!ev.isCancelled()) out.println("<"+w[1]+"> "+ev.getMessage());
        } else if(!commands.containsKey(cmd)) {
            out.println("Unknown command");
        } else if(!commands.get(cmd).onCommand(console, new Command(cmd), w[0], Arrays.copyOfRange(w, 1, w.length))) {
            out.println(usages.get(cmd).replace("<command>", w[0]));
        }
        // Every queued task runs after each console line, in the order queued, so a test's output
        // holds it at once, where Bukkit runs such tasks on a later server tick.
        scheduler.tick();
    }
    
    private Player player(String name) {
        for(Player plr : players) if(plr.getName().equals(name)) return plr;
        throw new IllegalArgumentException("No player "+name+" online");
    }
    
    public void run(BufferedReader in) throws IOException {
        for(String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try { console(line); } catch (Exception ex) { out.println("Error: "+ex); }
        }
        for(JavaPlugin plugin : plugins) plugin.onDisable();
    }
    
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for(File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
        }
        server.run(new BufferedReader(new InputStreamReader(System.in)));
        System.exit(0);
    }
}
