/*
 * Keeps the latest progression snapshot pushed by the server so the HUD can read it each frame.
 * update replaces every field at once, and all access goes through the class lock. The pinned list
 * is copied both on the way in and on the way out, so neither the network payload nor a HUD caller
 * shares the stored list.
 */
package org.quavovia.dnAdvancely.client;

import java.util.ArrayList;
import java.util.List;

import org.quavovia.dnAdvancely.network.PinnedAdvancementInfo;

/**
 * Holds the current game-progression state received from the server.
 */
public class ClientAdvancelyState {
    private static int completedAdvancements = 0;
    private static int totalAdvancements = 0;
    private static int completedRecipes = 0;
    private static int totalRecipes = 0;
    private static List<PinnedAdvancementInfo> pinned = new ArrayList<>();
    private static boolean hudVisible = true;

    public static synchronized void update(int compAdv, int totAdv, int compRec, int totRec, List<PinnedAdvancementInfo> pinnedList, boolean visible) {
        completedAdvancements = compAdv;
        totalAdvancements = totAdv;
        completedRecipes = compRec;
        totalRecipes = totRec;
        // Copied rather than stored, so later changes to the payload's list don't reach this
        // state; a null pinnedList would throw here.
        pinned = new ArrayList<>(pinnedList);
        hudVisible = visible;
    }

    public static synchronized int getCompletedAdvancements() {
        return completedAdvancements;
    }

    public static synchronized int getTotalAdvancements() {
        return totalAdvancements;
    }

    public static synchronized int getCompletedRecipes() {
        return completedRecipes;
    }

    public static synchronized int getTotalRecipes() {
        return totalRecipes;
    }

    public static synchronized List<PinnedAdvancementInfo> getPinned() {
        return new ArrayList<>(pinned);
    }

    public static synchronized boolean isHudVisible() {
        return hudVisible;
    }
}
