// Stand-in for the Bukkit API: a plug-in's YAML settings, read over the defaults from its jar with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.*;

public class FileConfiguration {
    private final Map<String, Object> values, defaults;
    
    public FileConfiguration(File file, InputStream defaults) throws IOException {
        this.values = read(file.exists() ? new FileInputStream(file) : null);
        this.defaults = read(defaults);
    }
    
    private static Map<String, Object> read(InputStream in) throws IOException {
        try(InputStream stream = in) {
            Map<String, Object> map = in == null ? null : new Yaml().<Map<String, Object>>load(in);
            return map == null ? new LinkedHashMap<String, Object>() : map;
        }
    }
    
    public FileConfiguration options() { return this; }
    
    public void copyDefaults(boolean copy) {
        // Copies missing defaults in at once, and false does nothing; Bukkit's copyDefaults only
        // sets an option that its reads and saves consult.
        if(copy) fill(values, defaults);
    }
    
    @SuppressWarnings("unchecked")
    private static void fill(Map<String, Object> into, Map<String, Object> from) {
        for(Map.Entry<String, Object> e : from.entrySet()) {
            Object have = into.get(e.getKey());
            if(have == null) into.put(e.getKey(), e.getValue());
            else if(have instanceof Map && e.getValue() instanceof Map) fill((Map<String, Object>) have, (Map<String, Object>) e.getValue());
        }
    }
    
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try(Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Yaml(options).dump(values, out);
        }
    }
    
    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }
    
    private static Object find(Object node, String path) {
        for(String key : path.split("\\.")) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }
    
    private Number number(String path) {
        Object value = get(path);
        // A non-number in the file gives 0 here even if the defaults hold a number, which Bukkit
        // would return.
        return value instanceof Number ? (Number) value : 0;
    }
    
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
    public int getInt(String path) { return number(path).intValue(); }
    public double getDouble(String path) { return number(path).doubleValue(); }
    public String getString(String path) { return Objects.toString(get(path), null); }
    
    public List getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List) value : null;
    }
}
