/*
 * Plain holder for one display row, made of an icon drawable and four text lines. Callers set the
 * values and read them back unchanged, with no parsing and no defaults.
 */
package cn.egame.terminal.snsplatform.model;

import android.graphics.drawable.Drawable;

public final class DisplayItem {

	/**
	 * This field and every other one starts as null until its setter is called.
	 */
	private Drawable icon;

	private String title;

	private String subtitle;

	private String description;

	private String footer;

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public String getFooter() {
		return footer;
	}
}
