// Stand-in for GeckoLib's GeoModel: bones from the Bedrock geo JSON, animation names from the animation JSONs.
package software.bernie.geckolib.model;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.*;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<ResourceLocation, Map<String, GeoBone>> MODELS = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, Set<String>> ANIMATIONS = new ConcurrentHashMap<>();
    private Map<String, GeoBone> bones = Map.of();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public ResourceLocation[] getAnimationResourceFallbacks(T animatable) { return new ResourceLocation[0]; }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    /** A bone of the model last processed. */
    public Optional<GeoBone> getBone(String name) { return Optional.ofNullable(bones.get(name)); }

    /** One render's animation pass: controllers, bone reset, setCustomAnimations. Returns the draw record. */
    public String process(T animatable, long instanceId, float partialTick) {
        ResourceLocation model = getModelResource(animatable);
        bones = MODELS.computeIfAbsent(model, GeoModel::loadBones);
        Set<String> known = new HashSet<>(ANIMATIONS.computeIfAbsent(getAnimationResource(animatable), GeoModel::loadAnimations));
        for (ResourceLocation fallback : getAnimationResourceFallbacks(animatable)) known.addAll(ANIMATIONS.computeIfAbsent(fallback, GeoModel::loadAnimations));
        AnimationState<T> state = new AnimationState<>(partialTick);
        List<String> playing = new ArrayList<>();
        for (AnimationController<T> controller : animatable.getAnimatableInstanceCache().<T>getManagerForId(instanceId).getControllers()) {
            RawAnimation animation = controller.process(state, known);
            if (animation != null) playing.add(controller.getName() + "=" + animation);
        }
        // Controller animations never move a bone here, unlike GeckoLib, where keyframes set bone
        // rotations. After this reset, only setCustomAnimations changes them.
        bones.values().forEach(GeoBone::reset);
        setCustomAnimations(animatable, instanceId, state);
        StringBuilder record = new StringBuilder("geo " + model + " playing " + playing);
        bones.values().stream().filter(b -> b.getRotX() != 0 || b.getRotZ() != 0).forEach(b -> record.append(
                String.format(Locale.ROOT, " bone %s rx %.4f rz %.4f", b.getName(), b.getRotX(), b.getRotZ())));
        return record.toString();
    }

    private static Map<String, GeoBone> loadBones(ResourceLocation id) {
        Map<String, GeoBone> loaded = new LinkedHashMap<>();
        // Only the bone names of the first geometry are read here, so every bone starts at zero
        // rotation. GeckoLib also reads each bone's pivot, cubes and initial rotation.
        for (JsonElement bone : Minecraft.readJson(id).getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones")) {
            String name = bone.getAsJsonObject().get("name").getAsString();
            loaded.put(name, new GeoBone(name));
        }
        return loaded;
    }

    private static Set<String> loadAnimations(ResourceLocation id) {
        return Set.copyOf(Minecraft.readJson(id).getAsJsonObject("animations").keySet());
    }
}
