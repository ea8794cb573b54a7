/*
 * Drives the mod end to end through the test launcher Main: Main.start runs once, then every test
 * loads a fresh world, joins a new player and feeds console lines to Main.handle. Results come
 * from what is printed to standard out, where chat lines start with "[Chat]" and each HUD text is
 * printed as "x,y #AARRGGBB text". Other results come from the static state of
 * ClientAdvancelyState and PinManager. out captures the printing of one action, run sends lines
 * through it in order, and has and counts turn that output and state into assertions. Client
 * options live on one shared Minecraft instance, so they are reset before each test.
 */
package org.quavovia.dnAdvancely;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.ChatVisiblity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.quavovia.dnAdvancely.client.ClientAdvancelyState;
import org.quavovia.dnAdvancely.config.PinManager;
import org.quavovia.dnAdvancely.network.PinnedAdvancementInfo;

// The jobs of JOBS.md, run through the launcher's console lines as a player runs them
class DnAdvancelyTest {
    /**
     * One criterion, get_stone; shown as Stone Age and reported 1/1 once granted.
     */
    private static final String STONE = "minecraft:story/mine_stone";
    /**
     * Criteria named after biomes, such as plains and desert; one grant shows as 1/6.
     */
    private static final String TIME = "minecraft:adventure/adventuring_time";
    private MinecraftServer server;
    private ServerPlayer player;

    @BeforeAll
    static void start() throws Exception {
        // Runs once for the class, so the entrypoints it starts and the static state of PinManager
        // and ClientAdvancelyState carry across tests.
        Main.start();
    }

    @BeforeEach
    void join() throws Exception {
        Minecraft client = Minecraft.getInstance();
        // Minecraft.getInstance is one shared client, so without this reset the F1, F3 and chat
        // settings changed by one test would leak into the next.
        client.options.hideGui = false;
        // toggleOverlay flips the debug screen, so it is called only when the screen is showing.
        if (client.getDebugOverlay().showDebugScreen()) client.getDebugOverlay().toggleOverlay();
        client.options.chatVisibility().set(ChatVisiblity.FULL);
        server = Main.loadWorld(Path.of("../example/world.json"));
        // A random UUID gives each test a player with no pins and the default HUD setting,
        // although PinManager keeps its data across tests.
        player = Main.join(server, UUID.randomUUID());
    }

    private static String out(Executable action) throws Throwable {
        PrintStream original = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            action.execute();
        } finally {
            // Restored in finally so that a failing action doesn't leave later tests printing into
            // this buffer.
            System.setOut(original);
        }
        return bytes.toString("UTF-8");
    }

    private String run(String... lines) throws Throwable {
        return out(() -> {
            // Lines run in order against the same server and player, so a grant or tick placed
            // before "hud" shows in that frame.
            for (String line : lines) Main.handle(line, server, player);
        });
    }

    private static void has(String out, String... parts) {
        // The whole output is the failure message, so a missing part shows what was printed
        // instead.
        for (String part : parts) assertTrue(out.contains(part), out);
    }

    private static List<Integer> counts() {
        // Completed advancements and completed recipes as the client last received them, not as
        // the server holds them.
        return List.of(ClientAdvancelyState.getCompletedAdvancements(), ClientAdvancelyState.getCompletedRecipes());
    }

    @Test
    void startRunsTheEntrypointsOfModJson() throws Throwable {
        assertInstanceOf(DnAdvancely.class, Main.entrypoints("main", ModInitializer.class).get(0));
        has(run("hud"), "Advancements: 0/4");
    }

    @Test
    void syncOnJoinAndEveryTwentyTicks() throws Throwable {
        ClientAdvancelyState.update(9, 9, 9, 9, List.of(), false);
        // Joining again must push a sync that replaces the fake 9s with the new player's zeros.
        player = Main.join(server, UUID.randomUUID());
        assertEquals(List.of(0, 0), counts());
        ClientAdvancelyState.update(9, 9, 9, 9, List.of(), true);
        // The fake counts show when the periodic sync lands; stopping right after it leaves
        // exactly 20 ticks until the next one, so 19 ticks later the grant and recipe have not
        // reached the client.
        for (int i = 0; i < 20 && counts().get(0) == 9; i++) server.tick();
        run("grant " + STONE + " get_stone", "recipe minecraft:furnace", "tick 19");
        assertEquals(List.of(0, 0), counts());
        // The twentieth tick sends the sync: one advancement and one recipe.
        run("tick 1");
        assertEquals(List.of(1, 1), counts());
    }

    @Test
    void hudHideAndShow() throws Throwable {
        String hidden = run("/advancely hud hide", "hud");
        has(hidden, "[Chat] HUD is now hidden.");
        assertFalse(hidden.contains("Advancements"));
        has(run("/advancely hud show", "hud"), "[Chat] HUD is now visible.", "Advancements: 0/4");
    }

    @Test
    void pinAndUnpin() throws Throwable {
        // Pinning twice is harmless: the pin is stored once, and the HUD shows it by title.
        has(run("/advancely pin " + STONE, "/advancely pin " + STONE, "hud"), "[Chat] Pinned advancement: Stone Age", "📌 Stone Age");
        // Unpinning an id that was never pinned leaves the list untouched.
        run("/advancely unpin " + TIME);
        assertEquals(List.of(STONE), PinManager.getPinned(player.getUUID()));
        String unpinned = run("/advancely unpin " + STONE, "hud");
        // The unpin message names the raw id, not the title.
        has(unpinned, "[Chat] Unpinned advancement: " + STONE);
        assertFalse(unpinned.contains("📌"));
    }

    @Test
    void unknownIdIsNotFound() throws Throwable {
        String out = run("/advancely pin minecraft:nope", "/advancely info minecraft:nope");
        // Split with limit -1 keeps trailing empty pieces, so the number of pieces minus one is
        // the number of messages: one from pin and one from info.
        assertEquals(2, out.split("\\[Chat] Advancement not found!", -1).length - 1);
        assertEquals(List.of(), PinManager.getPinned(player.getUUID()));
    }

    @Test
    void listAdvancementsCountsOnlyThoseWithADisplay() throws Throwable {
        String out = run("grant " + STONE + " get_stone", "grant minecraft:recipes/misc/crafting_table has_planks",
            "/advancely list advancements", "tick 20", "hud");
        has(out, "[Chat] ✔ Stone Age (" + STONE + ")\n[Chat] Progress: 1/4", "Advancements: 1/4");
    }

    @Test
    void listRecipes() throws Throwable {
        has(run("recipe minecraft:furnace", "/advancely list recipes"), "Recipes ===\n[Chat] ✔ minecraft:furnace\n[Chat] Progress: 1/4");
    }

    @Test
    void infoShowsRemainingCriteria() throws Throwable {
        String open = run("grant " + TIME + " plains", "/advancely info " + TIME);
        // plains was granted, so it is missing from the remaining criteria while desert is still
        // listed.
        has(open, "=== Adventuring Time ===\n[Chat] Description: Discover every biome\n[Chat] Completed: No", "- desert");
        assertFalse(open.contains("- plains"));
        has(run("grant " + STONE + " get_stone", "/advancely info " + STONE), "Completed: Yes", "None! (Advancement is fully complete)");
    }

    @Test
    void tabCompletion() throws Throwable {
        // Exact match: only ids under the typed prefix, in this order.
        assertEquals("Suggestions: minecraft:story/root, minecraft:story/mine_stone, minecraft:story/smelt_iron\n",
            run("tab /advancely info minecraft:story/"));
        // Pin suggestions leave out recipe advancements.
        assertFalse(run("tab /advancely pin ").contains("recipes/"));
        // Unpin suggests only what this player has pinned.
        has(run("/advancely pin " + TIME, "tab /advancely unpin "), "Suggestions: " + TIME + "\n");
    }

    @Test
    void consoleHasNoPlayer() throws Exception {
        // A source with no player, as the console has.
        CommandSourceStack console = new CommandSourceStack(server, null);
        // A command that needs a player fails with CommandSyntaxException.
        assertThrows(CommandSyntaxException.class, () -> server.getCommandDispatcher().execute("advancely hud hide", console));
        assertEquals(List.of(), server.getCommandDispatcher().getCompletionSuggestions("advancely unpin ", console));
    }

    @Test
    void pinsAndHudSettingKeptInTheFile() throws Throwable {
        run("/advancely pin " + STONE, "/advancely hud hide");
        // Reloading from the file must give back both the pin and the hidden HUD.
        PinManager.load();
        assertEquals(List.of(STONE), PinManager.getPinned(player.getUUID()));
        assertFalse(PinManager.isHudVisible(player.getUUID()));
        File file = new File("config/dn-advancely-pins.json");
        // A file that is not JSON loads as defaults: no pins, HUD visible.
        Files.writeString(file.toPath(), "{ not json");
        PinManager.load();
        assertEquals(List.of(), PinManager.getPinned(player.getUUID()));
        assertTrue(PinManager.isHudVisible(player.getUUID()));
        assertTrue(file.delete());
        PinManager.load();
        // Loading with no file present creates the file again.
        assertTrue(file.exists());
    }

    @Test
    void syncSkipsPinsThatNoLongerParseOrExist() throws Throwable {
        // Stored directly, past the command's checks: one is no valid id, the other names no
        // advancement.
        PinManager.pin(player.getUUID(), "Not An Id");
        PinManager.pin(player.getUUID(), "minecraft:gone");
        run("/advancely pin " + STONE);
        // Pinning through the command sends a sync, and only the pin that parses and exists
        // reaches the client.
        assertEquals(List.of(STONE), ClientAdvancelyState.getPinned().stream().map(PinnedAdvancementInfo::id).toList());
    }

    @Test
    void hudShowsPinProgressAndCutsLongTexts() throws Throwable {
        String out = run("/advancely pin " + TIME, "/advancely pin " + STONE, "grant " + TIME + " plains",
            "grant " + STONE + " get_stone", "tick 20", "hud");
        // The long title and the list of remaining criteria are cut with "...", and each kind of
        // line has its own colour; a completed pin shows 1/1 and Completed!.
        has(out, "#FFFFCC00 📌 Adventuring ...\n", "#FFE0E0E0 1/6\n", "#FF888888 desert, forest, taiga, sw...\n",
            "📌 Stone Age\n", "1/1\n", "#FF888888 Completed!\n");
    }

    @Test
    void hudHiddenOnF1AndF3AndPlacedAboveTheChat() throws Throwable {
        assertFalse(run("f1", "hud").contains("Advancements"));
        // f1 toggles the GUI back on, so here F3 alone hides the HUD; the next f3 turns the debug
        // screen off again.
        assertFalse(run("f1", "f3", "hud").contains("Advancements"));
        String withChat = run("f3", "hud");
        Minecraft.getInstance().options.chatVisibility().set(ChatVisiblity.HIDDEN);
        // With chat hidden the HUD sits lower, which shows it is placed above the chat while the
        // chat is shown.
        assertTrue(y(withChat) < y(run("hud")));
    }

    private static int y(String frame) {
        // Takes y from the first printed line: "12,300 #FF..." splits into "12", "300 " and the
        // rest, giving 300.
        return Integer.parseInt(frame.split("[,#]")[1].trim());
    }

    @Test
    void dataGenerationCreatesThePack() throws Throwable {
        // Main with --datagen runs data generation and reports the packs made; exactly one is
        // expected.
        assertEquals("Data generation created 1 pack(s)\n", out(() -> Main.main(new String[] {"--datagen"})));
    }
}
