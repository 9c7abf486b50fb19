/*
 * A Record that also keeps the created string, shown as the news date.
 */
package com.valvatra.model;

public class News extends Record {
	private String created;

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}
}
