/*
 * One pinned advancement as sent to the client: id, display title, criteria done and total, and
 * names of the criteria still open. CODEC writes the fields in declaration order, with strings as
 * UTF and the remaining list count-prefixed, and reads them back in that same order.
 */
package org.quavovia.dnAdvancely.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record PinnedAdvancementInfo(
    String id,
    String title,
    int completedCriteria,
    int totalCriteria,
    List<String> remainingCriteria
) {
    public static final StreamCodec<RegistryFriendlyByteBuf, PinnedAdvancementInfo> CODEC = StreamCodec.of(
        (buf, info) -> {
            buf.writeUtf(info.id());
            buf.writeUtf(info.title());
            buf.writeInt(info.completedCriteria());
            buf.writeInt(info.totalCriteria());
            buf.writeCollection(info.remainingCriteria(), (b, s) -> b.writeUtf(s));
        },
        buf -> new PinnedAdvancementInfo(
            buf.readUtf(),
            buf.readUtf(),
            buf.readInt(),
            buf.readInt(),
            buf.readCollection(ArrayList::new, b -> b.readUtf())
        )
    );
}
