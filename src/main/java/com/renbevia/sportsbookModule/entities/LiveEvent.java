/*
 * Holds one live match incident deserialized by Jackson from a feed, where each setter does extra
 * work: the type id or event type fills in icon, enum, color and name from FootballStatsList, and
 * the UTC time string is turned into a numeric time. Side, team and current minute also write to
 * fields that other setters set, so the value kept is the one from whichever setter runs last,
 * which follows the order of properties in the input. Instances sort newest first by that numeric
 * time.
 */
package com.renbevia.sportsbookModule.entities;

import android.support.annotation.NonNull;
import android.text.Spanned;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.utils.DateUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveEvent implements Comparable<LiveEvent>{
	private int eventName;
	private long time;
	private IconsTypeEnum iconEnumValue;
	private Spanned iconName;
	/**
	 * Starts as an empty string so it is not null when the feed omits the minute.
	 */
	private String currentMinute = "";
	private int side;
	private int iconColor;
	private String timeUtc;
	private int typeId;
	private int team;
	private String addInfo;
	private String eventType;
	
	public LiveEvent() {
		
	}
	
	@JsonProperty("side")
	public void setSide(int side) {
		this.side = side;		
		// Side also fills team, so a later "team" property replaces it, and a later "side"
		// replaces a parsed team.
		this.team = side;
	}
	
	@JsonProperty("type_id")
	public void setTypeId(int typeId) {
		this.typeId = typeId;
		// Icon, enum, color and name all come from this one id; setEventType writes the same four
		// fields, so the later of the two setters wins.
		this.iconName = FootballStatsList.getIcon(typeId);
		this.iconEnumValue = FootballStatsList.getIconValue(typeId);
		this.iconColor = FootballStatsList.getColor(typeId);
		this.eventName = FootballStatsList.getName(typeId);
	}
	
	@JsonProperty("time_utc")
	public void setTimeUtc(String timeUtc) {
		this.timeUtc = timeUtc;
		// This parsed numeric time is what compareTo orders by.
		this.time = DateUtils.getFormattedUnixTime(timeUtc);
	}
	
	@JsonProperty("current_minute")
	public void setCurrentMinute(String currentMinute) {
		this.currentMinute = currentMinute;
		// addInfo takes the minute here; a later add_info property replaces it.
		this.addInfo = currentMinute;
	}
	@JsonProperty("add_info")
	public void setAddInfo(String addInfo) {
		this.addInfo = addInfo;
	}
	
	
	@JsonProperty("event_type")
	public void setEventType(String eventType) {
		this.eventType = eventType;
		// A null event type throws NullPointerException here. Goal uses the values for id 1, red
		// card 2, yellow card 3 and corner 4, and any other string falls back to the corner
		// values; the enum kept is the one from getIconValue, which runs after the direct enum
		// assignment.
		if(eventType.equals("goal")){
			this.iconName = DataController.iconsConteyner.sp_icons_feed_goal;
			this.iconEnumValue = IconsTypeEnum.icon_icons_feed_goal;
			this.iconColor = FootballStatsList.white;
			this.iconEnumValue = FootballStatsList.getIconValue(1);
			this.eventName = FootballStatsList.getName(1);
		}else if(eventType.equals("yellow_card")){
			this.iconName = DataController.iconsConteyner.sp_icons_feed_card;
			this.iconEnumValue = IconsTypeEnum.icon_icons_feed_card;
			this.iconColor = FootballStatsList.yellow;
			this.iconEnumValue = FootballStatsList.getIconValue(3);
			this.eventName = FootballStatsList.getName(3);
		}else if(eventType.equals("red_card")){
			this.iconName = DataController.iconsConteyner.sp_icons_feed_card;
			this.iconEnumValue = IconsTypeEnum.icon_icons_feed_card;
			this.iconColor = FootballStatsList.red;
			this.iconEnumValue = FootballStatsList.getIconValue(2);
			this.eventName = FootballStatsList.getName(2);
		}else if(eventType.equals("corner")){
			this.iconName = DataController.iconsConteyner.sp_icons_feed_corner;
			this.iconEnumValue = IconsTypeEnum.icon_icons_feed_corner;
			this.iconColor = FootballStatsList.white;
			this.iconEnumValue = FootballStatsList.getIconValue(4);
			this.eventName = FootballStatsList.getName(4);
		}else{
			this.iconName = DataController.iconsConteyner.sp_icons_feed_corner;
			this.iconEnumValue = IconsTypeEnum.icon_icons_feed_corner;
			this.iconColor = FootballStatsList.white;
			this.iconEnumValue = FootballStatsList.getIconValue(4);
			this.eventName = FootballStatsList.getName(4);
		}
	}
	
	@JsonProperty("team")
	public void setTeam(String team) {
		// "team1" and "team2" map to 1 and 2; any other text must be a decimal integer, so "3"
		// gives 3 and anything else makes Integer.valueOf throw NumberFormatException, while null
		// throws NullPointerException at equals.
		if(team.equals("team1")){
			this.team = 1;
		}else if(team.equals("team2")){
			this.team = 2;
		}else 
			this.team = Integer.valueOf(team);
	}
	
	public String getAddInfo() {
		return addInfo;
	}
	
	public String getEventType() {
		return eventType;
	}

	public int getTeam() {
		return team;
	}
	
	
	
	
	
	@Override
	public String toString() {
		String result = "";
		// Each declared field is added as " name:value", with "null" for null values;
		// setAccessible allows private fields to be read, and a field that fails to read is
		// skipped after its stack trace prints.
		for (Field field : this.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			String name = field.getName();
			try {
				Object value = field.get(this);
				result += " " + name + ":" + (value!=null?value.toString():"null");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public int getEventName() {
		return eventName;
	}

	public IconsTypeEnum getIconEnumValue() {
		return iconEnumValue;
	}

	public Spanned getIconName() {
		return iconName;
	}

	public int getIconColor() {
		return iconColor;
	}

	public long getTime() {
		return time;
	}

	@Override
	public int compareTo(@NonNull LiveEvent another) {
		// Subtracts this time from the other's, so larger times sort first: with times 100 and
		// 200, this.compareTo(other) gives 200 - 100 = 100, placing the 200 event earlier.
		return (int) (another.getTime() - time);
	}

}
