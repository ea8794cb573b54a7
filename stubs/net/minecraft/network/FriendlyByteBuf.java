// Stand-in for Minecraft's FriendlyByteBuf: a netty ByteBuf that also reads and writes strings and collections.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.function.IntFunction;

import net.minecraft.network.codec.StreamDecoder;
import net.minecraft.network.codec.StreamEncoder;

public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    // A string as its UTF-8 length and bytes
    public void writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Minecraft writes this length as a VarInt and rejects strings over 32767 characters; here
        // it is a four-byte int with no limit.
        writeInt(bytes.length);
        writeBytes(bytes);
    }

    public String readUtf() {
        return readCharSequence(readInt(), StandardCharsets.UTF_8).toString();
    }

    public <T> void writeCollection(Collection<T> items, StreamEncoder<? super FriendlyByteBuf, T> encoder) {
        // Minecraft writes this count as a VarInt.
        writeInt(items.size());
        items.forEach(item -> encoder.encode(this, item));
    }

    public <T, C extends Collection<T>> C readCollection(IntFunction<C> factory, StreamDecoder<? super FriendlyByteBuf, T> decoder) {
        int size = readInt();
        C items = factory.apply(size);
        for (int i = 0; i < size; i++) {
            items.add(decoder.decode(this));
        }
        return items;
    }
}
