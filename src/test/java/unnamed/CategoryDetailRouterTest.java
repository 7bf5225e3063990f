/*
 * Checks that HomeDialogManager.handUri turns a category_detail link into a started
 * CategoryDetailActivity. The activity's CategoryIntentParams extra carries the fields from the
 * link's JSON.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torlebex.qmbook.categorydetail.model.entity.CategoryIntentParams;
import com.torlebex.qmbook.categorydetail.view.CategoryDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryDetailRouterTest {
    /** A category link (freelisten://category_detail) opens the category's book list through its route, book/tag. */
    @Test
    public void aCategoryLinkOpensTheCategoryPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String param = "{\"id\":\"7\",\"type\":\"1\",\"title\":\"武侠\"}";
        // The JSON is URI-encoded so its quotes, braces and Chinese title travel as one query
        // value. The id 7 and the title 武侠 are read back from the parcelable extra below.
        HomeDialogManager.getInstance().handUri(activity, "freelisten://category_detail?param=" + Uri.encode(param));
        // The main looper is not idled between handUri and this read.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        CategoryIntentParams params = intent.getParcelableExtra("INTENT_BOOK_MODULE_DATA");
        assertEquals("7", params.getId());
        assertEquals("武侠", params.getTitle());
    }
}
