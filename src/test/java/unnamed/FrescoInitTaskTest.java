/*
 * Checks that the app's start has initialized Fresco and made it respond to memory trimming. A
 * bitmap is put straight into the pipeline's bitmap memory cache. It survives onTrimMemory(80) and
 * is gone after onTrimMemory(1000). The test never calls Fresco.initialize itself, so it relies on
 * the application having done so.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrescoInitTaskTest {
    /**
     * The start's image-loader task sets up the image pipeline and drops its decoded images when the system asks
     * a running app to free memory (trim level 1000); other levels keep them.
     */
    @Test
    public void theStartsImageLoaderFreesMemoryWhenAsked() {
        Uri uri = Uri.parse("http://127.0.0.1/static/cover/1_1.jpg");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The key comes from DefaultCacheKeyFactory for the same URI, which is how
        // isInBitmapMemoryCache(uri) finds this entry. The releaser lambda is empty, so releasing
        // the reference leaves the bitmap untouched.
        Fresco.getImagePipeline().getBitmapMemoryCache().cache(
                DefaultCacheKeyFactory.getInstance().getBitmapCacheKey(ImageRequest.fromUri(uri), null),
                CloseableReference.of(new CloseableStaticBitmap(bitmap, b -> { }, ImmutableQualityInfo.FULL_QUALITY, 0)));
        assertTrue(Fresco.getImagePipeline().isInBitmapMemoryCache(uri));
        // 80 is ComponentCallbacks2.TRIM_MEMORY_COMPLETE, yet the entry stays; only level 1000
        // clears it.
        RuntimeEnvironment.getApplication().onTrimMemory(80);
        assertTrue(Fresco.getImagePipeline().isInBitmapMemoryCache(uri));
        RuntimeEnvironment.getApplication().onTrimMemory(1000);
        assertFalse(Fresco.getImagePipeline().isInBitmapMemoryCache(uri));
    }
}
