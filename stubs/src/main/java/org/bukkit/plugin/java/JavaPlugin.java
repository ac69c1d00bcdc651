// Stand-in for the Bukkit API: a plug-in's main class, handed its server, name and data folder by the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private ClassLoader loader;
    private Logger logger;
    private FileConfiguration config;
    
    public void init(final Server server, final String name, File dataFolder, ClassLoader loader) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.loader = loader;
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) { server.out.println("["+name+"] "+record.getMessage()); }
            public void flush() { }
            public void close() { }
        });
    }
    
    public Server getServer() { return server; }
    public Logger getLogger() { return logger; }
    
    public FileConfiguration getConfig() {
        if(config == null) {
            reloadConfig();
        }
        return config;
    }
    
    public void reloadConfig() {
        try {
            config = new FileConfiguration(new File(dataFolder, "config.yml"), loader.getResourceAsStream("config.yml"));
        } catch (IOException ex) { throw new UncheckedIOException(ex); }
    }
    
    public void saveConfig() {
        dataFolder.mkdirs();
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException ex) { throw new UncheckedIOException(ex); }
    }
    
    public void onEnable() { }
    public void onDisable() { }
    
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
