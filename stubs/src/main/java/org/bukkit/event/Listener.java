// Stand-in for Bukkit: only what this project calls.
package org.bukkit.event;

public interface Listener{
}
