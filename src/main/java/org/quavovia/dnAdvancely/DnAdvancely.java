/*
 * Keeps each player's client updated with their advancement and recipe progress, their pinned
 * advancements and whether their HUD is shown, and provides the /advancely command tree that
 * changes and reports that state. PinManager holds the per-player pins and HUD flag.
 * syncPlayerData reads that state together with the server's advancement and recipe data, builds
 * an AdvancelySyncPayload and sends it. A sync runs when a player joins, every 20 server ticks for
 * all online players, and straight after any command that changes a player's pins or HUD flag, so
 * clients need not wait for the next periodic sync.
 */
package org.quavovia.dnAdvancely;

import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.quavovia.dnAdvancely.config.PinManager;
import org.quavovia.dnAdvancely.network.AdvancelySyncPayload;
import org.quavovia.dnAdvancely.network.PinnedAdvancementInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DnAdvancely implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("DN-Advancely");
    /**
     * Counts completed server ticks between periodic syncs. It is static, so one counter is shared
     * by the tick callback however many times it fires. For example, ticks 1 to 19 only raise it,
     * and the 20th tick resets it to 0 and syncs every player.
     */
    private static int tickCounter = 0;

    // Suggests the ids of all advancements that have a display
    private static final SuggestionProvider<CommandSourceStack> ADVANCEMENT_SUGGESTION_PROVIDER = (context, builder) -> {
        // Only advancements with a display are offered, which matches what the count and list code
        // treat as real advancements. The pin command still accepts any id the server knows,
        // because suggestions do not restrict input.
        return SharedSuggestionProvider.suggest(
            context.getSource().getServer().getAdvancements().getAllAdvancements().stream()
                .filter(holder -> holder.value().display().isPresent())
                .map(holder -> holder.id().toString()),
            builder
        );
    };

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing DN-Advancely mod...");

        // Load pins from config
        PinManager.load();

        // Register networking payload
        PayloadTypeRegistry.clientboundPlay().register(AdvancelySyncPayload.TYPE, AdvancelySyncPayload.CODEC);

        // Sync data on join
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Sends the first snapshot on join, so a new player does not go up to 20 ticks without
            // data.
            syncPlayerData(handler.getPlayer(), server);
        });

        // Sync data every second (20 ticks)
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tickCounter++;
            // Using >= rather than == means the counter still resets and triggers a sync even if
            // it is ever above 20.
            if (tickCounter >= 20) {
                tickCounter = 0;
                for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                    syncPlayerData(player, server);
                }
            }
        });

        // Register /advancely command
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(Commands.literal("advancely")
                .then(
                    Commands.literal("hud")
                        .then(
                            Commands.literal("show").executes(context -> {
                                // getPlayerOrException throws a command exception for sources that
                                // are not players, such as the console. The command then fails
                                // before any state is changed.
                                ServerPlayer player = context.getSource().getPlayerOrException();
                                PinManager.setHudVisible(player.getUUID(), true);
                                // Syncs right away so the client's HUD flag changes at once
                                // instead of on the next 20-tick sync.
                                syncPlayerData(player, context.getSource().getServer());
                                context.getSource().sendSuccess(() -> Component.literal("§aHUD is now visible."), false);
                                return 1;
                            })
                        )
                        .then(
                            Commands.literal("hide").executes(context -> {
                                ServerPlayer player = context.getSource().getPlayerOrException();
                                PinManager.setHudVisible(player.getUUID(), false);
                                syncPlayerData(player, context.getSource().getServer());
                                context.getSource().sendSuccess(() -> Component.literal("§cHUD is now hidden."), false);
                                return 1;
                            })
                        )
                )
                .then(
                    Commands.literal("pin")
                        .then(
                            Commands.argument("advancement", IdentifierArgument.id())
                                .suggests(ADVANCEMENT_SUGGESTION_PROVIDER)
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().getPlayerOrException();
                                    Identifier advancementId = IdentifierArgument.getId(context, "advancement");
                                    // An id that parses but names no loaded advancement gives null
                                    // here, and the command returns 0 to report failure.
                                    AdvancementHolder holder = context.getSource().getServer().getAdvancements().get(advancementId);
                                    if (holder == null) {
                                        context.getSource().sendFailure(Component.literal("§cAdvancement not found!"));
                                        return 0;
                                    }

                                    // An advancement without a display has no title, so the full
                                    // id string is shown instead.
                                    String title = holder.value().display().map(d -> d.getTitle().getString()).orElse(advancementId.toString());
                                    // The pin is stored as the id's string form under the player's
                                    // UUID, which is the form syncPlayerData later parses back
                                    // with tryParse.
                                    PinManager.pin(player.getUUID(), advancementId.toString());
                                    syncPlayerData(player, context.getSource().getServer()); // instant sync
                                    context.getSource().sendSuccess(() -> Component.literal("§aPinned advancement: §b" + title), false);
                                    return 1;
                                })
                        )
                )
                .then(
                    Commands.literal("unpin")
                        .then(
                            Commands.argument("advancement", IdentifierArgument.id())
                                .suggests((context, builder) -> {
                                    // getPlayer returns null for sources that are not players, so
                                    // such sources get no suggestions instead of an error.
                                    ServerPlayer player = context.getSource().getPlayer();
                                    if (player == null) return Suggestions.empty();
                                    // Suggests only this player's own pinned id strings, taken
                                    // from PinManager.
                                    return SharedSuggestionProvider.suggest(
                                        PinManager.getPinned(player.getUUID()),
                                        builder
                                    );
                                })
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().getPlayerOrException();
                                    Identifier advancementId = IdentifierArgument.getId(context, "advancement");

                                    // Unlike pin, no lookup against the server's advancements is
                                    // made, so a pinned id that no longer resolves can still be
                                    // removed.
                                    PinManager.unpin(player.getUUID(), advancementId.toString());
                                    syncPlayerData(player, context.getSource().getServer()); // instant sync
                                    context.getSource().sendSuccess(() -> Component.literal("§aUnpinned advancement: §b" + advancementId), false);
                                    return 1;
                                })
                        )
                )
                .then(
                    Commands.literal("list")
                        .then(
                            Commands.literal("advancements").executes(context -> {
                                ServerPlayer player = context.getSource().getPlayerOrException();
                                context.getSource().sendSuccess(() -> Component.literal("§e=== Completed Advancements ==="), false);
                                
                                // These counts follow the same rule as syncPlayerData: only
                                // advancements with a display count toward the total. Chat and HUD
                                // therefore show the same Progress figures.
                                int completed = 0;
                                int total = 0;
                                for (AdvancementHolder holder : context.getSource().getServer().getAdvancements().getAllAdvancements()) {
                                    if (holder.value().display().isPresent()) {
                                        total++;
                                        // getOrStartProgress gives the player's progress record
                                        // for this advancement, creating one if the player has
                                        // none yet.
                                        boolean done = player.getAdvancements().getOrStartProgress(holder).isDone();
                                        if (done) {
                                            completed++;
                                            String title = holder.value().display().get().getTitle().getString();
                                            context.getSource().sendSuccess(() -> Component.literal("§a✔ " + title + " §8(" + holder.id() + ")"), false);
                                        }
                                    }
                                }
                                // Lambdas can only capture effectively final locals, and the
                                // counters change inside the loop, so their final values are
                                // copied first.
                                int finalCompleted = completed;
                                int finalTotal = total;
                                context.getSource().sendSuccess(() -> Component.literal("§7Progress: " + finalCompleted + "/" + finalTotal), false);
                                return 1;
                            })
                        )
                        .then(
                            Commands.literal("recipes").executes(context -> {
                                ServerPlayer player = context.getSource().getPlayerOrException();
                                context.getSource().sendSuccess(() -> Component.literal("§e=== Unlocked Recipes ==="), false);
                                
                                int completed = 0;
                                int total = 0;
                                // Every recipe known to the recipe manager counts toward the
                                // total, with no filtering, unlike the advancement count.
                                for (RecipeHolder<?> holder : context.getSource().getServer().getRecipeManager().getRecipes()) {
                                    total++;
                                    // A recipe counts as unlocked when its id is in the player's
                                    // recipe book.
                                    boolean done = player.getRecipeBook().contains(holder.id());
                                    if (done) {
                                        completed++;
                                        context.getSource().sendSuccess(() -> Component.literal("§a✔ " + holder.id().identifier()), false);
                                    }
                                }
                                
                                int finalCompleted = completed;
                                int finalTotal = total;
                                context.getSource().sendSuccess(() -> Component.literal("§7Progress: " + finalCompleted + "/" + finalTotal), false);
                                return 1;
                            })
                        )
                )
                .then(
                    Commands.literal("info")
                        .then(
                            Commands.argument("advancement", IdentifierArgument.id())
                                .suggests(ADVANCEMENT_SUGGESTION_PROVIDER)
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().getPlayerOrException();
                                    Identifier advancementId = IdentifierArgument.getId(context, "advancement");
                                    AdvancementHolder holder = context.getSource().getServer().getAdvancements().get(advancementId);
                                    if (holder == null) {
                                        context.getSource().sendFailure(Component.literal("§cAdvancement not found!"));
                                        return 0;
                                    }

                                    String title = holder.value().display().map(d -> d.getTitle().getString()).orElse(advancementId.toString());
                                    String desc = holder.value().display().map(d -> d.getDescription().getString()).orElse("No description.");
                                    // Fetched once and reused for the completed line and the
                                    // remaining-criteria list, so both show the same progress
                                    // state.
                                    AdvancementProgress progress = player.getAdvancements().getOrStartProgress(holder);

                                    context.getSource().sendSuccess(() -> Component.literal("§e=== " + title + " ==="), false);
                                    context.getSource().sendSuccess(() -> Component.literal("§fDescription: §7" + desc), false);
                                    context.getSource().sendSuccess(() -> Component.literal("§fCompleted: §a" + (progress.isDone() ? "Yes" : "No")), false);
                                    
                                    context.getSource().sendSuccess(() -> Component.literal("§fRemaining Criteria:"), false);
                                    int remainingCount = 0;
                                    // getRemainingCriteria is iterated rather than sized, so the
                                    // loop also counts the criteria to detect the empty case
                                    // below.
                                    for (String criterion : progress.getRemainingCriteria()) {
                                        remainingCount++;
                                        context.getSource().sendSuccess(() -> Component.literal("§c- " + criterion), false);
                                    }
                                    // No remaining criteria means every criterion is met. A line
                                    // is printed so that the section is not left blank.
                                    if (remainingCount == 0) {
                                        context.getSource().sendSuccess(() -> Component.literal(" §aNone! (Advancement is fully complete)"), false);
                                    }
                                    return 1;
                                })
                        )
                )
            );
        });
    }

    /**
     * Builds one full snapshot for a player and sends it as a single payload. The advancement
     * totals, the recipe totals, the pinned entries and the HUD flag are all recomputed on every
     * call. If server is null it returns before any payload is sent.
     */
    public static void syncPlayerData(ServerPlayer player, MinecraftServer server) {
        if (server == null) {
            return;
        }
        int completedAdvancements = 0;
        int totalAdvancements = 0;
        Collection<AdvancementHolder> allAdvancements = server.getAdvancements().getAllAdvancements();
        for (AdvancementHolder holder : allAdvancements) {
            // Advancements without a display are left out of both counts. For example, with 10
            // advancements, 7 of them with a display and 3 of those done, the payload carries 3 of
            // 7.
            if (holder.value().display().isPresent()) {
                totalAdvancements++;
                if (player.getAdvancements().getOrStartProgress(holder).isDone()) {
                    completedAdvancements++;
                }
            }
        }

        int completedRecipes = 0;
        int totalRecipes = 0;
        Collection<RecipeHolder<?>> allRecipes = server.getRecipeManager().getRecipes();
        for (RecipeHolder<?> holder : allRecipes) {
            // Every recipe adds to the total, and completedRecipes grows only for ids found in the
            // player's recipe book.
            totalRecipes++;
            if (player.getRecipeBook().contains(holder.id())) {
                completedRecipes++;
            }
        }

        // Pins stay stored as strings. Ones that fail to parse or that name no loaded advancement
        // are skipped here without being removed, so they are simply left out of the payload.
        List<String> pinnedIds = PinManager.getPinned(player.getUUID());
        List<PinnedAdvancementInfo> pinnedInfo = new ArrayList<>();
        for (String idStr : pinnedIds) {
            Identifier id = Identifier.tryParse(idStr);
            if (id != null) {
                AdvancementHolder holder = server.getAdvancements().get(id);
                if (holder != null) {
                    // Unlike the commands, which fall back to the full id, the fallback here is
                    // only the id's path. For "minecraft:story/mine_stone", that gives
                    // "story/mine_stone".
                    String title = holder.value().display().map(d -> d.getTitle().getString()).orElse(id.getPath());
                    AdvancementProgress progress = player.getAdvancements().getOrStartProgress(holder);
                    List<String> remaining = new ArrayList<>();
                    // The remaining criteria are copied into a list, because the payload holds a
                    // List and its size is needed for the total below.
                    progress.getRemainingCriteria().forEach(remaining::add);
                    
                    int comp = 0;
                    // Completed criteria are counted by iteration, and the total is completed plus
                    // remaining. For example, 2 done and 3 left give 2 of 5.
                    for (String c : progress.getCompletedCriteria()) comp++;
                    int tot = comp + remaining.size();

                    // The stored id string is sent as it stands, not the parsed Identifier's
                    // toString, so the client sees the same text PinManager holds.
                    pinnedInfo.add(new PinnedAdvancementInfo(idStr, title, comp, tot, remaining));
                }
            }
        }

        // Read from PinManager on every sync, so a flag changed by /advancely hud reaches the
        // client at the latest on the next sync.
        boolean hudVisible = PinManager.isHudVisible(player.getUUID());

        // The snapshot is sent to this player only, and each other player gets their own snapshot
        // from their own call.
        ServerPlayNetworking.send(player, new AdvancelySyncPayload(
            completedAdvancements, totalAdvancements,
            completedRecipes, totalRecipes,
            pinnedInfo,
            hudVisible
        ));
    }
}
