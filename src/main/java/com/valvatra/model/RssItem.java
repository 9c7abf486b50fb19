/*
 * Holds one feed item's title, link and publication date as the raw text the parser read; the date
 * is never parsed or checked here.
 */
package com.valvatra.model;

public class RssItem {
	private String title;
	private String link;
	private String pubDate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
}
