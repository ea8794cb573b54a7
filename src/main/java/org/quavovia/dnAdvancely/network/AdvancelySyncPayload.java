/*
 * Network packet carrying one player's progression snapshot: advancement and recipe counts, pinned
 * advancement details and the HUD flag. TYPE names the channel the client receiver is keyed on,
 * and CODEC turns the record into bytes and back.
 */
package org.quavovia.dnAdvancely.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record AdvancelySyncPayload(
    int completedAdvancements,
    int totalAdvancements,
    int completedRecipes,
    int totalRecipes,
    List<PinnedAdvancementInfo> pinned,
    boolean hudVisible
) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<AdvancelySyncPayload> TYPE = new CustomPacketPayload.Type<>(
        Identifier.fromNamespaceAndPath("dn-advancely", "sync")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, AdvancelySyncPayload> CODEC = StreamCodec.of(
        (buf, packet) -> {
            // On the wire the fields go as four ints, the pinned list, then the boolean, and the
            // decoder must read them in exactly this order.
            buf.writeInt(packet.completedAdvancements);
            buf.writeInt(packet.totalAdvancements);
            buf.writeInt(packet.completedRecipes);
            buf.writeInt(packet.totalRecipes);
            // writeCollection prefixes the element count. The cast is needed because the element
            // callback is typed as the plain buffer while the nested codec expects the
            // registry-aware one.
            buf.writeCollection(packet.pinned, (b, info) -> PinnedAdvancementInfo.CODEC.encode((RegistryFriendlyByteBuf) b, info));
            buf.writeBoolean(packet.hudVisible);
        },
        buf -> {
            // Java evaluates constructor arguments left to right, so the reads happen in the same
            // order as the writes above.
            return new AdvancelySyncPayload(
                buf.readInt(),
                buf.readInt(),
                buf.readInt(),
                buf.readInt(),
                buf.readCollection(ArrayList::new, b -> PinnedAdvancementInfo.CODEC.decode((RegistryFriendlyByteBuf) b)),
                buf.readBoolean()
            );
        }
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
