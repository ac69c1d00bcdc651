// Stand-in for the Bukkit API: a plug-in's YAML settings read over the defaults from its jar, with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    private boolean copyDefaults;
    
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
    
    public FileConfiguration options() {
        return this;
    }
    
    public void copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
    }
    
    public void save(File file) throws IOException {
        if(copyDefaults) {
            fill(values, defaults);
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try(Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Yaml(options).dump(values, out);
        }
    }
    
    @SuppressWarnings("unchecked")
    private static void fill(Map<String, Object> into, Map<String, Object> from) {
        for(Map.Entry<String, Object> entry : from.entrySet()) {
            Object have = into.get(entry.getKey());
            if(have == null) {
                into.put(entry.getKey(), entry.getValue());
            } else if(have instanceof Map && entry.getValue() instanceof Map) {
                fill((Map<String, Object>) have, (Map<String, Object>) entry.getValue());
            }
        }
    }
    
    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }
    
    private static Object find(Object node, String path) {
        for(String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }
    
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }
    
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
    
    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
    
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }
    
    @SuppressWarnings("rawtypes")
    public List getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List) value : null;
    }
}
