// Stand-in for Bukkit's Material: the materials the plugin names, with their 1.8 numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), STAINED_GLASS_PANE(160), BARRIER(166), STONE_HOE(291), PAPER(339), INK_SACK(351),
	GOLD_NUGGET(371), EMERALD(388), CARROT_ITEM(391), SKULL_ITEM(397);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values())
			if (material.id == id)
				return material;
		return null;
	}
}
