// Stand-in for the Bukkit API: whoever a command or message answers.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
