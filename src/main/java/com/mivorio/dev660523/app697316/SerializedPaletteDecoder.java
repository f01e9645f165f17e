/*
 * A Glide decoder that reads a SerializablePalette through Java serialization and returns its
 * rebuilt Palette. Class resolution is limited to an allowlist. It covers SerializablePalette
 * itself and classes under java.lang and java.util, plus arrays of those and arrays of primitives.
 * That is enough to carry the palette's int and String arrays.
 */
package com.mivorio.dev660523.app697316;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class SerializedPaletteDecoder implements ResourceDecoder<InputStream, android.support.v7.graphics.Palette> {

    private static Resource<android.support.v7.graphics.Palette> readPalette(InputStream inputStream) throws IOException {
        try {
            ObjectInputStream stream = new ObjectInputStream(inputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Every class descriptor in the stream passes through here before it is
                    // loaded, so any name outside the allowlist fails the whole read with
                    // InvalidClassException.
                    if (!isPaletteClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in palette data");
                    }
                    return super.resolveClass(desc);
                }
            };
            // If the top object is some other allowed type, this throws ClassCastException, which
            // is wrapped below.
            SerializablePalette serializableObject = (SerializablePalette) stream.readObject();
            return new SimpleResource<>(serializableObject.palette);
        } catch(Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    /**
     * Names arrive in JVM form, such as "[I" for int[] and "[Ljava.lang.String;" for String[].
     * After the leading brackets are stripped, "[I" leaves "I", a single character, which is
     * accepted as a primitive. "[Ljava.lang.String;" leaves the L…; form, which is unwrapped to
     * java.lang.String and then checked by prefix. A bracketed name in any other form is rejected.
     */
    private static boolean isPaletteClass(String name) {
        String component = name;
        while (component.startsWith("[")) {
            component = component.substring(1);
        }
        // Only array names are reshaped; a plain class name is checked exactly as given.
        if (component.length() != name.length()) {
            if (component.length() == 1) {
                return true;
            }
            if (component.startsWith("L") && component.endsWith(";")) {
                component = component.substring(1, component.length() - 1);
            } else {
                return false;
            }
        }
        return component.equals(SerializablePalette.class.getName())
                || component.startsWith("java.lang.")
                || component.startsWith("java.util.");
    }

    @Override
    public final Resource<android.support.v7.graphics.Palette> decode(InputStream source, int width, int height) throws IOException {
        return readPalette(source);
    }

    @Override
    public final String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
