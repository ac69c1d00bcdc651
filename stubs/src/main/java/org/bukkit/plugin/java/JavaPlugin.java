// Stand-in for the Bukkit API: a plug-in's main class, handed its server, name and data folder by the stand-in server.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.*;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private Server server;
    private File configFile;
    private ClassLoader loader;
    private Logger logger;
    private FileConfiguration config;
    
    public void init(final Server server, final String name, ClassLoader loader) {
        this.server = server;
        this.configFile = new File(server.folder, "plugins/"+name+"/config.yml");
        this.loader = loader;
        // Prints only the message to the server's output, dropping the level, parameters and any
        // thrown exception, where Bukkit passes the record on to the server log with its level.
        this.logger = new Logger(name, null) {
            public void log(LogRecord r) { server.out.println("["+name+"] "+r.getMessage()); }
        };
    }
    
    public Server getServer() { return server; }
    public Logger getLogger() { return logger; }
    
    public FileConfiguration getConfig() {
        if(config == null) reloadConfig();
        return config;
    }
    
    public void reloadConfig() {
        try { config = new FileConfiguration(configFile, loader.getResourceAsStream("config.yml")); }
        catch (IOException ex) { throw new UncheckedIOException(ex); }
    }
    
    public void saveConfig() {
        configFile.getParentFile().mkdirs();
        try { getConfig().save(configFile); } catch (IOException ex) { throw new UncheckedIOException(ex); }
    }
    
    public void onEnable() { }
    public void onDisable() { }
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }
}
