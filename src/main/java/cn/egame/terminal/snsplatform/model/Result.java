/*
 * Pairs one page of raw list items with an Avatar that holds the page information. Both stay null
 * until they are set.
 */
package cn.egame.terminal.snsplatform.model;

import java.util.List;

/**
 * 列表结果封装类
 * 
 */
public final class Result implements Model {

	private Avatar pageInfo;

	private List items;

	public final Avatar getPageInfo() {
		return pageInfo;
	}

	public final void setPageInfo(Avatar pageInfo) {
		this.pageInfo = pageInfo;
	}

	public final void setItems(List items) {
		this.items = items;
	}

	public final List getItems() {
		return items;
	}
}
