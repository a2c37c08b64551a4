/*
 * Wraps a Bukkit villager with copies of its custom name and profession; names decides which
 * villagers count as casino ones, and profession changes go to the copy first and then to the
 * villager through updatePng.
 */
package fr.telbevan.lulux.casino.png;

import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Villager;

public class CustomPng {

	public static List<String> names = Arrays.asList("§4Croupier", "§4Roulette", "§4Loterie");
	
	public Villager villager;
	public String name;
	public Villager.Profession profession;
	
	public CustomPng(Villager villager){
		this.villager = villager;
		this.name = villager.getCustomName();
		this.profession = villager.getProfession();
	}
	
	/**
	 * Moves to the profession with the next numeric id, wrapping to id 0 once id + 1 reaches the
	 * number of professions, then applies it to the villager.
	 */
	@SuppressWarnings("deprecation")
	public void nextProfession(){
		if(Villager.Profession.values().length <= profession.getId()+1){
			this.profession = Villager.Profession.getProfession(0);
		} else {
			this.profession = Villager.Profession.getProfession(profession.getId() + 1);
		}
		updatePng();
	}
	
	public void updatePng(){
		this.villager.setProfession(profession);
	}
	
	public boolean isCasinoVillager(){
		return names.contains(name);
	}
	
	public void delete(){
		villager.remove();
	}
}
