/*
 * Builds the navigation drawer's entries as a new list of NavItem objects, in display order, on
 * each call. Five-argument entries carry a label, an icon, a kind, the fragment class and a last
 * argument: ITEM rows here give a URL and EXTRA rows give null. Two-argument entries with
 * NavItem.SECTION are headers that group the rows after them. Most labels are escaped Unicode, so
 * the source file stays ASCII; the last three labels are plain text.
 */
package com.valvatra;

import com.valvatra.fav.ui.FavFragment;
import com.valvatra.rss.ui.RssFragment;
import com.valvatra.web.WebviewFragment;

import java.util.ArrayList;
import java.util.List;

public class Config {

    /**
     * A new ArrayList is built on every call, so a caller can change the result without affecting
     * later calls.
     */
    public static List<NavItem> configuration() {
        List<NavItem> items = new ArrayList<NavItem>();

        // The first row is a WebviewFragment, given the site's base address as its URL.
        items.add(new NavItem("\u1019\u1030\u101c\u1040\u1000\u1039\u1018\u1039\u1006\u102d\u102f\u1000\u1039",
                                R.drawable.ic_action_settings,
                                NavItem.ITEM,
                                WebviewFragment.class,
                                "http://203.0.113.10/portal/"));
        // AboutFragment and HistoryFragment read their own fixed feed addresses, so their rows
        // pass null.
        items.add(new NavItem("\u1021\u1016\u1032\u103c \u1037\u1021\u1031\u107e\u1000\u102c\u1004\u1039\u1038",
                                R.drawable.ic_action_settings,
                                NavItem.EXTRA,
                                AboutFragment.class,
                                null));
        items.add(new NavItem("\u1031\u1014\u102c\u1000\u1039\u1001\u1036\u101e\u1019\u102d\u102f\u1004\u1039\u1038",
                                R.drawable.ic_action_settings,
                                NavItem.EXTRA,
                                HistoryFragment.class,
                                null));
        // PublicationFragment is also given null as its URL.
        items.add(new NavItem("\u1015\u1036\u102f\u1014\u103d\u102d\u1015\u1039\u1011\u102f\u1010\u1039\u1031\u1040\u107f\u1001\u1004\u1039\u1038",
                                R.drawable.ic_action_settings,
                                NavItem.EXTRA,
                                PublicationFragment.class,
                                null));
        // Each RssFragment row differs from the others only by its label and the feed query in its
        // URL.
        items.add(new NavItem("\u1006\u1000\u1039\u101e\u103c\u101a\u1039\u101b\u1014\u1039 ",
                                R.drawable.ic_action_settings,
                                NavItem.ITEM,
                                RssFragment.class,
                                "http://203.0.113.10/portal/?q=zg/rss-contact-us"));
        // A header uses the two-argument constructor, with only a label and NavItem.SECTION.
        items.add(new NavItem("\u1031\u107e\u1000\u102c\u1039\u107f\u1004\u102c\u101e\u1004\u1039\u1015\u102f\u1014\u1039\u1038",
                                NavItem.SECTION));
        // The next five RssFragment rows, through the following header, sit in this group, each
        // with its own feed query.
        items.add(new NavItem("\u1021\u101b\u102c\u101b\u103d\u102d\u1021\u1006\u1004\u1037\u1039 \u101d\u1004\u1039\u1031\u1015\u102b\u1000\u1039\u101b\u102c\u1011\u1030\u1038\u1031\u107e\u1000\u102c\u1039\u103b\u1004\u102c",
                                R.drawable.ic_action_settings,
                                NavItem.ITEM,
                                RssFragment.class,
                                "http://203.0.113.10/portal/?q=zg/rss-noticeboard-entrance"));
        items.add(new NavItem("\u1031\u101b\u1038\u1031\u107f\u1016\u1005\u102c\u1031\u1019\u1038\u1015\u1032\u103c\u1031\u1021\u102c\u1004\u1039\u107f\u1019\u1004\u1039\u101e\u1030\u1019\u103a\u102c\u1038\u1005\u102c\u101b\u1004\u1039\u1038",
                                R.drawable.ic_action_settings,
                                NavItem.ITEM,
                                RssFragment.class,
                                "http://203.0.113.10/portal/?q=zg/rss-exam-result"));
        items.add(new NavItem("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1005\u102c\u101b\u1004\u1039\u1038",
                                R.drawable.ic_action_settings,
                                NavItem.ITEM,
                                RssFragment.class,
                                "http://203.0.113.10/portal/?q=zg/rss-selection"));
        items.add(new NavItem("\u1014\u102d\u1004\u1039\u1004\u1036\u1036\u1037\u1040\u1014\u1039\u1011\u1019\u1039\u1038\u1014\u100a\u1039\u1038\u1025\u1015\u1031\u1012\u1019\u103a\u102c\u1038\u1031\u1000\u102c\u1000\u1039\u1014\u1030\u1010\u1039\u1001\u103a\u1000\u1039",
                                R.drawable.ic_action_settings,
                                NavItem.ITEM,
                                RssFragment.class,
                                "http://203.0.113.10/portal/?q=zg/rss-naingkhanwunhtanneeupadaymyarkoutnoutchat"));
        items.add(new NavItem("\u1014\u102d\u1004\u1039\u1004\u1036\u107f\u1001\u102c\u1038\u1015\u100a\u102c\u1031\u1010\u102c\u1039\u101e\u1004\u1039\u1031\u1005\u101c\u108a\u1010\u1039\u1019\u103d \u102f",
                                R.drawable.ic_action_settings,
                                NavItem.ITEM,
                                RssFragment.class,
                                "http://203.0.113.10/portal/?q=zg/rss-naingkhancharpyinnyartawthinsaylotmu"));
        // The second header groups the three NewsFragment rows below it.
        items.add(new NavItem("\u101e\u1010\u1004\u1039\u1038\u1006\u102d\u102f\u1004\u1039\u101b\u102c",
                NavItem.SECTION));
        // NewsFragment fetches one fixed feed URL, so these three rows differ here only in their
        // labels.
        items.add(new NavItem("\u101e\u1010\u1004\u1039\u1038\u1019\u103a\u102c\u1038",
                R.drawable.ic_action_settings,
                NavItem.EXTRA,
                NewsFragment.class,
                null));
        items.add(new NavItem("\u1019\u1016\u1010\u1039\u101b\u1031\u101e\u1038\u101e\u100a\u1039\u1037\u101e\u1010\u1004\u1039\u1038\u1019\u103a\u102c\u1038",
                R.drawable.ic_action_settings,
                NavItem.EXTRA,
                NewsFragment.class,
                null));
        items.add(new NavItem("\u101e\u1010\u1004\u1039\u1038\u1021\u101e\u1005\u1039\u1019\u103a\u102c\u1038\u1011\u1015\u1039\u101a\u1030\u101b\u1014\u1039",
                R.drawable.ic_action_settings,
                NavItem.EXTRA,
                NewsFragment.class,
                null));
        // Menu for Device
        items.add(new NavItem("Device", NavItem.SECTION));
        // Favorites has its own icon; every other row with an icon uses the settings icon.
        items.add(new NavItem("Favorites",
                                R.drawable.ic_action_favorite,
                                NavItem.EXTRA,
                                FavFragment.class,
                                null));
        // Settings is the last row, under the plain-text header above.
        items.add(new NavItem("Settings",
                                R.drawable.ic_action_settings,
                                NavItem.EXTRA,
                                SettingsFragment.class,
                                null));
        return items;
    }
}
