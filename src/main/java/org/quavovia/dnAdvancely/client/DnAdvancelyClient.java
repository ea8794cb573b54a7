/*
 * Client entry point that connects server sync to an on-screen overlay. The receiver copies each
 * AdvancelySyncPayload into ClientAdvancelyState, and the HUD element, added last, reads that
 * state on every render call. Drawing stops early when the server-sent visibility flag is off, the
 * GUI is hidden or the debug screen is open. Otherwise it draws two stat lines and a two-line
 * block per pinned advancement, placed just above the chat area.
 */
package org.quavovia.dnAdvancely.client;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.ChatVisiblity;

import org.quavovia.dnAdvancely.network.AdvancelySyncPayload;
import org.quavovia.dnAdvancely.network.PinnedAdvancementInfo;

public class DnAdvancelyClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Register receiver for sync data
        ClientPlayNetworking.registerGlobalReceiver(AdvancelySyncPayload.TYPE, (payload, context) -> {
            // Replaces the whole client snapshot with the payload's fields; nothing is merged with
            // earlier updates.
            ClientAdvancelyState.update(
                payload.completedAdvancements(),
                payload.totalAdvancements(),
                payload.completedRecipes(),
                payload.totalRecipes(),
                payload.pinned(),
                payload.hudVisible()
            );
        });

        // Register HUD render element
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("dn-advancely", "hud"), (guiGraphicsExtractor, deltaTracker) -> {
            if (!ClientAdvancelyState.isHudVisible()) {
                return;
            }
            Minecraft client = Minecraft.getInstance();
            if (client.options.hideGui) {
                return;
            }
            // Hide if F3 (debug menu) is open
            if (client.getDebugOverlay().showDebugScreen()) {
                return;
            }
            
            // Taken once per frame as a copy, so the size used for layout and the entries drawn
            // below come from the same list.
            List<PinnedAdvancementInfo> pinned = ClientAdvancelyState.getPinned();
            
            // Clean, organized HUD layout
            int x = 10;
            int baseHeight = 20;
            // Each pin uses 22 pixels (10 for the title line plus 12 for the criteria line), and
            // the block adds a 4-pixel gap, so two pins give 2*22+4 = 48 and a total height of 68.
            int pinHeight = pinned.isEmpty() ? 0 : (pinned.size() * 22 + 4);
            int height = baseHeight + pinHeight;
            
            // Position HUD above the chat window
            int screenHeight = client.getWindow().getGuiScaledHeight();
            int chatOffset = 0;
            // With chat hidden the offset stays 0; otherwise the HUD is lifted by the chat height
            // at the current chat scale plus a 30-pixel margin.
            if (client.options.chatVisibility().get() != ChatVisiblity.HIDDEN) {
                double chatScale = client.options.chatScale().get();
                int chatHeight = ChatComponent.getHeight(chatScale);
                chatOffset = chatHeight+30;
            }
            
            // The top edge is placed so the block ends 10 pixels above the chat offset; for a
            // 240-pixel scaled screen, hidden chat and two pins, y = 240 - 0 - 68 - 10 = 162.
            int y = screenHeight - chatOffset - height - 10;
            
            int compAdv = ClientAdvancelyState.getCompletedAdvancements();
            int totAdv = ClientAdvancelyState.getTotalAdvancements();
            int compRec = ClientAdvancelyState.getCompletedRecipes();
            int totRec = ClientAdvancelyState.getTotalRecipes();
            
            // === STATS SECTION ===
            String advText = "🏆 Advancements: " + compAdv + "/" + totAdv;
            String recText = "📖 Recipes: " + compRec + "/" + totRec;
            
            guiGraphicsExtractor.text(client.font, advText, x, y, 0xFFFFFFFF, true);
            guiGraphicsExtractor.text(client.font, recText, x, y + 10, 0xFFAAAAAA, true);
            
            // === PINNED ADVANCEMENTS SECTION ===
            if (!pinned.isEmpty()) {
                // The two stat lines at y and y+10 fill the 20-pixel base height, and the pins
                // start after the same 4-pixel gap counted in pinHeight.
                int currentY = y + baseHeight + 4;
                
                for (PinnedAdvancementInfo pin : pinned) {
                    // Title with pin indicator
                    String titleText = "📌 " + pin.title();
                    
                    // Truncate long titles
                    if (titleText.length() > 18) {
                        // Titles over 18 characters keep their first 15 and gain "...", so the
                        // result is exactly 18 characters long.
                        titleText = titleText.substring(0, 15) + "...";
                    }
                    
                    // Progress badge
                    String progressText = pin.completedCriteria() + "/" + pin.totalCriteria();
                    
                    // Draw title with golden color
                    guiGraphicsExtractor.text(client.font, titleText, x, currentY, 0xFFFFCC00, true);
                    
                    // Draw progress right-aligned
                    int progressWidth = client.font.width(progressText);
                    // Right-aligns the count so it ends at x+140; a count 20 pixels wide starts at
                    // x+120.
                    guiGraphicsExtractor.text(client.font, progressText, x + 140 - progressWidth, currentY, 0xFFE0E0E0, true);
                    
                    currentY += 10;
                    
                    // Remaining criteria (if not completed)
                    String remainingStr;
                    if (pin.remainingCriteria().isEmpty()) {
                        remainingStr = "Completed!";
                    } else {
                        // Format criteria list
                        remainingStr = String.join(", ", pin.remainingCriteria());
                    }
                    
                    // Truncate long criteria lists
                    if (remainingStr.length() > 28) {
                        // Same rule as titles: text over 28 characters keeps 25 and appends "...",
                        // giving 28.
                        remainingStr = remainingStr.substring(0, 25) + "...";
                    }
                    
                    guiGraphicsExtractor.text(client.font, remainingStr, x + 4, currentY, 0xFF888888, true);
                    
                    // Together with the 10 above, this advances 22 per pin, matching the height
                    // reserved in pinHeight.
                    currentY += 12;
                }
            }
        });
    }
}
