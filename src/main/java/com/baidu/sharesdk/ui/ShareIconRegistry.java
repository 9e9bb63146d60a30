/*
 * Lazily created singleton holding five share categories, typed 0 to 4. Lookups by share id search
 * only the category of type 4.
 */
package com.baidu.sharesdk.ui;

import java.util.ArrayList;

public class ShareIconRegistry {
    private static ShareIconRegistry instance;
    private ShareCategory[] categories;

    private ShareIconRegistry() {
        categories = new ShareCategory[5];
        categories[0] = new ShareCategory(0);
        categories[1] = new ShareCategory(1);
        categories[2] = new ShareCategory(2);
        categories[3] = new ShareCategory(3);
        categories[4] = new ShareCategory(4);
    }

    public static ShareIconRegistry getInstance() {
        // Creating and returning the instance under the class lock means concurrent first calls
        // receive the same instance.
        synchronized (ShareIconRegistry.class) {
            if (instance == null) 
                instance = new ShareIconRegistry();
            return instance;
        }
    }
    
    /**
     * Finds the type-4 category and returns its first item with a matching id, or null. The search
     * ends at that category whether or not a match is found, and a null item list also gives null.
     */
    public final ShareItem findItem(int shareId) {
        ShareCategory[] cs = categories;
        for (ShareCategory shareCategory : cs) {
            int type = shareCategory.getType();
            if (type != 4)
                continue;
            ArrayList<ShareItem> items = shareCategory.getItems();
            if (items == null)
                break;
            for (ShareItem item : items) {
                if (item.getId() == shareId)
                    return item;
            }
            return null;
        }
        return null;
    }
}
