// Stand-in for Fabric's ClientPlayNetworking: the client's receiver for each payload type.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type, handler);
    }

    // A payload that arrived from the server
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
        // The handler runs at once inside the server's send call; Fabric runs it later on the
        // client thread.
        if (handler != null) handler.receive(payload, Minecraft.getInstance());
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Minecraft client);
    }
}
