/*
 * Holds one page node deserialized by Jackson, whose children of the same type form a tree, and a
 * toString that lists each declared field.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.lang.reflect.Field;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PageChildren {
	private String id;
	private String slug;
	private String content;
	private String title;
	private String parent;
	private List<PageChildren> children;
	
	public String getId() {
		return id;
	}
	
	public String getSlug() {
		return slug;
	}
	
	public String getParent() {
		return parent;
	}
	
	public String getContent() {
		return content;
	}
	
	public String getTitle() {
		return title;
	}
	
	public List<PageChildren> getChildren() {
		return children;
	}
	
	@Override
	public String toString() {
		String result = "";
		// Reflection reads private fields too, and printing the children list calls each child's
		// toString in turn; a field that fails to read is skipped after its stack trace prints.
		for (Field field : this.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			String name = field.getName();
			try {
				Object value = field.get(this);
				result += " " + name + ":" + (value!=null?value.toString():"null");
			} catch (IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
