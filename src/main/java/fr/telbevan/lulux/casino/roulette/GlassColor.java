/*
 * Three roulette colors; amounts 7, 7 and 1 equal the pane counts in Roulette's strip, and gains
 * 2, 2 and 14 equal its payout multipliers.
 */
package fr.telbevan.lulux.casino.roulette;

public enum GlassColor {
	Black(7,2),Red(7,2),Green(1,14);
	
	private int amount;
	private int gain;
	
	GlassColor(int amount,int gain){
		this.amount = amount;
		this.gain = gain;
	}
	
	public int getAmount(){
		return amount;
	}
	
	public int getGain(){
		return gain;
	}
}
