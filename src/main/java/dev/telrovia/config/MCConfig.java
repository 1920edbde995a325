/*
 * Builds the Forge config spec for cavern generation in a static initializer. A single builder
 * first receives every cavern option through the Caverns constructor and is then sealed into SPEC,
 * so CAVERNS must be created before build() for its value handles to belong to the spec. Other
 * code reads the options through those handles or through weight().
 */
package dev.telrovia.config;

import dev.telrovia.worldgen.CavernVariant;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

public final class MCConfig {

    public static final ForgeConfigSpec SPEC;
    public static final Caverns CAVERNS;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        // This must run before b.build(), because entries defined on the builder after build()
        // would not be part of SPEC.
        CAVERNS = new Caverns(b);
        SPEC = b.build();
    }

    private MCConfig() {}

    public static final class Caverns {

        public final ForgeConfigSpec.BooleanValue enabled;
        public final ForgeConfigSpec.DoubleValue chance;
        public final ForgeConfigSpec.IntValue minFloorY;
        public final ForgeConfigSpec.IntValue maxFloorY;
        public final ForgeConfigSpec.DoubleValue sizeScale;
        public final ForgeConfigSpec.IntValue surfaceMargin;
        public final ForgeConfigSpec.BooleanValue waterfalls;
        public final ForgeConfigSpec.DoubleValue decorationDensity;
        private final Map<CavernVariant, ForgeConfigSpec.IntValue> weights = new EnumMap<>(CavernVariant.class);

        Caverns(ForgeConfigSpec.Builder b) {
            b.comment("Massive open caverns (80-200+ blocks wide). Placement grid: one attempt per 26x26 chunks (data pack structure_set).").push("massive_caverns");
            enabled = b.define("enabled", true);
            chance = b.comment("Chance that a placement attempt actually generates a cavern.")
                    .defineInRange("chance", 0.7D, 0.0D, 1.0D);
            minFloorY = b.defineInRange("minFloorY", -38, -58, 100);
            maxFloorY = b.defineInRange("maxFloorY", 0, -58, 200);
            sizeScale = b.comment("Scales cavern width and height.")
                    .defineInRange("sizeScale", 1.0D, 0.5D, 1.4D);
            surfaceMargin = b.comment("Minimum solid blocks kept between a cavern ceiling and the terrain surface / sea floor.")
                    .defineInRange("surfaceMargin", 12, 4, 64);
            waterfalls = b.define("waterfalls", true);
            decorationDensity = b.comment("Density of cavern floor/ceiling decoration (moss carpets, mushrooms, snow, clusters...).")
                    .defineInRange("decorationDensity", 1.0D, 0.0D, 3.0D);
            // This opens the nested group massive_caverns.variant_weights, with one integer entry
            // from 0 to 100 per variant, keyed by v.m_7912_() and defaulting to that variant's
            // defaultWeight.
            b.push("variant_weights");
            for (CavernVariant v : CavernVariant.values()) {
                weights.put(v, b.defineInRange(v.m_7912_(), v.defaultWeight, 0, 100));
            }
            // pop(2) closes both variant_weights and massive_caverns, which leaves the builder
            // back at the root for b.build().
            b.pop(2);
        }

        /**
         * The constructor puts an entry for every CavernVariant constant, so this lookup finds a
         * handle for any non-null variant and returns its current configured value.
         */
        public int weight(CavernVariant variant) {
            return weights.get(variant).get();
        }
    }
}
