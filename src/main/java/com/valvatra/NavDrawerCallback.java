/*
 * Contract for receiving the position and item chosen in the navigation drawer.
 */
package com.valvatra;

public interface NavDrawerCallback {

    void onNavigationDrawerItemSelected(int position, NavItem navItem);

}
