/*
 * Injects at the head of two static methods of an optional external class. Both injections check
 * whether the structure id belongs to the telrovia namespace and short-circuit only in that
 * case, so every other id runs the original method unchanged. Target and method names are used as
 * written (remap = false).
 */
package dev.telrovia.mixin;

import dev.telrovia.TelroVia;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Compatibility with Overlapless: structures of this mod are never blocked by
 * existing structures and are never recorded as existing structures themselves.
 * Safe when Overlapless isn't installed ('@Pseudo' target, injections with
 * {@code require = 0}).
 */
@Pseudo
@Mixin(targets = "me.kall.overlapless.data.ExistingStructures", remap = false)
public abstract class OverlaplessCompatMixin {

    /**
     * The return type is Object because the target class is not on the compile path.
     * setReturnValue on a cancellable injection skips the original body and returns null.
     */
    @Inject(method = "getAnyExisting", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void telrovia$neverBlocked(int minX, int maxX, int minZ, int maxZ, int minY, int maxY,
                                                    ResourceLocation id, ResourceLocation dimension,
                                                    CallbackInfoReturnable<Object> cir) {
        if (isCavern(id)) {
            cir.setReturnValue(null); // nothing blocks placement
        }
    }

    /**
     * Cancelling at HEAD skips the whole recording step for cavern ids, which is why they are
     * never blocked by one another through getAnyExisting.
     */
    @Inject(method = "afterStructureGeneration", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void telrovia$neverRecorded(int minX, int maxX, int minZ, int maxZ, int minY, int maxY,
                                                     ResourceLocation id, ResourceLocation dimension,
                                                     CallbackInfo ci) {
        if (isCavern(id)) {
            ci.cancel(); // caverns never count as "existing structures"
        }
    }

    /**
     * A null id never matches. Only ids whose m_135827_() equals TelroVia.MOD_ID, the namespace
     * the registries in MCStructures use, count as caverns.
     */
    private static boolean isCavern(@javax.annotation.Nullable ResourceLocation id) {
        return id != null && TelroVia.MOD_ID.equals(id.m_135827_());
    }
}
