/*
 * Pairs a page name with its fragment. FragmentNavigator finds entries by name, taking the last
 * match, and hides or shows the fragment; names need not be unique.
 */
package com.brivinia.brivinia.FrameWork;

import android.support.v4.app.Fragment;

public class NavEntry {
    
    private String name;
    private Fragment fragment;
    
    public NavEntry() {
        
    }
    
    public NavEntry(String name, Fragment fragment) {
        this.name = name;
        this.fragment = fragment;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public Fragment getFragment() {
        return fragment;
    }
    
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
