// Stand-in for the Bukkit API: calls each registered @EventHandler method whose parameter fits the event.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

public class PluginManager {
    private final Map<Method, Object> handlers = new LinkedHashMap<Method, Object>();
    
    public void registerEvents(org.bukkit.event.Listener listener, org.bukkit.plugin.java.JavaPlugin plugin) {
        for(Method m : listener.getClass().getMethods()) {
            if(m.isAnnotationPresent(org.bukkit.event.EventHandler.class)) handlers.put(m, listener);
        }
    }
    
    /**
     * Calls the handlers in registration order, with no priorities or ignoreCancelled handling as
     * Bukkit has.
     */
    public void callEvent(Object event) throws ReflectiveOperationException {
        for(Map.Entry<Method, Object> h : handlers.entrySet()) {
            if(h.getKey().getParameterTypes()[0].isInstance(event)) h.getKey().invoke(h.getValue(), event);
        }
    }
}
