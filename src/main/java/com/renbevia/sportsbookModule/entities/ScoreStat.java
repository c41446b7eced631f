/*
 * Holds one two-team integer pair, such as a total, a set or a statistic, with optional extra text
 * and a display label. A value of -999 marks a side the message did not send, which Score's merges
 * skip. The label defaults to "Pts" and is replaced by a set number or a resource text.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
/**
 * Used for score total and each set for example. Also can used for more statistics. 
 */
public class ScoreStat {

	private String addInfo;// "30 - 15",
	/**
	 * -999 stays when JSON omits the key; the int constructor sets real values, such as the 0:0
	 * fallbacks.
	 */
	private int team1_value = -999;// 3,
	private int team2_value = -999;// 1

	private String positionString = "Pts";//for view

	public ScoreStat() {
	}

	public ScoreStat(int team1Value, int team2Value) {
		this.team1_value = team1Value;
		this.team2_value = team2Value;
	}

	@JsonProperty("add_info")
	public void setAddInfo(String add_info) {
		this.addInfo = add_info;
	}

	@JsonProperty("team1_value")
	public void setTeam1_value(int team1_value) {
		this.team1_value = team1_value;
	}

	@JsonProperty("team2_value")
	public void setTeam2_value(int team2_value) {
		this.team2_value = team2_value;
	}

	/**
	 * A "team1_kills" key writes the same field as "team1_value", so whichever key Jackson reads
	 * later wins.
	 */
	@JsonProperty("team1_kills")
	public void setTeam1_kills(int team1_value) {
		this.team1_value = team1_value;
	}

	@JsonProperty("team2_kills")
	public void setTeam2_kills(int team2_value) {
		this.team2_value = team2_value;
	}

	public String getAddInfo() {
		return addInfo;
	}

	public int getTeam1_value() {
		return team1_value;
	}

	public int getTeam2_value() {
		return team2_value;
	}

	@Override
	public String toString() {
		return "";
	}

	/**
	 * Stores the number as text, so position 3 is displayed as "3".
	 */
	public void setPositionString(int positionString) {
		this.positionString = positionString + "";
	}

	public void setPositionStringText(String positionString) {
		this.positionString = positionString;
	}

	public String getPositionString() {
		return positionString;
	}

}
