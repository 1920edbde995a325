// Stand-in for the Overlapless mod (cannot be had here): records structure boxes and returns an overlapping recorded one.
package me.kall.overlapless.data;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.MixinApplier;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class ExistingStructures {
    public record Existing(int minX, int maxX, int minZ, int maxZ, int minY, int maxY, ResourceLocation id,
            ResourceLocation dimension) {}

    private static final List<Existing> RECORDED = new ArrayList<>();

    private ExistingStructures() {}

    public static synchronized List<Existing> recorded() { return List.copyOf(RECORDED); }
    public static synchronized void clear() { RECORDED.clear(); }

    /** A recorded structure of the same dimension whose box overlaps this one, or null. */
    public static synchronized Object getAnyExisting(int minX, int maxX, int minZ, int maxZ, int minY, int maxY,
            ResourceLocation id, ResourceLocation dimension) {
        CallbackInfo info = MixinApplier.head(ExistingStructures.class, "getAnyExisting", true,
                minX, maxX, minZ, maxZ, minY, maxY, id, dimension);
        if (info.isCancelled()) return ((CallbackInfoReturnable<?>) info).getReturnValue();
        for (Existing e : RECORDED) {
            if (e.dimension.equals(dimension) && e.minX <= maxX && e.maxX >= minX && e.minZ <= maxZ && e.maxZ >= minZ
                    && e.minY <= maxY && e.maxY >= minY) return e;
        }
        return null;
    }

    public static synchronized void afterStructureGeneration(int minX, int maxX, int minZ, int maxZ, int minY, int maxY,
            ResourceLocation id, ResourceLocation dimension) {
        if (MixinApplier.head(ExistingStructures.class, "afterStructureGeneration", false,
                minX, maxX, minZ, maxZ, minY, maxY, id, dimension).isCancelled()) return;
        RECORDED.add(new Existing(minX, maxX, minZ, maxZ, minY, maxY, id, dimension));
    }
}
