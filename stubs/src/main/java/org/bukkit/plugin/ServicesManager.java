// Stand-in for Bukkit's ServicesManager: one provider per service class.
package org.bukkit.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServicesManager {

	private final Map<Class<?>, Object> providers = new ConcurrentHashMap<>();

	/**
	 * Replaces any earlier provider; Bukkit keeps all, ranked by priority.
	 */
	public <T> void register(Class<T> service, T provider) {
		providers.put(service, provider);
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		T provider = (T) providers.get(service);
		return provider == null ? null : new RegisteredServiceProvider<>(provider);
	}
}
