/*
 * Keeps a stack of named fragment pages in one container of a DMActivity and switches between them
 * with fragment transactions. All state is static: init sets the activity, the container and an
 * empty stack and creates the instance, so getInstance returns null until it runs. Apart from
 * push, which replaces the container's content, pages are added and hidden but never removed, so
 * popped fragments stay hidden in the FragmentManager. The push and back calls set current to the
 * entry left on top. back needs at least two entries and backTwo needs three.
 */
package com.brivinia.brivinia.FrameWork;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.order.OrderFragment;

import java.util.ArrayList;
import java.util.Collections;

public class FragmentNavigator {

    private static FragmentNavigator instance = null;

    private static DMActivity activity;
    private static FragmentManager fragmentManager;
    private static FragmentTransaction transaction;

    private static ArrayList<NavEntry> stack;
    public static NavEntry current;

    private static int containerId;

    private static Bundle defaultArgs = null;

    public static ArrayList<NavEntry> getStack() {
        return stack;
    }

    public static void setStack(ArrayList<NavEntry> stack) {
        FragmentNavigator.stack = stack;
    }

    public static FragmentNavigator getInstance() {
        return instance;
    }

    public static void init(DMActivity activity, int containerId) {
        FragmentNavigator.activity = activity;
        FragmentNavigator.containerId = containerId;

        stack = new ArrayList<NavEntry>();
        fragmentManager = FragmentNavigator.activity.getSupportFragmentManager();

        instance = new FragmentNavigator();
    }


    /**
     * Replaces whatever the container shows, with a fade, and records the entry; earlier entries
     * stay on the stack even though their fragments were replaced.
     */
    public void push(NavEntry entry) {
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(containerId, entry.getFragment()).commitAllowingStateLoss();

        stack.add(entry);
        current = entry;
    }

    /**
     * Switches to a page by name. If an entry with that name is already on the stack, its existing
     * fragment is moved to the top and shown, and the passed entry and args are ignored. Otherwise
     * the new fragment gets args and is added over the current one.
     */
    public void showPage(NavEntry entry, Bundle args) {
        transaction = fragmentManager.beginTransaction();
        int pos = indexOf(entry.getName());
        // No slide animation is used when leaving one of the four tab pages.
        if (!current.getName().equals("home") && !current.getName().equals("classify") && !current.getName().equals("heart") &&!current.getName().equals("mine")) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        if (pos != -1) {
            moveToTop(pos);
            if (stack.size() > 1) {
                // After moveToTop, the previous page sits just below the top. Example: [home,
                // classify, X] with home tapped becomes [classify, X, home], so X is hidden and
                // home is shown.
                transaction.hide(stack.get(stack.size() - 2).getFragment());
            }
            transaction.show(current.getFragment()).commitAllowingStateLoss();
        } else {
            if (args != null) {
                entry.getFragment().setArguments(args);
            }
            transaction.hide(current.getFragment()).add(containerId, entry.getFragment()).commitAllowingStateLoss();
            stack.add(entry);
            current = entry;
        }
    }

    /**
     * Unlike showPage, this always adds a new entry even if one with the same name exists, so
     * names can repeat on the stack.
     */
    public void pushPage(NavEntry entry, Bundle args) {
        transaction = fragmentManager.beginTransaction();
        if (args != null) {
            entry.getFragment().setArguments(args);
        }

        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.hide(current.getFragment()).add(containerId, entry.getFragment()).commitAllowingStateLoss();

        current = entry;
        stack.add(entry);
    }

    /**
     * The arguments go to the page shown after going back, which must be a BaseFragment.
     */
    public void backWithArguments(Bundle args) {
        back();
        if (args != null) {
            ((BaseFragment) current.getFragment()).receiveArguments(args);
        }
    }

    public void back() {

        // The conversation entry goes back without the canGoBack check or the BaseFragment cast.
        if (current.getName().equals("conversation")) {
            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            transaction.hide(current.getFragment()).show(stack.get(stack.size() - 2).getFragment()).commitAllowingStateLoss();

            current = stack.get(stack.size() - 2);
            stack.remove(stack.size() - 1);
        } else {
            if (((BaseFragment) current.getFragment()).canGoBack()) {
                transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                transaction.hide(current.getFragment()).show(stack.get(stack.size() - 2).getFragment()).commitAllowingStateLoss();

                current = stack.get(stack.size() - 2);
                stack.remove(stack.size() - 1);


                // Returning to the order page reloads it once if ApiConfig.ordersChanged is set,
                // then clears the flag.
                if(current.getName().equals("order") && ApiConfig.ordersChanged){
                    ((OrderFragment) current.getFragment()).reloadAll();
                    ApiConfig.ordersChanged = false;
                }

            }
        }
    }

    /**
     * Hides the top page, shows the one two below it and drops the top two entries; their
     * fragments stay added but hidden.
     */
    public void backTwo() {
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.hide(current.getFragment()).show(stack.get(stack.size() - 3).getFragment()).commitAllowingStateLoss();

        current = stack.get(stack.size() - 3);
        stack.remove(stack.size() - 1);
        stack.remove(stack.size() - 1);
    }

    public void backTwoWithArguments(Bundle args) {
        backTwo();
        ((BaseFragment) current.getFragment()).receiveArguments(args);
    }

    /**
     * Only edits the stack list; the fragments stay in the FragmentManager and current is not
     * touched. The i-- keeps the index on the element that shifted into the removed slot, so
     * adjacent duplicates are all removed.
     */
    public void removeByName(String name) {
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).getName().equals(name)) {
                stack.remove(i--);
            }
        }
    }


    /**
     * With no entry of that name, this is a plain back. Otherwise the last entry with that name
     * becomes the top and everything above it is dropped. Only the old top is hidden, since
     * pushPage and showPage hid each page when another was added over it.
     */
    public void popTo(String name) {
        int pos = indexOf(name);
        if (pos == -1) {
            back();
            return;
        }

        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.hide(current.getFragment()).show(stack.get(pos).getFragment()).commitAllowingStateLoss();
        while (stack.size() > pos + 1) {
            stack.remove(stack.size() - 1);
        }

        current = stack.get(pos);


        if(current.getName().equals("order") && ApiConfig.ordersChanged ){
            ((OrderFragment) current.getFragment()).reloadAll();
            ApiConfig.ordersChanged = false;
        }

    }

    public void popToWithArguments(String name, Bundle args) {
        popTo(name);
        if (args != null) {
            ((BaseFragment) current.getFragment()).receiveArguments(args);
        }
    }

    /**
     * Scans the whole list and keeps the last match, so with repeated names the topmost one wins;
     * returns -1 when the name is absent.
     */
    private static int indexOf(String name) {
        int pos = -1;
        for (int i = 0; i < stack.size(); i++) {
            if (name.equals(stack.get(i).getName())) {
                pos = i;
            }
        }
        return pos;
    }

    /**
     * Rotates the entry at pos to the end, shifting the entries above it down by one. Example: [A,
     * B, C, D] with pos 1 swaps to [A, C, D, B], and removing the last entry and re-adding current
     * leaves that same order. When pos is already last, current is not reassigned.
     */
    private static void moveToTop(int pos) {
        if (pos == stack.size() - 1) {
            return;
        }

        current = stack.get(pos);
        for (int i = pos; i < stack.size() - 1; i++) {
            Collections.swap(stack, i, i + 1);
        }
        stack.remove(stack.size() - 1);
        stack.add(current);
    }
}
