// Stand-in for the game's start: loads the mod from fabric.mod.json, hosts a world with one player and reads console lines.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

public class Main {
    private static final String USAGE = "Lines: /<command>, tab <partial command>, tick <n>, grant <advancement> <criterion>, recipe <id>, f1, f3, hud, stop";

    record ModJson(Map<String, List<String>> entrypoints) {
    }

    // The world file: advancements (one without a title has no display) and recipe ids
    record World(List<AdvancementEntry> advancements, List<String> recipes) {
    }

    record AdvancementEntry(String id, String title, String description, List<String> criteria) {
    }

    public static void main(String[] args) throws Exception {
        // The game's Main takes launcher options; here the first argument is --datagen or the path
        // of a world JSON file.
        if (args[0].equals("--datagen")) {
            FabricDataGenerator generator = new FabricDataGenerator();
            entrypoints("fabric-datagen", DataGeneratorEntrypoint.class).forEach(e -> e.onInitializeDataGenerator(generator));
            System.out.println("Data generation created " + generator.getPacks().size() + " pack(s)");
            return;
        }
        start();
        MinecraftServer server = loadWorld(Path.of(args[0]));
        ServerPlayer player = join(server, UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)));
        System.out.println("Player joined. " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && handle(line, server, player); line = in.readLine()) {
        }
    }

    private static <T> T read(Reader reader, Class<T> type) throws IOException {
        try (reader) {
            return new Gson().fromJson(reader, type);
        }
    }

    // Creates the entrypoints fabric.mod.json names under the key
    public static <T> List<T> entrypoints(String key, Class<T> type) throws ReflectiveOperationException, IOException {
        List<T> created = new ArrayList<>();
        ModJson mod = read(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8), ModJson.class);
        for (String name : mod.entrypoints().get(key)) {
            // Only class names work here, each built with a public no-argument constructor. Fabric
            // also takes method and field references and gives an empty list for a key that
            // fabric.mod.json lacks, where this throws.
            created.add(type.cast(Class.forName(name).getConstructor().newInstance()));
        }
        return created;
    }

    // What the loader does at start: the main entrypoints, then the client ones
    public static void start() throws ReflectiveOperationException, IOException {
        entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public static MinecraftServer loadWorld(Path file) throws IOException {
        World world = read(Files.newBufferedReader(file), World.class);
        List<AdvancementHolder> advancements = new ArrayList<>();
        for (AdvancementEntry a : world.advancements()) {
            Optional<DisplayInfo> display = Optional.ofNullable(a.title())
                .map(title -> new DisplayInfo(Component.literal(title), Component.literal(a.description())));
            advancements.add(new AdvancementHolder(Identifier.tryParse(a.id()), new Advancement(display, a.criteria())));
        }
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        world.recipes().forEach(id -> recipes.add(new RecipeHolder<>(new ResourceKey<>(Identifier.tryParse(id)))));
        return new MinecraftServer(new ServerAdvancementManager(advancements), new RecipeManager(recipes));
    }

    public static ServerPlayer join(MinecraftServer server, UUID uuid) {
        ServerPlayer player = new ServerPlayer(uuid);
        server.getPlayerList().getPlayers().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player), new PacketSender() { }, server);
        return player;
    }

    // One console line; false on stop
    public static boolean handle(String line, MinecraftServer server, ServerPlayer player) {
        String[] words = line.split(" ");
        CommandSourceStack source = new CommandSourceStack(server, player);
        Minecraft client = Minecraft.getInstance();
        try {
            if (line.startsWith("/")) {
                server.getCommandDispatcher().execute(line.substring(1), source);
            } else if (line.startsWith("tab ")) {
                String partial = line.substring(4).replaceFirst("^/", "");
                System.out.println("Suggestions: " + String.join(", ", server.getCommandDispatcher().getCompletionSuggestions(partial, source)));
            } else if (line.matches("tick \\d+")) {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) server.tick();
            } else if (words.length == 3 && words[0].equals("grant")) {
                AdvancementHolder holder = server.getAdvancements().get(Identifier.tryParse(words[1]));
                System.out.println(holder != null && player.getAdvancements().award(holder, words[2]) ? "Granted" : "Nothing to grant");
            } else if (words.length == 2 && words[0].equals("recipe")) {
                player.getRecipeBook().add(new ResourceKey<>(Identifier.tryParse(words[1])));
            } else if (line.equals("f1")) {
                client.options.hideGui = !client.options.hideGui;
            } else if (line.equals("f3")) {
                client.getDebugOverlay().toggleOverlay();
            } else if (line.equals("hud")) {
                System.out.println("--- HUD ---");
                // The game draws the HUD every frame; here it is drawn only when this line is
                // typed.
                HudElementRegistry.render(new GuiGraphicsExtractor(), new DeltaTracker() { });
            } else if (!line.equals("stop")) {
                System.out.println(USAGE);
            }
        } catch (CommandSyntaxException e) {
            CommandSourceStack.chat(Component.literal(e.getMessage()));
        }
        return !line.equals("stop");
    }
}
