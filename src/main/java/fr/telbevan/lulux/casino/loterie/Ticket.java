/*
 * A lottery ticket holds its owner's uuid, its own random ticketUuid (used as its file name) and
 * up to five numbers. addChiffre ignores any extras.
 */
package fr.telbevan.lulux.casino.loterie;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Ticket {

	public UUID uuid;
	public UUID ticketUuid = UUID.randomUUID();
	public List<Integer> chiffres = new ArrayList<Integer>();
	
	public void addChiffre (int chiffre){
		if(this.chiffres.size() < 5){
			this.chiffres.add(chiffre);
		}
	}
	
	public Ticket (UUID owner){
		this.uuid = owner;
	}
	
}
