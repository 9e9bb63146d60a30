/*
 * Reads paging counters from a JSON response and decides whether a list has reached its last page.
 */
package cn.egame.terminal.snsplatform.model;

import org.json.JSONObject;

public final class PageInfo {
    private int total;
    private int page;

    public PageInfo(JSONObject json) {
        page = json.optInt("page");
        total = json.optInt("total");
        // When page reads as 0 but total does not, the value is taken from pageCount instead, so
        // responses using either key fill page.
        if (page == 0 && total != 0) {
            page = json.optInt("pageCount");
        }
    }

    public int getPage() {
        return page;
    }

    /**
     * The list ends when it is empty, spans one page or less, or has shown everything: total 45,
     * page 3 and displayCount 40 give false, while displayCount 45 gives true.
     */
    public boolean isEnd(int displayCount) {
        return this.total == 0 || this.page <= 1 || displayCount >= this.total;
    }

    public int getTotal() {
        return total;
    }
}
