// Stand-in for Bukkit's Villager: an entity with a profession, holder of its trade window.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.InventoryHolder;

public class Villager extends Entity implements InventoryHolder {

	public enum Profession {
		FARMER, LIBRARIAN, PRIEST, BLACKSMITH, BUTCHER;

		public int getId() {
			return ordinal();
		}

		public static Profession getProfession(int id) {
			return id >= 0 && id < values().length ? values()[id] : null;
		}
	}

	private Profession profession = Profession.FARMER;

	public Villager(Location location) {
		super(EntityType.VILLAGER, location);
	}

	public Profession getProfession() {
		return profession;
	}

	/**
	 * A null profession is simply stored in this stub, unlike Bukkit, which rejects null.
	 */
	public void setProfession(Profession profession) {
		this.profession = profession;
	}
}
