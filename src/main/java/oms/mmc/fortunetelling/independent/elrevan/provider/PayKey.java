/*
 * Serializable holder for a contact's birth fields, sample and unknown-hour flags, and a map of
 * PayData items keyed by string. It holds data only and has no logic.
 */
package oms.mmc.fortunetelling.independent.elrevan.provider;

import java.io.Serializable;
import java.util.HashMap;

public class PayKey implements Serializable {

	private static final long serialVersionUID = 8347572252638586947L;
	public int gender;
	public boolean sample = false;
	public int day;
	public int month;
	@SuppressWarnings("unused")
	public int type;
	@SuppressWarnings("unused")
	public int time;
	public int year;
	public boolean isUnknownTime = false;
	public HashMap<String, PayData> mPayItem;

	public PayKey() {

	}
}
