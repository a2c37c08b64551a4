// Stand-in for Bukkit's PluginManager: the plugins by name and their listeners; an event reaches
// every @EventHandler method whose parameter type it is an instance of.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

	public synchronized void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	/** Forgets the plugin and unregisters its listeners. */
	public synchronized void removePlugin(Plugin plugin) {
		plugins.remove(plugin.getName());
		listeners.values().removeIf(owner -> owner == plugin);
	}

	public synchronized Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public synchronized void registerEvents(Listener listener, Plugin plugin) {
		listeners.put(listener, plugin);
	}

	public void callEvent(Event event) {
		List<Listener> targets;
		synchronized (this) {
			targets = new ArrayList<>(listeners.keySet());
		}
		for (Listener listener : targets) {
			// Only public methods are found, inherited ones included; Bukkit also finds private
			// and protected handlers declared by the listener's class. With no priorities,
			// handlers run in registration order.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						System.err.println("Could not pass " + event.getClass().getSimpleName() + " to "
								+ listener.getClass().getName());
						e.getCause().printStackTrace();
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
