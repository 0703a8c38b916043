/*
 * Settings are collected through chained setters and applied in one commit call. The tag is chosen
 * first, animations are set before the add or replace so they apply to it, and the back-stack
 * entry comes last. setAgument writes to the fragment at once, not at commit.
 */
package com.vn.fa.base.helper;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Builds one fragment transaction: the fragment goes into containerId by ADD or REPLACE (REPLACE
 * unless set), with optional arguments, animations and a back-stack entry.
 */
public class FragmentTransactionBuilder {

    public enum TransactionType {
        ADD, REPLACE
    }

    private final int containerId;
    private final FragmentManager fragmentManager;
    private final Fragment fragment;
    /**
     * A null type set later also ends up as REPLACE in commit, since only ADD is tested.
     */
    private TransactionType type = TransactionType.REPLACE;
    private boolean addToBackStack;
    private String backStackTag;
    /**
     * Zero means no animation; all four stay zero unless set.
     */
    private int animEnter, animExit, animPopEnter, animPopExit;

    public FragmentTransactionBuilder(int containerId, FragmentManager fragmentManager, Fragment fragment) {
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
        this.fragment = fragment;
    }

    /**
     * Sets the fragment's arguments; a null bundle leaves them as they are.
     */
    public FragmentTransactionBuilder setAgument(Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return this;
    }

    public FragmentTransactionBuilder setType(TransactionType type) {
        this.type = type;
        return this;
    }

    public FragmentTransactionBuilder setAnim(int enter, int exit) {
        this.animEnter = enter;
        this.animExit = exit;
        return this;
    }

    public FragmentTransactionBuilder setAnimPop(int popEnter, int popExit) {
        this.animPopEnter = popEnter;
        this.animPopExit = popExit;
        return this;
    }

    /**
     * Name of the back-stack entry (and the fragment's tag); the fragment's class name by default.
     */
    public FragmentTransactionBuilder setBacktackTag(String tag) {
        this.backStackTag = tag;
        return this;
    }

    public FragmentTransactionBuilder addToBackStack() {
        this.addToBackStack = true;
        return this;
    }

    public int commit() {
        String tag = backStackTag != null ? backStackTag : fragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Custom animations are set only when one value is non-zero. They go in before add or
        // replace because they apply only to operations added after them.
        if (animEnter != 0 || animExit != 0 || animPopEnter != 0 || animPopExit != 0) {
            transaction.setCustomAnimations(animEnter, animExit, animPopEnter, animPopExit);
        }
        if (type == TransactionType.ADD) {
            // ADD puts the fragment over whatever is already in the container; REPLACE removes the
            // fragments there first.
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.replace(containerId, fragment, tag);
        }
        if (addToBackStack) {
            // The entry is named by the same tag, so popBackStack with that name reaches it.
            transaction.addToBackStack(tag);
        }
        // commit is asynchronous and returns the back-stack entry id, or a negative number when
        // addToBackStack was not called. It throws if the activity state is already saved.
        return transaction.commit();
    }
}
