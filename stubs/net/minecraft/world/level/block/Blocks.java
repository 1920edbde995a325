// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.Block.Support.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    private Blocks() {}

    public static final Block f_50016_ = reg("air", new Block(OPEN, null));
    /**
     * Water and lava carry no level property here, unlike the game's blocks.
     */
    public static final Block f_49990_ = reg("water", new Block(OPEN, Fluids.f_76193_));
    public static final Block f_49991_ = reg("lava", new Block(OPEN, Fluids.LAVA));
    public static final Block BEDROCK = reg("bedrock", full());
    public static final Block f_50069_ = reg("stone", full());
    public static final Block f_152550_ = reg("deepslate", full());
    public static final Block DIRT = reg("dirt", full());
    /**
     * The game's grass_block also has a snowy property.
     */
    public static final Block GRASS_BLOCK = reg("grass_block", full());
    public static final Block f_49992_ = reg("sand", new FallingBlock());
    public static final Block f_49994_ = reg("gravel", new FallingBlock());
    public static final Block f_50129_ = reg("clay", full());
    public static final Block f_152496_ = reg("tuff", full());
    public static final Block f_152497_ = reg("calcite", full());
    public static final Block f_152597_ = reg("smooth_basalt", full());
    public static final Block f_152490_ = reg("amethyst_block", full());
    public static final Block f_152491_ = reg("budding_amethyst", full());
    /**
     * The game's amethyst clusters and buds also have a waterlogged property.
     */
    public static final Block f_152492_ = reg("amethyst_cluster", new Block(FACING, null, BlockStateProperties.f_61372_));
    public static final Block f_152493_ = reg("large_amethyst_bud", new Block(FACING, null, BlockStateProperties.f_61372_));
    public static final Block f_152537_ = reg("dripstone_block", full());
    public static final Block f_152588_ = reg("pointed_dripstone",
            new Block(TIP, null, PointedDripstoneBlock.f_154009_, PointedDripstoneBlock.f_154010_));
    /**
     * The game's cave_vines also has an age property.
     */
    public static final Block f_152538_ = reg("cave_vines", new Block(ABOVE, null, CaveVines.f_152949_));
    public static final Block f_152539_ = reg("cave_vines_plant", new Block(ABOVE, null, CaveVines.f_152949_));
    public static final Block f_152540_ = reg("spore_blossom", new Block(ABOVE, null));
    public static final Block f_152541_ = reg("azalea", new Block(BELOW, null));
    public static final Block f_152542_ = reg("flowering_azalea", new Block(BELOW, null));
    public static final Block f_152543_ = reg("moss_carpet", new Block(BELOW, null));
    public static final Block f_152544_ = reg("moss_block", full());
    public static final Block f_152548_ = reg("hanging_roots", new Block(ABOVE, null));
    public static final Block f_152549_ = reg("rooted_dirt", full());
    public static final Block f_152475_ = reg("glow_lichen",
            new Block(FACE, null, BlockStateProperties.f_61366_, BlockStateProperties.f_61367_));
    /**
     * Only the candles property; the game's candle also has lit and waterlogged.
     */
    public static final Block f_152482_ = reg("candle", new Block(BELOW, null, CandleBlock.f_152790_));
    public static final Block f_50033_ = reg("cobweb", new Block(ANYWHERE, null));
    public static final Block f_50034_ = reg("grass", new Block(BELOW, null));
    public static final Block f_50072_ = reg("brown_mushroom", new Block(BELOW, null));
    public static final Block f_50073_ = reg("red_mushroom", new Block(BELOW, null));
    public static final Block f_50180_ = reg("brown_mushroom_block", full());
    public static final Block f_50181_ = reg("red_mushroom_block", full());
    public static final Block f_50182_ = reg("mushroom_stem", full());
    public static final Block f_50195_ = reg("mycelium", full());
    public static final Block f_50599_ = reg("podzol", full());
    public static final Block f_50125_ = reg("snow", new Block(BELOW, null, SnowLayerBlock.f_56581_));
    public static final Block f_50126_ = reg("ice", full());
    public static final Block f_50127_ = reg("snow_block", full());
    public static final Block f_50354_ = reg("packed_ice", full());
    public static final Block f_50568_ = reg("blue_ice", full());
    public static final Block f_50652_ = reg("cobblestone", full());
    public static final Block f_50079_ = reg("mossy_cobblestone", full());

    static {
        // Only bedrock gets this tag here; in the game it also holds spawner, chest,
        // end_portal_frame and reinforced_deepslate.
        BEDROCK.tags.add(BlockTags.f_144287_);
    }

    private static Block full() { return new Block(FULL, null); }

    private static Block reg(String name, Block block) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation(name), block);
    }
}
