/*
 * Enumerates four fixed cavern kinds, each carrying the pick weight and shape numbers that
 * generation code reads straight from public final fields. Each constant passes seventeen
 * positional values in the order of the column header above the constants, so two swapped values
 * of the same type would still compile but would change the shape. The serialized name is the
 * first value and is returned by m_7912_, and CODEC is built over values().
 */
package dev.telrovia.worldgen;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/**
 * The four kinds of cavern and the shape parameters of each.
 */
public enum CavernVariant implements StringRepresentable {

    //                     name            weight  minH  maxH  floorAmp  step  pillar  aLo  aHi  stal stag pit  water prof  ceil  wfLo wfHi
    GRAND_HALL      ("grand_hall",       35,  50,  80,    7.0,  0.0,  1.6,   1,   2,   14,   6,   0, 0.00, 0.35, 0.7,   0,   2),
    /**
     * The only variant with standing water: 0.32 of the floor is wet and it has four to seven
     * waterfalls, while the others have at most three.
     */
    SUNKEN_CAVERN   ("sunken_cavern",    25,  42,  70,   10.0,  0.0,  0.25,  0,   1,   10,   6,   0, 0.32, 0.50, 0.8,   4,   7),
    /**
     * The only variant with a terrace step (7.0) and a pit, 42 blocks below the floor.
     */
    ABYSSAL_CHAMBER ("abyssal_chamber",  20,  60,  90,   12.0,  7.0,  0.35,  0,   1,   18,  10,  42, 0.00, 0.40, 0.75,  0,   2),
    /**
     * Tallest range, 70 to 100, and the most stalactites, 55.
     */
    CATHEDRAL_CAVERN("cathedral_cavern", 20,  70, 100,    6.0,  0.0,  0.30,  3,   6,   55,  14,   0, 0.00, 0.60, 0.45,  1,   3);

    public static final Codec<CavernVariant> CODEC = StringRepresentable.m_216439_(CavernVariant::values);

    private final String name;
    /** Relative chance weight when a variant is picked. Higher = more common. */
    public final int defaultWeight;
    /** Range of the chamber's height. */
    public final int minHeight;
    public final int maxHeight;

    /** Base amplitude of the floor height-map. */
    public final double floorAmplitude;
    /** Terrace step of the floor; 0 for none. */
    public final double terraceStep;
    /** Density of pillars in the chamber. */
    public final double pillarDensity;
    /** Min/max number of arches. */
    public final int minArches;
    public final int maxArches;

    /** Number of stalactites and stalagmites. */
    public final int stalactites;
    public final int stalagmites;

    /** Depth of the pit below the floor; 0 for none. */
    public final int pitDepth;

    /** Fraction of the floor covered by water (0 = dry). */
    public final double waterFraction;

    /** Exponent of the chamber's profile. */
    public final double profileExponent;
    /** Exponent of the chamber's ceiling. */
    public final double ceilingExponent;

    /** Min/max number of waterfalls. */
    public final int minWaterfalls;
    public final int maxWaterfalls;

    /**
     * No range checks are made, so minHeight <= maxHeight, minArches <= maxArches and
     * minWaterfalls <= maxWaterfalls hold only because each constant supplies them that way. The
     * four weights sum to 100, so if picks follow weight a grand hall comes up 35 times in 100.
     */
    CavernVariant(String name, int defaultWeight, int minHeight, int maxHeight, double floorAmplitude, double terraceStep,
                  double pillarDensity, int minArches, int maxArches, int stalactites, int stalagmites, int pitDepth,
                  double waterFraction, double profileExponent, double ceilingExponent, int minWaterfalls, int maxWaterfalls) {
        this.name = name;
        this.defaultWeight = defaultWeight;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        this.floorAmplitude = floorAmplitude;
        this.terraceStep = terraceStep;
        this.pillarDensity = pillarDensity;
        this.minArches = minArches;
        this.maxArches = maxArches;
        this.stalactites = stalactites;
        this.stalagmites = stalagmites;
        this.pitDepth = pitDepth;
        this.waterFraction = waterFraction;
        this.profileExponent = profileExponent;
        this.ceilingExponent = ceilingExponent;
        this.minWaterfalls = minWaterfalls;
        this.maxWaterfalls = maxWaterfalls;
    }

    @Override public String m_7912_() { return name; }
}
