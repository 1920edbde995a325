/*
 * Checks every arch of a grand hall shape. Any block within 8 of an arch end that isFormation
 * attributes to that arch must have that arch gathered by collectNear.
 */
package dev.telrovia.worldgen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.levelgen.structure.BoundingBox;

import org.junit.jupiter.api.Test;

class CavernShapeTest {
    @Test
    void aColumnBesideAnArchLegEndCollectsTheArchItsBlocksBelongTo() {
        // Built from fixed arguments; the test needs at least one arch.
        CavernShape shape = new CavernShape(CavernVariant.GRAND_HALL, 0, 0, 0, 70, 70, 0f, 60, 9L, -64,
            new BoundingBox(-200, -64, -200, 200, 200, 200), false);
        assertFalse(shape.arches.isEmpty());
        List<CavernShape.Pillar> pillars = new ArrayList<>();
        List<CavernShape.Arch> near = new ArrayList<>();
        for (CavernShape.Arch a : shape.arches) {
            for (double[] end : new double[][]{{a.ax(), a.az(), a.baseA()}, {a.bx(), a.bz(), a.baseB()}}) {
                for (int x = (int) end[0] - 8; x <= end[0] + 8; x++) {
                    for (int z = (int) end[1] - 8; z <= end[1] + 8; z++) {
                        // The lists are never cleared, so near holds every arch gathered from all
                        // columns scanned so far.
                        shape.collectNear(x, z, pillars, near);
                        for (int y = (int) end[2] - 8; y <= end[2] + 8; y++) {
                            if (shape.isFormation(x, y, z, null, List.of(), List.of(a)))
                                assertTrue(near.contains(a), a + " at " + x + " " + y + " " + z);
                        }
                    }
                }
            }
        }
    }
}
