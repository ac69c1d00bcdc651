// Stand-in for the Bukkit API: marks a method the server calls with the events its parameter takes.
package org.bukkit.event;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler { }
