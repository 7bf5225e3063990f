/*
 * Holds a name and a float keyframe animation and, as a ShapeContentFactory, builds a ShapeContent
 * from the drawable, the layer and itself.
 */
package unnamed;

public class ShapeLayer implements ShapeContentFactory {
    public final String name;
    public final FloatKeyframeAnimation<Float, Float> keyframes;

    public ShapeLayer(String name, FloatKeyframeAnimation<Float, Float> keyframes) {
        this.name = name;
        this.keyframes = keyframes;
    }

    @Override
    public ContentNode createContent(com.bytedance.adsdk.lottie.q drawable, AnimationComposition composition,
            com.bytedance.adsdk.lottie.jw.jw.a_2 layer) {
        // The composition argument is not used in building the content.
        return new ShapeContent(drawable, layer, this);
    }

    public String getName() {
        return name;
    }

    public FloatKeyframeAnimation<Float, Float> getKeyframes() {
        return keyframes;
    }
}
