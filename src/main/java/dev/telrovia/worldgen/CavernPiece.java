/*
 * Records one cavern's placement parameters and carves it chunk by chunk during post-processing.
 * Either constructor fills the fields, the save method writes them back under the same keys, and
 * shape builds one CavernShape that every later pass reuses. Each pass clips the piece to the
 * chunk box, widened by 16 blocks during worldgen. It evaluates one column per x/z into a Region
 * grid, carves each column between its floor and ceiling, decorates it and places waterfalls, then
 * carves tunnel nodes. Per-chunk carving masks from Masks record finished columns and tunnel
 * cells, so overlapping passes skip them.
 */
package dev.telrovia.worldgen;

import dev.telrovia.config.MCConfig;
import dev.telrovia.registry.MCStructures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.DoubleSupplier;
import java.util.function.IntSupplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.CarvingMask;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ImposterProtoChunk;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.material.Fluids;

/**
 * A cavern, stored as a structure piece: its parameters are saved in the piece's tag, and the volume itself is
 * carved when the piece is post-processed.
 */
public class CavernPiece extends StructurePiece {
	private final CavernVariant variant;
	/**
	 * Centre, floor, radii and height are block coordinates or lengths; they are passed to
	 * CavernShape unchanged, so the saved values fully determine the carved volume.
	 */
	private final int centreX, centreZ, floorY, radiusX, radiusZ, height;
	private final float rotation;
	/**
	 * Seeds both the shape and the decorator, so repeated passes over the same piece produce the
	 * same cavern and decoration.
	 */
	private final long seed;

	/** The cavern's fields, built on first use. */
	private volatile CavernShape shape;

	public CavernPiece(CavernVariant variant, int centreX, int floorY, int centreZ, int radiusX, int radiusZ,
			float rotation, int height, long seed, BoundingBox box) {
		super(MCStructures.CAVERN_PIECE.get(), 0, box);
		this.variant = variant;
		this.centreX = centreX;
		this.centreZ = centreZ;
		this.floorY = floorY;
		this.radiusX = radiusX;
		this.radiusZ = radiusZ;
		this.rotation = rotation;
		this.height = height;
		this.seed = seed;
	}

	/** Deserialisation constructor. */
	public CavernPiece(CompoundTag tag) {
		super(MCStructures.CAVERN_PIECE.get(), tag);
		// Each key here must match the one written in the save method below, or a reloaded piece
		// gets zero defaults for its fields.
		this.variant = CavernVariant.valueOf(tag.m_128461_("Variant"));
		this.centreX = tag.m_128451_("CX");
		this.centreZ = tag.m_128451_("CZ");
		this.floorY = tag.m_128451_("FY");
		this.radiusX = tag.m_128451_("RX");
		this.radiusZ = tag.m_128451_("RZ");
		this.rotation = tag.m_128457_("Rot");
		this.height = tag.m_128451_("H");
		this.seed = tag.m_128454_("Seed");
	}

	@Override
	protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
		tag.m_128359_("Variant", variant.name());
		tag.m_128405_("CX", centreX);
		tag.m_128405_("CZ", centreZ);
		tag.m_128405_("FY", floorY);
		tag.m_128405_("RX", radiusX);
		tag.m_128405_("RZ", radiusZ);
		tag.m_128350_("Rot", rotation);
		tag.m_128405_("H", height);
		tag.m_128356_("Seed", seed);
	}

	/** The cavern's fields, built on first call. */
	public CavernShape shape(int minBuildY) {
		// Double-checked locking: the volatile read skips the lock once built, and the second read
		// inside the lock stops two threads from building twice. The minBuildY of the first call
		// fixes the shape; later arguments are ignored.
		CavernShape s = shape;
		if (s == null) {
			synchronized (this) {
				s = shape;
				if (s == null) {
					boolean waterfalls;
					try {
						waterfalls = MCConfig.CAVERNS.waterfalls.get();
					} catch (IllegalStateException e) {
						waterfalls = true; // config not loaded yet
					}
					// Waterfalls default to on when the config throws IllegalStateException, so a
					// shape built before config load still includes them.
					s = new CavernShape(variant, centreX, floorY, centreZ, radiusX, radiusZ, rotation, height, seed,
							minBuildY, f_73383_, waterfalls);
					shape = s;
				}
			}
		}
		return s;
	}

	@Override
	public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
			RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
		// Outside a WorldGenRegion the level is live: no reach beyond the chunk box, fresh carving masks and the
		// non-worldgen heightmap.
		boolean live = !(level instanceof WorldGenRegion);

		// During worldgen the area reaches 16 blocks beyond the chunk box on each side.
		int grow = live ? 0 : 16;
		// Only x and z are widened; y keeps the chunk box's range. For a 16-wide chunk box during
		// worldgen the reach is 48 blocks wide on each horizontal axis.
		BoundingBox reach = new BoundingBox(chunkBox.m_162395_() - grow, chunkBox.m_162396_(),
				chunkBox.m_162398_() - grow, chunkBox.m_162399_() + grow, chunkBox.m_162400_(),
				chunkBox.m_162401_() + grow);
		// Returns before any shape work when the piece's box f_73383_ does not meet the reach.
		if (!f_73383_.m_71049_(reach))
			return;

		CavernShape shape = shape(level.m_141937_());
		// The loops below cover only the overlap of the reach and the piece's box, so cells
		// outside either are never touched.
		int minX = Math.max(reach.m_162395_(), f_73383_.m_162395_()), maxX = Math.min(reach.m_162399_(), f_73383_.m_162399_());
		int minZ = Math.max(reach.m_162398_(), f_73383_.m_162398_()), maxZ = Math.min(reach.m_162401_(), f_73383_.m_162401_());
		// Starts one above the world bottom because the bottom row is reserved for the claim bit
		// and must never be carved.
		int minY = Math.max(f_73383_.m_162396_(), level.m_141937_() + 1);
		int maxY = f_73383_.m_162400_();
		int sentinelY = level.m_141937_(); // mask bit used to claim a column; never carved
		// Missing config falls back to a 12-block margin and a decoration density of 1.0.
		int margin = safeInt(() -> MCConfig.CAVERNS.surfaceMargin.get(), 12);
		CavernDecorator decorator = new CavernDecorator(seed,
				safeDouble(() -> MCConfig.CAVERNS.decorationDensity.get(), 1.0));

		// One shape evaluation per column, with one extra column on every side so neighbour reads hit the grid.
		int w = maxX - minX + 3, d = maxZ - minZ + 3;
		// Row-major by x: cell (x, z) sits at index x * d + z. For minX 0 and maxX 47 the grid is
		// 50 wide with origin -1, so region.get(-1, z) reads row 0.
		CavernShape.Column[] columns = new CavernShape.Column[w * d];
		for (int x = 0; x < w; x++)
			for (int z = 0; z < d; z++)
				columns[x * d + z] = shape.column(minX - 1 + x, minZ - 1 + z);
		// The live level reads the final ocean-floor heightmap; worldgen reads the worldgen one,
		// which is what the live flag selects.
		Heightmap.Types floorMap = live ? Heightmap.Types.OCEAN_FLOOR : Heightmap.Types.OCEAN_FLOOR_WG;
		Region region = new Region(columns, minX - 1, minZ - 1, d, chunkPos, level, floorMap, margin, maxY);
		// Masks are fetched lazily per chunk as the loops cross chunk borders.
		Masks masks = new Masks(level, chunkPos, live);
		List<CavernShape.Pillar> nearPillars = new ArrayList<>();
		List<CavernShape.Arch> nearArches = new ArrayList<>();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		// Columns are claimed one at a time, so a column already carved by an earlier overlapping
		// pass is skipped whole before any block is read.
		for (int x = minX; x <= maxX; x++) {
			for (int z = minZ; z <= maxZ; z++) {
				CavernShape.Column col = region.get(x, z);
				if (col == null)
					continue;
				CarvingMask mask = masks.get(x, z);
				if (mask == null)
					continue; // this chunk's carving mask cannot be marked
				// Claim the column once, through the mask bit at the bottom of the world.
				if (mask.m_187594_(x, sentinelY, z))
					continue;
				// Setting the sentinel bit before carving means a column carved up to nothing
				// still counts as done for later passes.
				mask.m_187585_(x, sentinelY, z);

				// Keep the carve below the surface by the configured margin.
				int cap = Math.min(maxY, level.m_6924_(floorMap, x, z) - margin - 1);
				// lo and hi are clipped by the carve range and the surface cap. With margin 12 and
				// a heightmap value of 70, cap is 57.
				int lo = Math.max(minY, Mth.m_14107_(col.floor()) + 1);
				int hi = Math.min(cap, Mth.m_14107_(col.ceil()));
				// Needs at least three cells between lo and hi; thinner slices are left solid.
				if (hi - lo < 2)
					continue;

				// Nearby pillars/arches once per column, not per block.
				shape.collectNear(x, z, nearPillars, nearArches);

				// Track the carved span so decoration lands just outside it; MAX_VALUE left in
				// lowest means no cell was carved.
				int lowest = Integer.MAX_VALUE, highest = Integer.MIN_VALUE;
				for (int y = lo; y <= hi; y++) {
					pos.m_122178_(x, y, z);
					BlockState current = level.m_8055_(pos);
					// never rewrite protected blocks
					if (WorldgenUtil.isProtected(current))
						continue;

					// Near the floor and ceiling, roughness keeps a ragged shell solid; then the pillar/arch forms.
					boolean solid = false;
					// The shell test only runs within 4 blocks of the floor or 5 of the ceiling.
					// With floor 40.0 and roughness 0.5, cells below 42.1 stay solid, so y 41 and
					// 42 are kept.
					if (y - col.floor() < 4.0 || (col.ceil() - y) < 5.0) {
						double rough = Math.max(0, shape.roughness(x, y, z));
						// Negative roughness is clamped to zero above, so the shell never grows
						// thinner than one block.
						solid = y < col.floor() + 1.0 + rough * 2.2 || y > col.ceil() - 1.0 - rough * 2.8;
					}
					if (!solid) solid = shape.isFormation(x, y, z, col, nearPillars, nearArches);
					if (solid) {
						// Solid cells seal fluid, and air at or just above a lake level, with host rock.
						boolean belowLake = !Double.isNaN(shape.waterLevel) && y <= shape.waterLevel + 1
								|| !Double.isNaN(shape.lavaLevel) && y <= shape.lavaLevel + 1;
						// Only fluid cells, or air cells at or one block above a lake level, are
						// rewritten. With waterLevel 30, solid air up to y 31 becomes host rock so
						// the lake cannot spill into it; other solid cells keep their block.
						if (!current.m_60819_().m_76178_() || belowLake && current.m_60795_())
							level.m_7731_(pos, WorldgenUtil.hostRock(y), 2);
						continue;
					}

					// fill decides between air, lake fluid and sealing rock using the region grid,
					// so neighbours in other columns are judged by the same shape.
					level.m_7731_(pos, fill(level, pos, shape, region), 2);
					lowest = Math.min(lowest, y);
					highest = Math.max(highest, y);
				}
				if (lowest == Integer.MAX_VALUE)
					continue; // nothing was carved in this column

				// The palette comes from the level's lookup at the lowest carved cell, so the
				// floor and ceiling of one column share a palette.
				CavernPalette palette = CavernPalette.of(level.m_204166_(pos.m_122178_(x, lowest, z)));
				// underwater is true when the lowest carved cell is at or below the water level,
				// the same test fill uses for placing water.
				boolean underwater = !Double.isNaN(shape.waterLevel) && lowest <= shape.waterLevel;
				decorator.floor(level, new BlockPos(x, lowest - 1, z), palette, underwater);
				// only a ceiling below the surface cap is decorated
				if (highest < cap) {
					// Ceiling decoration only runs when the carve ended below the cap, meaning it
					// reached the shape's own ceiling rather than the surface margin.
					BlockPos ceiling = new BlockPos(x, highest + 1, z);
					decorator.ceiling(level, ceiling, palette);
					// Readability is checked per axis, so testing the two diagonal corners covers
					// all four horizontal neighbours that placeWaterfall reads.
					if (masks.readable(ceiling.m_7918_(-1, 0, -1)) && masks.readable(ceiling.m_7918_(1, 0, 1)))
						placeWaterfall(level, shape, x, z, ceiling);
				}
			}
		}

		// Tunnels are carved after the columns, so their cells see the columns' results and mask
		// bits.
		carveTunnels(level, shape, masks, floorMap, minX, maxX, minZ, maxZ, minY, maxY, margin);
	}

	/** Per-chunk carving masks, fetched once per chunk. Returns null for chunks whose mask cannot be marked. */
	private static final class Masks {
		private final WorldGenLevel level;
		private final ChunkPos centre;
		private final boolean live;
		/**
		 * Optional is stored because computeIfAbsent does not cache a null result; an empty
		 * Optional records an unmarkable chunk once.
		 */
		private final Map<Long, Optional<CarvingMask>> cache = new HashMap<>();

		Masks(WorldGenLevel level, ChunkPos centre, boolean live) {
			this.level = level;
			this.centre = centre;
			this.live = live;
		}

		/** Whether the position lies within the 3x3 chunks around the centre chunk. */
		boolean readable(BlockPos pos) {
			// Compares chunk coordinates by shifting block x and z right by 4.
			return Math.abs((pos.m_123341_() >> 4) - centre.f_45578_) <= 1
					&& Math.abs((pos.m_123343_() >> 4) - centre.f_45579_) <= 1;
		}

		@Nullable
		CarvingMask get(int x, int z) {
			int cx = x >> 4, cz = z >> 4;
			// The key is the packed chunk coordinate, so every column in one chunk shares one
			// mask.
			return cache.computeIfAbsent(ChunkPos.m_45589_(cx, cz), k -> {
				// a live level has no chunk masks; use a fresh one per chunk
				if (live)
					return Optional.of(new CarvingMask(level.m_141928_(), level.m_141937_()));
				ChunkAccess chunk = level.m_6325_(cx, cz);
				// Only a real ProtoChunk yields its liquid-step mask; any other chunk, including
				// an ImposterProtoChunk, gets the empty result and its columns are skipped.
				return chunk instanceof ProtoChunk proto && !(chunk instanceof ImposterProtoChunk)
						? Optional.of(proto.m_183613_(GenerationStep.Carving.LIQUID))
						: Optional.<CarvingMask>empty();
			}).orElse(null);
		}
	}

	/** The block a carved cell gets: lake fluid below its level, else air; host rock where it would touch fluid
	 *  (for air) or open space (for fluid) outside the cavern. */
	private static BlockState fill(WorldGenLevel level, BlockPos pos, CavernShape shape, Region region) {
		int y = pos.m_123342_();
		BlockState fluid = null;
		// Lava is tested first, so where both levels cover y the cell becomes lava.
		if (!Double.isNaN(shape.lavaLevel) && y <= shape.lavaLevel)
			fluid = Blocks.f_49991_.m_49966_();
		else if (!Double.isNaN(shape.waterLevel) && y <= shape.waterLevel)
			fluid = Blocks.f_49990_.m_49966_();

		// Air looks up and sideways for fluid; fluid looks down and sideways for air. In both
		// cases only neighbours outside the carved volume count, since cells inside will be filled
		// by this same pass.
		if (fluid == null) {
			for (Direction dir : new Direction[] {
					Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST }) {
				BlockPos n = pos.m_121945_(dir);
				// Unreadable neighbours are skipped rather than treated as fluid, so columns at
				// the edge of the 3x3 chunk area may stay open.
				if (region.readable(n) && !level.m_6425_(n).m_76178_() && !region.contains(n))
					return WorldgenUtil.hostRock(y);
			}
			return Blocks.f_50016_.m_49966_();
		}
		for (Direction dir : new Direction[] {
				Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST }) {
			BlockPos n = pos.m_121945_(dir);
			if (region.readable(n) && level.m_8055_(n).m_60795_() && !region.contains(n))
				return WorldgenUtil.hostRock(y);
		}
		return fluid;
	}

	/** Turns the ceiling block of a waterfall column into a water source, when it and all its horizontal
	 *  neighbours are solid and it is not protected. */
	private static void placeWaterfall(WorldGenLevel level, CavernShape shape, int x, int z, BlockPos ceiling) {
		// A linear scan of the waterfall list; only columns listed there get a source.
		boolean pick = false;
		for (CavernShape.Waterfall wf : shape.waterfalls)
			if (wf.x() == x && wf.z() == z) {
				pick = true;
				break;
			}
		if (!pick)
			return;
		BlockState state = level.m_8055_(ceiling);
		if (!state.m_280296_() || WorldgenUtil.isProtected(state))
			return;
		for (Direction dir : Direction.Plane.HORIZONTAL)
			if (!level.m_8055_(ceiling.m_121945_(dir)).m_280296_())
				return;
		// Flag 2 is passed to every write in this class, the same flag as elsewhere.
		level.m_7731_(ceiling, Blocks.f_49990_.m_49966_(), 2);
		// schedule a fluid tick so the source starts flowing
		level.m_186469_(ceiling, Fluids.f_76193_, 0);
	}

	/** Carves the tunnel nodes as roughened, vertically squashed spheres, marking each carved cell in the carving
	 *  mask. */
	private void carveTunnels(WorldGenLevel level, CavernShape shape, Masks masks, Heightmap.Types floorMap,
			int minX, int maxX, int minZ, int maxZ, int minY, int maxY, int margin) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		int sentinelY = level.m_141937_();
		for (CavernShape.Node node : shape.tunnels) {
			// Rounds the radius up, so the box below encloses the whole sphere before roughness.
			int r = Mth.m_14165_(node.radius());
			int x0 = Math.max(minX, Mth.m_14107_(node.x()) - r), x1 = Math.min(maxX, Mth.m_14107_(node.x()) + r);
			int z0 = Math.max(minZ, Mth.m_14107_(node.z()) - r), z1 = Math.min(maxZ, Mth.m_14107_(node.z()) + r);
			if (x0 > x1 || z0 > z1)
				continue;
			// The y range uses the same radius, though the sphere test below is tighter
			// vertically.
			int y0 = Math.max(minY, Mth.m_14107_(node.y()) - r), y1 = Math.min(maxY, Mth.m_14107_(node.y()) + r);
			for (int x = x0; x <= x1; x++)
				for (int z = z0; z <= z1; z++) {
					CarvingMask mask = masks.get(x, z);
					if (mask == null)
						continue;
					int cap = level.m_6924_(floorMap, x, z) - margin - 1;
					// Starts above the sentinel row and stops at this column's surface cap, so
					// tunnels obey the same margin as the columns.
					for (int y = Math.max(y0, sentinelY + 1); y <= Math.min(y1, cap); y++) {
						// A set bit means the cell was carved already, by this node, another node
						// or an earlier pass.
						if (mask.m_187594_(x, y, z))
							continue;
						// dy is stretched by 1.2, so vertical reach is radius / 1.2: a radius-6
						// node reaches 5 blocks up and down before roughness.
						double dx = x + 0.5 - node.x(), dy = (y + 0.5 - node.y()) * 1.2, dz = z + 0.5 - node.z();
						// Roughness widens or narrows the limit by 0.6 per unit, giving the walls
						// an uneven edge.
						double limit = node.radius() + shape.roughness(x, y, z) * 0.6;
						if (dx * dx + dy * dy + dz * dz > limit * limit)
							continue;
						mask.m_187585_(x, y, z);
						pos.m_122178_(x, y, z);
						BlockState current = level.m_8055_(pos);
						// The mask bit is already set, so existing air and protected blocks are
						// marked carved without being rewritten.
						if (current.m_60795_() || WorldgenUtil.isProtected(current))
							continue;
						// seal against neighbouring fluid and replace fluid in place with host rock
						BlockState place = Blocks.f_50016_.m_49966_();
						for (Direction dir : new Direction[] {
								Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST }) {
							BlockPos n = pos.m_121945_(dir);
							if (!masks.readable(n) || level.m_6425_(n).m_76178_())
								continue;
							place = WorldgenUtil.hostRock(y);
							break;
						}
						// A cell that itself holds fluid becomes host rock whatever its neighbours
						// are.
						if (!current.m_60819_().m_76178_())
							place = WorldgenUtil.hostRock(y);
						level.m_7731_(pos, place, 2);
						// a falling block right above the opening is replaced with host rock
						BlockPos above = pos.m_7494_();
						// The block above is in the same column and chunk, so it is replaced
						// without a readability check.
						if (level.m_8055_(above).m_60734_() instanceof FallingBlock)
							level.m_7731_(above, WorldgenUtil.hostRock(y + 1), 2);
					}
				}
		}
	}

	/** The column grid for this pass: the placed area plus one column on each side. */
	private record Region(CavernShape.Column[] columns, int originX, int originZ, int depth, ChunkPos centre,
			WorldGenLevel level, Heightmap.Types floorMap, int margin, int maxY) {

		/** See {@link Masks#readable}. */
		boolean readable(BlockPos pos) {
			return Math.abs((pos.m_123341_() >> 4) - centre.f_45578_) <= 1
					&& Math.abs((pos.m_123343_() >> 4) - centre.f_45579_) <= 1;
		}

		CavernShape.Column get(int x, int z) {
			int ix = x - originX, iz = z - originZ;
			// The length check also bounds ix from above, so any position outside the grid returns
			// null.
			return ix >= 0 && iz >= 0 && iz < depth && ix * depth + iz < columns.length ? columns[ix * depth + iz]
					: null;
		}

		/** Whether the position lies inside the volume this piece carves. */
		boolean contains(BlockPos pos) {
			CavernShape.Column c = get(pos.m_123341_(), pos.m_123343_());
			// Mirrors the column carve's rules: above the floor, up to the ceiling, within maxY
			// and below the surface cap.
			return c != null && pos.m_123342_() > c.floor() && pos.m_123342_() <= c.ceil() && pos.m_123342_() <= maxY
					&& pos.m_123342_() <= level.m_6924_(floorMap, pos.m_123341_(), pos.m_123343_()) - margin - 1;
		}
	}

	/** Config reads may happen before config load; fall back to a default. */
	private static int safeInt(IntSupplier s, int fallback) {
		// Returns the fallback only for IllegalStateException; any other exception from the
		// supplier propagates.
		try {
			return s.getAsInt();
		} catch (IllegalStateException e) {
			return fallback;
		}
	}

	/**
	 * Same fallback rule as safeInt, for double-valued settings.
	 */
	private static double safeDouble(DoubleSupplier s, double fallback) {
		try {
			return s.getAsDouble();
		} catch (IllegalStateException e) {
			return fallback;
		}
	}
}
