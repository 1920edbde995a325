// Stand-in for Forge 47, which cannot be had here.
package net.minecraftforge.fml;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The mixin service's part for the stand-in: reads each *.mixins.json beside the mod's classes and runs every
 * listed @Inject at HEAD at the head of its target method, when that stand-in method calls head(...).
 */
public final class MixinApplier {
    private record Injector(String target, String method, Method handler) {}

    private static final List<Injector> INJECTORS = new ArrayList<>();

    private MixinApplier() {}

    static void load(Path classes, ClassLoader loader) throws IOException, ClassNotFoundException {
        try (Stream<Path> files = Files.list(classes)) {
            for (Path config : files.filter(p -> p.getFileName().toString().endsWith(".mixins.json")).toList()) {
                JsonObject json = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
                for (JsonElement name : json.getAsJsonArray("mixins")) {
                    Class<?> mixin = Class.forName(json.get("package").getAsString() + "." + name.getAsString(), false, loader);
                    List<String> targets = targets(mixin, loader);
                    for (Method handler : mixin.getDeclaredMethods()) {
                        Inject inject = handler.getAnnotation(Inject.class);
                        if (inject == null || Arrays.stream(inject.at()).noneMatch(at -> at.value().equals("HEAD"))) continue;
                        handler.setAccessible(true);
                        for (String target : targets) {
                            for (String method : inject.method()) INJECTORS.add(new Injector(target, method, handler));
                        }
                    }
                }
            }
        }
    }

    /** The targets of a class's @Mixin, which is kept in the class file only, as the mixin service reads it. */
    private static List<String> targets(Class<?> mixin, ClassLoader loader) throws IOException {
        List<String> targets = new ArrayList<>();
        try (InputStream in = loader.getResourceAsStream(mixin.getName().replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals(Type.getDescriptor(Mixin.class))) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override public AnnotationVisitor visitArray(String name) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override public void visit(String n, Object value) {
                                    targets.add(value instanceof Type t ? t.getClassName() : (String) value);
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        return targets;
    }

    /**
     * Runs the injectors of the target method with its arguments and a CallbackInfo, or a CallbackInfoReturnable
     * when the method returns a value; the caller returns at once when it is cancelled.
     */
    public static CallbackInfo head(Class<?> target, String method, boolean returns, Object... args) {
        CallbackInfo info = returns ? new CallbackInfoReturnable<>(method, true) : new CallbackInfo(method, true);
        for (Injector i : INJECTORS) {
            if (!i.target.equals(target.getName()) || !i.method.equals(method)) continue;
            Object[] withInfo = Arrays.copyOf(args, args.length + 1);
            withInfo[args.length] = info;
            try {
                i.handler.invoke(null, withInfo);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Injector " + i.handler + " failed", e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (info.isCancelled()) break;
        }
        return info;
    }
}
