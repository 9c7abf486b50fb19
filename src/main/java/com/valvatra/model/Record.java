/*
 * Holds id, title and body as plain strings with getters and setters; About, History, News and
 * Publication extend it.
 */
package com.valvatra.model;

/**
 * The stored fields that every content record has.
 */
public class Record {
	private String id;
	private String title;
	private String body;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
