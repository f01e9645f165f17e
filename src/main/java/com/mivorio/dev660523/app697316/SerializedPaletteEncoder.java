/*
 * A Glide encoder that wraps the palette in SerializablePalette and writes it with Java
 * serialization, the format SerializedPaletteDecoder reads back.
 */
package com.mivorio.dev660523.app697316;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder<android.support.v7.graphics.Palette> {
    private static boolean writePalette(Resource<android.support.v7.graphics.Palette> resource, OutputStream outputStream) {
        SerializablePalette serializableObject = new SerializablePalette(resource.get());
        try {
            ObjectOutputStream stream = new ObjectOutputStream(outputStream);
            stream.writeObject(serializableObject);
            // Pushes buffered object data through to the underlying stream, which the code leaves
            // open.
            stream.flush();
            return true;
        } catch(IOException e) {
            return false;
        }
    }

    @Override
    public final boolean encode(Resource<android.support.v7.graphics.Palette> source, OutputStream outputStream) {
        return writePalette(source, outputStream);
    }

    @Override
    public final String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }
}
