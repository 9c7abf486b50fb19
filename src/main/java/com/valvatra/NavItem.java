/*
 * Describes one drawer row: its label, icon resource, type code, the fragment class to build and
 * the string handed to that fragment.
 */
package com.valvatra;

/**
 * One drawer entry: an ITEM or EXTRA opens its fragment class, a SECTION is a header.
 */
public class NavItem {

    /**
     * Type codes are plain ints that MainActivity and its adapter compare with ==.
     */
    public static final int ITEM = 0;
    public static final int EXTRA = 1;
    public static final int SECTION = 2;

    private String mText;
    private int mIcon;
    private int mType;
    private Class mFragment;
    private String mData;

    public NavItem(String text, int icon, int type, Class fragment, String data) {
        mText = text;
        mIcon = icon;
        mType = type;
        mFragment = fragment;
        mData = data;
    }

    public NavItem(String text, int type) {
        // Leaves icon 0 and no fragment class or data, which suits a header.
        this(text, 0, type, null, null);
    }

    public String getText() {
        return mText;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getType() {
        return mType;
    }

    public Class getFragment() {
        return mFragment;
    }

    public String getData() {
        return mData;
    }
}
