/*
 * Reaches into Fresco's ImagePipelineFactory singleton by reflection to get its animated factory
 * and its config, caches both in static fields, and builds a DefaultImageDecoder from them.
 * createImageDecoder depends on both getters, and they need ImagePipelineFactory.getInstance() to
 * be usable, so Fresco must be initialized first.
 */
package unnamed;

import com.facebook.imagepipeline.animated.factory.AnimatedFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfigInterface;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.decoder.DefaultImageDecoder;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.platform.PlatformDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ImagePipelineReflector {
    public static AnimatedFactory animatedFactory;
    public static ImagePipelineConfigInterface imagePipelineConfig;

    public static AnimatedFactory getAnimatedFactory() {
        // Lazy cache: once set, the same factory is returned even if the singleton is replaced
        // later. After a reflection failure the field stays null and the lookup is tried again on
        // the next call.
        if (animatedFactory == null) {
            try {
                Method methodGetAnimatedFactory = ImagePipelineFactory.class.getDeclaredMethod("getAnimatedFactory");
                // setAccessible lets invoke succeed even when the declared method is not public.
                methodGetAnimatedFactory.setAccessible(true);
                animatedFactory = (AnimatedFactory) methodGetAnimatedFactory.invoke(ImagePipelineFactory.getInstance());

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return animatedFactory;
    }

    public static ImageDecoder createImageDecoder() {
        ImageDecoder gifDecoder = getAnimatedFactory().getGifDecoder();
        ImageDecoder webPDecoder = getAnimatedFactory().getWebPDecoder();
        PlatformDecoder platformDecoder = ImagePipelineFactory.getInstance().getPlatformDecoder();
        // With no config or no ImageDecoderConfig, only the gif, WebP and platform decoders are
        // used; otherwise the config's custom decoders are added as well.
        if (getImagePipelineConfig() == null || getImagePipelineConfig().getImageDecoderConfig() == null) {
            return new DefaultImageDecoder(gifDecoder, webPDecoder, platformDecoder);
        }
        return new DefaultImageDecoder(gifDecoder, webPDecoder,
                platformDecoder, getImagePipelineConfig().getImageDecoderConfig().getCustomImageDecoders());
    }

    public static ImagePipelineConfigInterface getImagePipelineConfig() {
        if (imagePipelineConfig == null) {
            try {
                // Reads the field named mConfig directly instead of going through a getter.
                // Failures are only printed and leave the cache null.
                Field mConfig = ImagePipelineFactory.class.getDeclaredField("mConfig");
                mConfig.setAccessible(true);
                imagePipelineConfig = (ImagePipelineConfigInterface) mConfig.get(ImagePipelineFactory.getInstance());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return imagePipelineConfig;
    }
}
