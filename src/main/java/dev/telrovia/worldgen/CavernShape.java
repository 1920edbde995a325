/*
 * Builds the shape of one cave from a seed and answers height queries for it column by column. The
 * constructor creates seven noise fields from one random stream. It then draws stalactites,
 * stalagmites, pillars, arches, waterfalls and tunnel nodes from that same stream in a fixed
 * order. column warps and rotates an x,z point into an elliptical footprint and returns floor,
 * ceiling and a profile p, which is 1 at the centre and 0 at the rim. Placement itself calls
 * column, so each feature sees only the cones already placed. Generators call collectNear once per
 * column and then isFormation for each block, using the lists collectNear filled.
 */
package dev.telrovia.worldgen;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.synth.SimplexNoise;

/**
 * The shape of a single massive cave, queried column by column during piece
 * generation. Everything here derives deterministically from the cave's seed, so
 * a query for the same position always gives the same answer.
 */
public final class CavernShape {

    /** Result of {@link #column}: both surfaces plus the apex strength at that spot. */
    public record Column(double floor, double ceil, double profile) {}

    /** A vertical stone pillar of the given radius, flaring toward floor and ceiling. */
    record Pillar(double x, double z, double radius) {}

    /** A rounded stone arch spanning from A to B. */
    record Arch(double ax, double az, double bx, double bz,
                double baseA, double baseB, double top, double thickness) {}

    /** A stalactite/stalagmite cone rooted at a ceiling/floor column. */
    record Cone(double x, double z, double length, double radius) {}

    public final CavernVariant variant;
    public final int centreX, floorY, centreZ;
    public final int height;
    /**
     * Semi-axes in blocks along the rotated local axes; column divides by them so the nominal
     * ellipse sits at distance 1.
     */
    private final double radiusX, radiusZ;
    public final long seed;
    /**
     * Cosine and sine of the rotation. column uses them to turn world offsets into local axes, and
     * randomInside and buildTunnels use them to turn local points back into world positions.
     */
    private final double cos, sin;
    private final double mid;        // y where the dome blends toward the rim
    /**
     * Kept so the floor can be held at least five blocks above it in column.
     */
    private final int minBuildY;
    /** Lava level for variants with pits, NaN otherwise. */
    public final double lavaLevel;
    /** Water surface level for this variant, NaN when it cannot flood. */
    public final double waterLevel;

    /** One node of a tunnel leading out of the cave. */
    public record Node(double x, double y, double z, double radius) {}

    /** A waterfall column. */
    public record Waterfall(int x, int z) {}

    /**
     * Package-visible so piece code can read them; collectNear filters them per column.
     */
    final List<Pillar> pillars = new ArrayList<>();
    final List<Arch> arches = new ArrayList<>();
    private final List<Cone> stalactites = new ArrayList<>();
    private final List<Cone> stalagmites = new ArrayList<>();
    /**
     * Nodes in walk order; consecutive nodes of one tunnel are one block apart, and several
     * tunnels are appended one after another.
     */
    public final List<Node> tunnels = new ArrayList<>();
    public final List<Waterfall> waterfalls = new ArrayList<>();

    private final SimplexNoise warpNoise;    // domain warp
    private final SimplexNoise edgeNoise;    // dome edge undulation
    private final SimplexNoise floorNoise;   // floor blobs
    private final SimplexNoise ceilNoise;    // ceiling blobs
    private final SimplexNoise detailNoise;  // surface roughness
    private final SimplexNoise pitNoise;     // sump bowls
    private final SimplexNoise riverNoise;   // underground river trench

    public CavernShape(CavernVariant variant, int centreX, int floorY, int centreZ,
                       int radiusX, int radiusZ, float rotationRad, int height,
                       long seed, int minBuildY, BoundingBox box, boolean generateWaterfalls) {
        this.variant = variant;
        this.centreX = centreX;
        this.centreZ = centreZ;
        this.floorY = floorY;
        this.height = height;
        this.radiusX = radiusX;
        this.radiusZ = radiusZ;
        this.cos = Math.cos(rotationRad);
        this.sin = Math.sin(rotationRad);
        this.seed = seed;
        this.minBuildY = minBuildY;
        this.mid = floorY + height * 0.30;

        // The noise fields draw from rng in this order and the formations continue from the same
        // stream, so adding or moving any draw changes every later feature for the same seed.
        RandomSource rng = RandomSource.m_216335_(seed);
        this.warpNoise = new SimplexNoise(rng);
        this.edgeNoise = new SimplexNoise(rng);
        this.floorNoise = new SimplexNoise(rng);
        this.ceilNoise = new SimplexNoise(rng);
        this.detailNoise = new SimplexNoise(rng);
        this.pitNoise = new SimplexNoise(rng);
        this.riverNoise = new SimplexNoise(rng);
        // Worked example: floorY 20, floorAmplitude 10 and waterFraction 0.5 give a water level of
        // 20 + 5 + 2 = 27.
        this.waterLevel = variant.waterFraction > 0
            ? floorY + variant.floorAmplitude * variant.waterFraction + 2
            : Double.NaN;
        // Variants with pits get a lava level just above the bottom of the world.
        this.lavaLevel = variant.pitDepth > 0 ? minBuildY + 9.0 : Double.NaN;

        // ---- formations ---------------------------------------------------
        double areaScale = radiusX * radiusZ / 4900.0;   // 70x70 == 1.0
        // areaScale scales counts by footprint: radii 70 and 140 give 2.0, so a variant.stalactites
        // of 10 yields round(20) before Mth.m_14045_ with bounds 0 and 80.
        int stalactiteCount = Mth.m_14045_((int) Math.round(variant.stalactites * areaScale), 0, 80);
        for (int i = 0; i < stalactiteCount; i++) {
            // randomInside returns null after twelve failed tries; that slot is skipped, so fewer
            // cones than the count may be placed.
            double[] p = randomInside(rng, 0.85);
            if (p == null) continue;
            double l = variant == CavernVariant.CATHEDRAL_CAVERN
                ? 8 + rng.m_188503_(24) : 5 + rng.m_188503_(14);
            // Radius grows with length: l = 10 gives 3.2 plus one rng.m_188500_() draw.
            stalactites.add(new Cone(p[0], p[1], l, l * 0.2 + 1.2 + rng.m_188500_()));
        }
        int stalagmiteCount = Mth.m_14045_((int) Math.round(variant.stalagmites * areaScale), 0, 40);
        for (int i = 0; i < stalagmiteCount; i++) {
            double[] p = randomInside(rng, 0.85);
            if (p == null) continue;
            double l = 3 + rng.m_188503_(12);
            // Stalagmites are stubbier for their length: l = 10 gives a radius of 4.3.
            stalagmites.add(new Cone(p[0], p[1], l, l * 0.28 + 1.5));
        }

        // Pillar count follows the ellipse area: radii 50 and 50 with density 1 give about 7.85
        // before the random factor and the 0..24 bounds.
        int pillarCount = Mth.m_14045_((int) Math.round(
            Math.PI * radiusX * radiusZ / 1000.0 * variant.pillarDensity * (0.8 + rng.m_188500_() * 0.4)), 0, 24);
        // Tries are capped at eight per wanted pillar, so crowded caves stop early instead of
        // looping on rejected spots.
        for (int placed = 0, tries = 0; placed < pillarCount && tries < pillarCount * 8; tries++) {
            double[] p = randomInside(rng, 0.72);    // keep pillars inside the walls
            if (p == null) continue;
            double r = variant == CavernVariant.GRAND_HALL ? 4.0 + rng.m_188500_() * 5.0 : 2.5 + rng.m_188500_() * 3.5;
            boolean clear = true;
            for (Pillar q : pillars) {
                // Centres must be at least 1.8 times the summed radii apart; radii 3 and 4 need
                // 12.6 blocks.
                if (Mth.m_184645_(q.x - p[0], q.z - p[1]) < (q.radius + r) * 1.8) {
                    clear = false;
                    break;
                }
            }
            if (!clear) continue;
            pillars.add(new Pillar(p[0], p[1], r));
            placed++;
        }

        // The bound passed to m_188503_ assumes maxArches is at least minArches.
        int archCount = variant.minArches + rng.m_188503_(variant.maxArches - variant.minArches + 1);
        for (int placed = 0, tries = 0; placed < archCount && tries < 20; tries++) {
            double[] a = randomInside(rng, 0.7);
            if (a == null) continue;
            double dir = rng.m_188500_() * Math.PI * 2.0;
            double len = 18 + rng.m_188500_() * 28.0;
            double bx = a[0] + Math.cos(dir) * len;
            double bz = a[1] + Math.sin(dir) * len;
            // Both ends and the midpoint must lie inside the cave, and end B must not be too close
            // to the rim (profile 0.3 or more).
            Column ca = column(Mth.m_14107_(a[0]), Mth.m_14107_(a[1]));
            Column cb = column(Mth.m_14107_(bx), Mth.m_14107_(bz));
            Column cm = column(Mth.m_14107_((a[0] + bx) / 2), Mth.m_14107_((a[1] + bz) / 2));
            if (ca == null || cb == null || cm == null || cb.profile < 0.3) continue;
            // Apex sits at 0.55 plus 0.20 times a draw of the midpoint's floor-to-ceiling span:
            // floor 30, ceil 90 and a draw of 0.5 give 69.
            double apexY = cm.floor + (cm.ceil - cm.floor) * (0.55 + rng.m_188500_() * 0.20);
            double supportY = Math.max(ca.floor, cb.floor);
            // Measured from the higher end floor; with the apex at 69, an end floor of 60 leaves 9
            // blocks and the arch is rejected.
            if (apexY - supportY < 12) continue;     // need clear walking room under it
            // Leg bases sit two blocks below each end's floor so the arch meets the ground.
            arches.add(new Arch(a[0], a[1], bx, bz, ca.floor - 2, cb.floor - 2, apexY,
                2.2 + rng.m_188500_() * 2.2));
            placed++;
        }

        // Waterfalls go in the band between the cave's centre and its walls.
        if (generateWaterfalls && variant.maxWaterfalls > 0) {
            int wfCount = variant.minWaterfalls + rng.m_188503_(variant.maxWaterfalls - variant.minWaterfalls + 1);
            for (int placed = 0, tries = 0; placed < wfCount && tries < 40; tries++) {
                double[] p = randomInside(rng, 0.90);
                if (p == null) continue;
                Column c = column(Mth.m_14107_(p[0]), Mth.m_14107_(p[1]));
                // Only the middle band of the profile is accepted, keeping falls away from both
                // the cave's centre and its rim.
                if (c == null || c.profile > 0.75 || c.profile < 0.25) continue;
                waterfalls.add(new Waterfall(Mth.m_14107_(p[0]), Mth.m_14107_(p[1])));
                placed++;
            }
        }

        // Runs last, so its draws come after all other formations in the stream.
        buildTunnels(rng, box);
    }

    // ---- the field ----------------------------------------------------

    /** @return null outside the cave, otherwise its floor, ceiling and apex strength. */
    @Nullable
    public Column column(int x, int z) {
        // Each of the two axes shifts by up to about ten blocks, from two offset samples of the
        // same noise. The result still depends only on x and z, so repeated queries agree.
        double px = x + warpNoise.m_75464_(x * 0.015, z * 0.015) * 10.0;
        double pz = z + warpNoise.m_75464_(z * 0.015 + 71.3, x * 0.015 - 33.1) * 10.0;

        // Rotates the warped offset into local axes and scales by the radii, so rr = 1 lies on the
        // nominal ellipse.
        double lx = px - centreX, lz = pz - centreZ;
        double u = (lx * cos + lz * sin) / radiusX;
        double w = (-lx * sin + lz * cos) / radiusZ;
        double rr = Math.sqrt(u * u + w * w);
        // Early exit before the edge noise is sampled.
        if (rr > 1.15) return null;

        // Edge noise is sampled on a circle in angle space, so the rim varies smoothly with no
        // seam where atan2 wraps.
        double angle = Math.atan2(w, u);
        double ca = Math.cos(angle), sa = Math.sin(angle);
        double edge = 0.82
            + 0.18 * edgeNoise.m_75464_(ca * 1.5, sa * 1.5)
            + 0.07 * edgeNoise.m_75464_(ca * 4.0 + 40.0, sa * 4.0 - 12.0);
        double d = rr / edge;
        if (d >= 1.0) return null;

        // Worked example: d = 0.5 with profileExponent 2 gives 0.75 squared, which is 0.5625.
        double p = Math.pow(1.0 - d * d, variant.profileExponent);

        double relief = floorNoise.m_75464_(x * 0.022, z * 0.022)
            + 0.3 * floorNoise.m_75464_(x * 0.07 + 300.0, z * 0.07 - 200.0);
        // The floor rises from floorY at p = 1 to mid at the rim, and relief fades out as p
        // shrinks. With floorY 20 and height 100, mid is 50, and p = 0.5 gives a base of 35.
        double floor = floorY + (mid - floorY) * (1.0 - p)
            + relief * variant.floorAmplitude * Math.min(1.0, p * 1.5);
        // Terracing is applied to the height above floorY, so steps are counted from the cave
        // floor.
        if (variant.terraceStep > 0) floor = floorY + terrace(floor - floorY, variant.terraceStep);

        if (variant.pitDepth > 0) {
            // Basin grows toward the centre through (0.5 - d). Smoothstep over the narrow 0.60 to
            // 0.68 band ramps the pit from none to its full depth, giving steep bowl sides.
            double basin = pitNoise.m_75464_(x * 0.011, z * 0.011) * 0.5 + 0.5 + (0.5 - d) * 0.7;
            floor -= variant.pitDepth * smoothstep(0.60, 0.68, basin);
        }

        if (!Double.isNaN(waterLevel)) {
            // Underground river: a narrow noise channel cut below the water level.
            double river = Math.abs(riverNoise.m_75464_(x * 0.008, z * 0.008));
            // The channel only lowers the floor. Where river is 0, the floor is capped at
            // waterLevel - 3.3.
            if (river < 0.045) {
                floor = Math.min(floor, waterLevel - 1.5 - (0.045 - river) * 40.0);
            }
        }

        // Only the tallest overlapping stalagmite counts, not the sum of them.
        floor += coneIntrusion(stalagmites, x, z);

        // The ceiling domes up from the blend height; its noise bumps are strongest
        // toward the centre of the cave.
        double ceil = mid + (floorY + height - mid) * Math.pow(p, variant.ceilingExponent);
        // Noise bumps are scaled by p, so they vanish at the rim where ceiling meets floor.
        ceil += (ceilNoise.m_75464_(x * 0.03, z * 0.03) * 6.0
            + ceilNoise.m_75464_(x * 0.09, z * 0.09) * 2.0) * p;
        ceil -= coneIntrusion(stalactites, x, z);

        // Applied after pits, the river and cones, so nothing pushes the floor below minBuildY +
        // 5.
        floor = Math.max(floor, minBuildY + 5);
        return new Column(floor, ceil, p);
    }

    /** Surface roughness noise, roughly in -1..1. */
    public double roughness(int x, int y, int z) {
        // Vertical frequency is slightly higher than horizontal, so bumps are a little flatter.
        return detailNoise.m_75467_(x * 0.07, y * 0.09, z * 0.07);
    }

    // ---- formations ---------------------------------------------------

    /**
     * Whether {@code (x, y, z)} lies inside a pillar or arch. The caller passes
     * only the formations near the current column; the per-block roughness keeps
     * the surfaces irregular.
     */
    public boolean isFormation(int x, int y, int z, Column col,
                               List<Pillar> nearPillars, List<Arch> nearArches) {
        // t runs from 0 at the floor to 1 at the ceiling. The max(1.0, ...) keeps the division
        // away from zero or tiny spans.
        if (!nearPillars.isEmpty()) {
            // Narrow the pillar at mid-height and flare it toward floor and ceiling.
            double t = Mth.m_14008_((y - col.floor) / Math.max(1.0, col.ceil - col.floor), 0.0, 1.0);
            // shape is 1 at t = 0 or 1 and 0.5 at t = 0.5, so pillars halve in radius at
            // mid-height.
            double shape = 0.5 + 0.5 * Math.pow(Math.abs(2.0 * t - 1.0), 1.6);
            // Sampled once per block and shared by every nearby pillar.
            double rough = roughness(x, y, z) * 0.9;
            for (Pillar p : nearPillars) {
                double h = Mth.m_184645_(x + 0.5 - p.x, z + 0.5 - p.z);
                if (h < p.radius * shape + rough) return true;
            }
        }
        for (Arch a : nearArches) {
            double abx = a.bx - a.ax, abz = a.bz - a.az;
            double len2 = abx * abx + abz * abz;
            // Projects the block centre onto segment AB and clamps it, so points past the ends
            // measure to the nearest end.
            double t = Mth.m_14008_(
                ((x + 0.5 - a.ax) * abx + (z + 0.5 - a.az) * abz) / len2, 0.0, 1.0);
            double px = a.ax + abx * t, pz = a.az + abz * t;
            double lateral = Mth.m_184645_(x + 0.5 - px, z + 0.5 - pz);
            // s is 0 at the legs and 1 at the middle, lifting the centre line from the base
            // heights to top.
            double s = Math.sin(Math.PI * t);
            double baseY = Mth.m_14139_(t, a.baseA, a.baseB);
            double yc = baseY + (a.top - baseY) * s;            // rounded crown
            // Thickness is 1.7 times the nominal value at the legs and the nominal value at the
            // crown: 3 becomes 5.1 at the ends.
            double thick = a.thickness * (1.0 + 0.7 * (1.0 - s)); // thicker legs
            double dy = y + 0.5 - yc;
            // Circular cross-section in the plane made by lateral distance and height.
            if (lateral * lateral + dy * dy < thick * thick) return true;
        }
        return false;
    }

    /** Fills the supplied lists with the pillars and arches near this column. */
    public void collectNear(int x, int z, List<Pillar> outPillars, List<Arch> outArches) {
        // Clears first so callers can reuse the same lists for every column.
        outPillars.clear();
        outArches.clear();
        for (Pillar p : pillars) {
            // The 1.5 margin covers the roughness that isFormation adds to each pillar radius.
            if (Mth.m_184645_(x + 0.5 - p.x, z + 0.5 - p.z) < p.radius + 1.5) outPillars.add(p);
        }
        for (Arch f : arches) {
            double abx = f.bx - f.ax, abz = f.bz - f.az;
            double len2 = abx * abx + abz * abz;
            double t = ((x + 0.5 - f.ax) * abx + (z + 0.5 - f.az) * abz) / len2;
            // Overshoot past the ends by the lateral margin below, so rounded leg ends are collected.
            double over = f.thickness * 1.8 / Math.sqrt(len2);
            if (t < -over || t > 1.0 + over) continue;
            double tc = Mth.m_14008_(t, 0, 1);
            double lateral = Mth.m_184645_(x + 0.5 - (f.ax + abx * tc), z + 0.5 - (f.az + abz * tc));
            // A 1.8 margin exceeds the 1.7 leg thickening in isFormation.
            if (lateral < f.thickness * 1.8) outArches.add(f);
        }
    }

    // ---- placement and tunnels ----------------------------------------

    private double[] randomInside(RandomSource rng, double maxD) {
        // Rejection-samples a square, keeps the disc of radius maxD in unit space, and maps it to
        // world with the inverse of column's rotation. Warp and edge noise can still put it
        // outside, so column decides, and null means all twelve tries failed.
        for (int t = 0; t < 12; t++) {
            double u = (rng.m_188500_() * 2.0 - 1.0) * maxD;
            double w = (rng.m_188500_() * 2.0 - 1.0) * maxD;
            if (u * u + w * w > maxD * maxD) continue;
            double lx = u * radiusX, lz = w * radiusZ;
            double wx = centreX + lx * cos - lz * sin;
            double wz = centreZ + lx * sin + lz * cos;
            if (column(Mth.m_14107_(wx), Mth.m_14107_(wz)) != null) return new double[]{wx, wz};
        }
        return null;
    }

    private void buildTunnels(RandomSource rng, BoundingBox box) {
        int count = 3 + rng.m_188503_(4);
        for (int i = 0; i < count; i++) {
            double angle = rng.m_188500_() * Math.PI * 2.0;
            double ex = Math.cos(angle), ez = Math.sin(angle);
            // Walk inward from the rim until a column has room for a tunnel mouth.
            double[] start = null;
            // Steps inward from 0.95 to just above 0.4 of the radius. It stops at the first column
            // with over six blocks of room and starts up to min(20, 40% of the span) above that
            // floor; a 30-block span allows up to 12.
            for (double f = 0.95; f > 0.4; f -= 0.05) {
                double lx = ex * radiusX * f, lz = ez * radiusZ * f;
                int cx = Mth.m_14107_(centreX + lx * cos - lz * sin);
                int cz = Mth.m_14107_(centreZ + lx * sin + lz * cos);
                Column c = column(cx, cz);
                if (c != null && c.ceil - c.floor > 6.0) {
                    start = new double[]{cx,
                        c.floor + 2.0 + rng.m_188500_() * Math.min(20.0, (c.ceil - c.floor) * 0.4), cz};
                    break;
                }
            }
            if (start == null) continue;

            // Shafts climb or drop steeply; other tunnels stay close to level.
            boolean shaft = rng.m_188503_(3) == 0;
            // Heads outward from the cave centre with some jitter.
            double yaw = Math.atan2(start[2] - centreZ, start[0] - centreX) + (rng.m_188500_() - 0.5) * 0.6;
            double pitch = shaft
                ? (rng.m_188499_() ? 0.9 : -0.7) + rng.m_188500_() * 0.3
                : (rng.m_188500_() - 0.5) * 0.6;
            double radius = 2.2 + rng.m_188500_() * 1.8;
            int length = 35 + rng.m_188503_(40);
            double x = start[0], y = start[1], z = start[2];
            // The step is a unit vector, so nodes are one block apart.
            for (int s = 0; s < length; s++) {
                // Radius wobbles by up to 15% along the tunnel.
                double r = radius * (0.85 + 0.15 * Math.sin(s * 0.35));
                tunnels.add(new Node(x, y, z, r));
                x += Math.cos(yaw) * Math.cos(pitch);
                z += Math.sin(yaw) * Math.cos(pitch);
                y += Math.sin(pitch);
                yaw += (rng.m_188500_() - 0.5) * 0.35;
                // Shafts keep a random-walk pitch; other tunnels multiply pitch by 0.92 each step,
                // easing back toward level.
                pitch = shaft
                    ? pitch + (rng.m_188500_() - 0.5) * 0.1
                    : pitch * 0.92 + (rng.m_188500_() - 0.5) * 0.2;
                // Stop once the tunnel would leave the structure's box.
                if (x - r < box.m_162395_() || x + r > box.m_162399_()
                    || z - r < box.m_162398_() || z + r > box.m_162401_()
                    || y - r < box.m_162396_() || y + r > box.m_162400_()) {
                    break;
                }
            }
        }
    }

    private static double coneIntrusion(List<Cone> cones, int x, int z) {
        double best = 0.0;
        for (Cone c : cones) {
            double dx = x + 0.5 - c.x, dz = z + 0.5 - c.z;
            // Cheap square test before the square root.
            if (Math.abs(dx) > c.radius || Math.abs(dz) > c.radius) continue;
            double h = Math.sqrt(dx * dx + dz * dz);
            if (h >= c.radius) continue;
            // Worked example: at half the radius with length 10, the height is 10 × 0.5^1.3, about
            // 4.06.
            best = Math.max(best, c.length * Math.pow(1.0 - h / c.radius, 1.3));
        }
        return best;
    }

    private static double terrace(double y, double step) {
        double k = Math.floor(y / step);
        double f = y / step - k;
        // A steep power flattens each step: step 4 and y 6 give k 1, f 0.5, and a result of 4.125.
        return (k + Math.pow(f, 5.0)) * step;
    }

    private static double smoothstep(double a, double b, double x) {
        double t = Mth.m_14008_((x - a) / (b - a), 0.0, 1.0);
        // Cubic ease between a and b; x halfway between them gives 0.5.
        return t * t * (3.0 - 2.0 * t);
    }
}
